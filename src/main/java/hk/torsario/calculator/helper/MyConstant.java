package hk.torsario.calculator.helper;

/**
 * Codes 1 to 5, one each for FIRST, PREVIOUS, NEXT, LAST and ALL. Callers compare by value, so
 * keep them distinct.
 */
public class MyConstant {
    public static int FIRST1 = 1;
    public static int PREVIOUS1 = 2;
    public static int NEXT1 = 3;
    public static int LAST1 = 4;
    public static int ALL1 = 5;
}
