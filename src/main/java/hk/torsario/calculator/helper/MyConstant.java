/*
 * Five distinct int codes, 1 through 5, for first, previous, next, last and all.
 */
package hk.torsario.calculator.helper;

public class MyConstant {
    public static final int FIRST1 = 1;
    public static final int PREVIOUS1 = 2;
    public static final int NEXT1 = 3;
    public static final int LAST1 = 4;
    public static final int ALL1 = 5;
}
