/*
 * Checks FormulaCalculator's arithmetic, error remarks and display splitting by expected strings.
 * Results come from get_result_by_expression_and_decimal, remarks from getMyResult, and the tidy
 * parts from get_tidy_expression_part1 and part2 called on raw input.
 */
package hk.torsario.calculator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.torsario.calculator.multilang.CustomDecimalFormat;

/** Evaluation rules of FormulaCalculator as the screens call it (minus converted first). */
@RunWith(RobolectricTestRunner.class) // process_percent writes to android.util.Log
public class FormulaCalculatorTest {

    /**
     * calc reuses this instance, and JUnit 4 builds a new test object for each test method, so
     * state carries over only between asserts within one test.
     */
    private final FormulaCalculator fc = new FormulaCalculator();

    /**
     * The decimal argument is the number of fraction digits kept; for example, 1/8 at 2 gives
     * 0.13.
     */
    private String calc(String expression, int decimal) {
        return fc.get_result_by_expression_and_decimal(fc.convertFormulaForMinus(expression), decimal);
    }

    private static String remark(String expression) {
        // a fresh instance each time: a ')' error leaves isRightFormat false until the next
        // evaluation, which would relabel a later bracket or percent error
        FormulaCalculator fc = new FormulaCalculator();
        return fc.getMyResult(fc.convertFormulaForMinus(expression), 2).getError_Remark();
    }

    @Test
    public void precedence_and_brackets() {
        assertEquals("24", calc("12+3*4", 2));
        assertEquals("4", calc("8/4*2", 2));
        assertEquals("5", calc("10-2-3", 2));
        assertEquals("10", calc("2*(3+(1+1))", 2));
        assertEquals("20", calc("(12+3)*4/(1+2)", 2));
    }

    @Test
    public void percent_applies_to_its_operand() {
        // 20% becomes 0.2, so 50+0.2 = 50.2; for (1+2)% the bracket is worked out first, giving
        // 3/100 = 0.03.
        assertEquals("50.2", calc("50+20%", 2));
        assertEquals("49.8", calc("50-20%", 2));
        assertEquals("0.03", calc("(1+2)%", 2));
        // the operand of % after a binary minus is 20 alone: 10-0.2*3, not (10-20%)*3
        assertEquals("9.4", calc("10-20%*3", 2));
        // Each percent stands alone: 0.5 + 0.2 = 0.7.
        assertEquals("0.7", calc("50%+20%", 2));
    }

    @Test
    public void minus_as_sign_and_operator() {
        assertEquals("-6", calc("-3*2", 2));
        // The second minus is read as a sign, so this is 5-(-3) = 8.
        assertEquals("8", calc("5--3", 2));
        assertEquals("-6", calc("(-2)*3", 2));
        assertEquals("-5", calc("5*(2-3)", 2));
        assertEquals("3", calc("(1+5)-3", 2));
    }

    @Test
    public void each_error_gives_its_remark_and_no_result() {
        // There is one remark for each kind of error: division by zero, a number or operator
        // against a bracket, an unmatched '(' or ')', a misplaced %, and a doubled operator.
        assertEquals("除數為零！", remark("1/0"));
        for (String bad : new String[]{"2(3)", "(2)3", "(*2)", "(2+)"}) {
            assertEquals(bad, "括號前後有問題！", remark(bad));
        }
        assertEquals("有左括號沒有配對！", remark("(2+3"));
        assertEquals("有右括號沒有配對！", remark("2+3)"));
        for (String bad : new String[]{"5%3", "%+5", "2*%"}) {
            assertEquals(bad, "百分號有問題！", remark(bad));
        }
        assertEquals("算式格式有錯誤！", remark("2**3"));
        // An expression that evaluates has an empty remark.
        assertEquals("", remark("2*3"));
        // Every error, including a leading '+', makes calc return an empty string, not a number.
        for (String bad : new String[]{"1/0", "(2+3", "2+3)", "5%3", "2(3)", "+3"}) {
            assertEquals(bad, "", calc(bad, 2));
        }
    }

    @Test
    public void rounds_half_up_and_drops_trailing_zeros() {
        // 0.125 rounds up to 0.13, and -0.125 rounds away from zero to -0.13.
        assertEquals("0.13", calc("1/8", 2));
        assertEquals("-0.13", calc("-1/8", 2));
        assertEquals("0.67", calc("2/3", 2));
        assertEquals("1", calc("0.5", 0));
        // 2.500 at three decimals loses its trailing zeros, while 100 keeps the zeros of its
        // integer part.
        assertEquals("2.5", calc("5/2", 3));
        assertEquals("100", calc("10*10", 2));
    }

    @Test
    public void tidy_expression_in_comma_format() {
        // part1 is the text up to and including the last operator, with grouped numbers and × and
        // ÷ as symbols. part2 is the number still being typed, so here 12345 becomes 12.345.
        assertEquals("1.234,5×5.678÷", fc.get_tidy_expression_part1("1234.5*5678/12345", CustomDecimalFormat.COMMA_DOT));
        assertEquals("12.345", fc.get_tidy_expression_part2("1234.5*5678/12345", CustomDecimalFormat.COMMA_DOT));
        // When the input ends with a bracket, all of it goes to part1 and part2 is empty.
        assertEquals("1 234-(", fc.get_tidy_expression_part1("1234-(", CustomDecimalFormat.COMMA_SPACE));
        assertEquals("", fc.get_tidy_expression_part2("1234-(", CustomDecimalFormat.COMMA_SPACE));
        // The trailing decimal point is kept, becoming a comma in this format.
        assertEquals("0,", fc.get_tidy_expression_part2("2+0.", CustomDecimalFormat.COMMA_SPACE));
    }
}
