/*
 * Checks two MathUtils helpers. valueToStringDecimalwithComma groups integer digits by threes
 * using each CustomDecimalFormat's separator and decimal mark, and keeps the fraction as typed.
 * trimZeroDemical drops trailing zeros after a decimal point.
 */
package hk.torsario.calculator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import hk.torsario.calculator.multilang.CustomDecimalFormat;

/** Number display rules of MathUtils (plain JUnit: no Android in this class). */
public class MathUtilsTest {

    private static String fmt(String s, CustomDecimalFormat ctm) {
        return MathUtils.valueToStringDecimalwithComma(s, ctm);
    }

    @Test
    public void groups_integer_part_and_keeps_fraction_as_typed_in_each_format() {
        // The sign stays ahead of the first group, and the fraction's trailing zero survives.
        assertEquals("-1,234,567.890", fmt("-1234567.890", CustomDecimalFormat.NORMAL));
        assertEquals("-1.234.567,890", fmt("-1234567.890", CustomDecimalFormat.COMMA_DOT));
        assertEquals("-1 234 567,890", fmt("-1234567.890", CustomDecimalFormat.COMMA_SPACE));
        assertEquals("1.234", fmt("1234", CustomDecimalFormat.COMMA_DOT));
        assertEquals("0,5", fmt("0.5", CustomDecimalFormat.COMMA_SPACE));
        // A bare trailing point is kept as the format's decimal mark, and empty input gives empty
        // output.
        assertEquals("12,", fmt("12.", CustomDecimalFormat.COMMA_DOT));
        assertEquals("999", fmt("999", CustomDecimalFormat.COMMA_SPACE));
        assertEquals("", fmt("", CustomDecimalFormat.NORMAL));
    }

    @Test
    public void trims_zeros_only_after_a_decimal_point() {
        // When the whole fraction is zeros, the decimal point goes too.
        assertEquals("12.5", MathUtils.trimZeroDemical("12.500"));
        assertEquals("3", MathUtils.trimZeroDemical("3.000"));
        assertEquals("-0.5", MathUtils.trimZeroDemical("-0.50"));
        // Zeros in the integer part stay, whether or not a point follows.
        assertEquals("100", MathUtils.trimZeroDemical("100"));
        assertEquals("100", MathUtils.trimZeroDemical("100.0"));
    }
}
