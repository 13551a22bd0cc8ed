/*
 * Reads a count, that many function definitions and one expression, inlines the functions, parses
 * the text into a polynomial form and prints it.
 */
import expr.Expr;
import expr.Processor;

import java.util.Scanner;

import poly.Poly;

public class MainClass {
    public static void main(String[] args) {
        Scanner sc = new Scanner(System.in);
        int count = sc.nextInt();
        sc.nextLine();
        Func func = new Func();

        for (int i = 0; i < count; ++i) {
            func.addFunc(sc.nextLine());
        }
        String expr = sc.nextLine();
        String exprTemp = func.expansion(new Simplify(expr).simple());
        // Every exp is shortened to e so Simplify can tidy signs left by substitution, then
        // restored because Lexer skips three characters after e.
        exprTemp = new Simplify(exprTemp.replaceAll("exp", "e")).simple().replaceAll("e", "exp");
        Lexer lexer = new Lexer(exprTemp);
        Expr result = new Parser(lexer).parseExpr();
        Poly ansPoly = result.toPoly();
        Processor processor = new Processor(ansPoly.showList());
        System.out.println(processor.toAns());
    }
}
