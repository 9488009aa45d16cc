/*
 * Evaluates calculator expressions to BigDecimal values and formats expressions and results for
 * display. Expressions use '+', '#' for subtraction, '*', '/', '%' and brackets, while '-' only
 * signs an operand; convertFormulaForMinus produces that form. getMyResult checks brackets and
 * percent signs, wraps each % operand in brackets and turns % into *0.01, then doAnalysis_big
 * collapses the innermost brackets with doCalculation until none remain. doCalculation applies *
 * and / before + and #, each left to right. Failures become remark text in a MyResult, and the
 * isRightFormat field is written by doAnalysis_big and read by getMyResult, so calls on one
 * instance share it.
 */
package hk.torsario.calculator.utils;

import android.util.Log;

import hk.torsario.calculator.multilang.CustomDecimalFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class FormulaCalculator {

    /**
     * Reset to true at the start of every doAnalysis_big call and cleared only when a ')' has no
     * '(' before it; getMyResult reads it afterwards, so it reflects the latest analysis run on
     * this instance.
     */
    private boolean isRightFormat = true;

    public String DIVISOR_EQUALS_ZERO = "0.0";

    /**
     * Evaluates without the bracket and percent checks and without the % rewrite, so a % reaches
     * doCalculation inside an operand and the parse fails. Every failure is caught and the result
     * stays 0, so a zero return does not tell a real 0 from an error; getMyResult reports the
     * reason.
     */
    public BigDecimal getResult(String input) {

        BigDecimal result = new BigDecimal("0");

        try {
            result = doAnalysis_big(input);
        } catch (ExceptionPercent ex) {
        } catch (NumberFormatException ex1) {
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

        if (!isRightFormat) {
        }

        return result;

    }


    public String getResult(String input, int decimal) {
        return getResult(input, decimal, BigDecimal.ROUND_HALF_UP);
    }

    public MyResult getMyResult(String input, int decimal) {
        return getMyResult(input, decimal, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * Rounds the value from getResult(String) with numberAround_big, so the text has at most
     * decimal places and no trailing zeros, and errors are swallowed as there.
     */
    public String getResult(String input, int decimal, int RoundingMode) {

        BigDecimal result = getResult(input);


        return numberAround_big(result, decimal, RoundingMode);

    }

    /**
     * The remark from getMyResult(String) is kept, and the rounded text is set even when the
     * remark is filled, in which case it formats the default zero.
     */
    public MyResult getMyResult(String input, int decimal, int RoundingMode) {

        MyResult myR = getMyResult(input);


        myR.setStr_result(numberAround_big(myR.getResult_big_decimal(), decimal, RoundingMode));

        return myR;

    }

    /**
     * Order matters: both checks read the raw text while % is still present, and process_percent
     * must run before doAnalysis_big because doCalculation treats % as part of a number and fails
     * to parse it. On any failure result keeps its 0 and only the remark tells the caller; an
     * exception not listed here is printed and leaves the remark empty.
     */
    public MyResult getMyResult(String input) {
        MyResult myR = new MyResult();

        BigDecimal result = new BigDecimal("0");


        try {
            checkBracketValid(input);
            checkPercentValid(input);

            input = process_percent(input);

            result = doAnalysis_big(input);
        } catch (ExceptionPercent ex) {
            myR.setError_Remark("百分號有問題！");
        } catch (ExceptionBracket0 ex_b) {
            myR.setError_Remark("括號前後有問題！");
        } catch (ExceptionBracket1 ex_b) {
            myR.setError_Remark("有左括號沒有配對！");
        } catch (ExceptionBracket2 ex_b) {
            myR.setError_Remark("有右括號沒有配對！");
        } catch (ExceptionDivideZero ex_d) {
            myR.setError_Remark("除數為零！");
        } catch (NumberFormatException ex1) {
            myR.setError_Remark("算式格式有錯誤！");
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // Only when no exception named the problem already, so an unmatched ')' keeps its remark.
        if (!isRightFormat && myR.getError_Remark().equals("")) {
            myR.setError_Remark("算式格式有錯誤2！");
        }
        myR.setResult_big_decimal(result);
        return myR;

    }


    // check invalid input

    private boolean checkBracketValid(String input) throws HMException {

        // A digit, '.' or '%' right before '(' is rejected, so there is no implied multiplication:
        // "2(3)" fails.
        if (Pattern.matches(".*[0-9.%][(].*", input)) {
            throw new ExceptionBracket0();
        }

        // ')' followed by a digit or '.', as in "(1)2", is rejected for the same reason.
        if (Pattern.matches(".*[)][0-9.].*", input)) {
            throw new ExceptionBracket0();
        }

        // '(' followed by '+', '*', '/' or '%' has no left operand; '-' is not in the set, so a
        // signed "(-3)" passes.
        if (Pattern.matches(".*[(][+*/%].*", input)) {
            throw new ExceptionBracket0();
        }
        // An operator right before ')' leaves the last operand empty, as in "(1+)". '#' is not in
        // the set, so "(1#)" passes here and fails later when doCalculation parses an empty
        // operand.
        if (Pattern.matches(".*[-+*/][)].*", input)) {
            throw new ExceptionBracket0();
        }
        return true;

    }


    private boolean checkPercentValid(String input) throws HMException {

        // A % right after '-', '(', '+', '*' or '/' has no operand, e.g. "5*%"; ')' is not in the
        // set, so "(5)%" passes.
        if (Pattern.matches(".*([-(+*/])(%).*", input)) {
            throw new ExceptionPercent();
        }
        // A % followed by a digit or '.', as in "5%3", has no operator after it; % followed by '('
        // is already caught by checkBracketValid.
        if (Pattern.matches(".*(%)([0-9.]).*", input)) {
            throw new ExceptionPercent();
        }

        // A leading % has no operand at all.
        if (input.indexOf("%") == 0) {
            throw new ExceptionPercent();
        }

        return true;

    }


    // Wraps the operand of every % in brackets, then replaces % with *0.01
    private String process_percent(String original_input_string) {
        Log.e("FormulaCalculator", "[method]process_percent(line: 227) --- : " + original_input_string);

        String result = original_input_string;
        int count_percent = 0; //算式中總共有幾個 % 號
        int position_start = 0; //%號在算式的位置
        // Counts the % signs in the unchanged input; inserting brackets adds or removes none, so
        // the count still holds for the rewritten string.
        while (position_start != -1) {
            //找出在字串中的位置
            position_start = original_input_string.indexOf("%", position_start);
            if (position_start != -1) {//有找到
                count_percent++; //算式中%號的個數
                position_start += "%".length();//移動分析的位置，以便找下一個。
            }
        }

        // Each round rescans result from the start and skips i1 earlier % signs, because brackets
        // inserted in earlier rounds shift every later position.
        for (int i1 = 0; i1 < count_percent; i1++) {

            int positin_percent = 0; // %號算式的位置

            for (int i2 = 0; i2 <= i1; i2++) {//找要找第幾個%號
                positin_percent = result.indexOf("%", positin_percent);

                if (positin_percent == -1) {//找不到

                } else if (i2 == i1) {
                    // Example "50+20%": the % is at 5, before_part is "50+20", after_part is
                    // "50+20%)", getLeftBracketPosition gives 3 and result becomes "50+(20%)". The
                    // ')' is inserted after the %, so indexes up to the % are unchanged and the
                    // '(' index taken from before_part still fits after_part.
                    String before_part = result.substring(0, positin_percent);//[整個算式1 至 % left part]
                    String after_part = result.substring(0, positin_percent + 1) + ")" + result.substring(positin_percent + 1, result.length());//[整個算式1 至 % middle right part] + ")"

                    int new_left_bracket_position = getLeftBracketPosition(before_part);
                    Log.e("FormulaCalculator", "[method]process_percent(line: 254) --- new_left_bracket_position : " + new_left_bracket_position);
                    result = after_part.substring(0, new_left_bracket_position) + "(" + after_part.substring(new_left_bracket_position, after_part.length());
                    Log.e("FormulaCalculator", "[method]process_percent(line: 256) --- new_formula: " + result);

                } else {
                    positin_percent += "%".length();//by pass to next %
                }

            }


        }

        // Example: "2*(1+2)%" is bracketed to "2*((1+2)%)" and returned as "2*((1+2)*0.01)".
        return result.replace("%", "*0.01");
    }

    /**
     * Returns the index where the operand that ends input_string starts. That is the '(' matching
     * a trailing ')', else the position just after the last + - # * /, else 0. "50+20" gives 3 and
     * "2*(1+2)" gives 2.
     */
    private int getLeftBracketPosition(String input_string) {

        ArrayList arrlist_stack = new ArrayList();
        int return_location = 0;
        String ch1;
        Boolean is_end_with_bracket = false; /// : 如果最後一個是 )  ，將括號算式配對用，false 作指定運算符配對用

        int inputstring_length = input_string.length();
        // An empty string skips the loop and returns 0.
        if (inputstring_length > 0 && input_string.substring(inputstring_length - 1, inputstring_length).equals(")")) {
            is_end_with_bracket = true;
        }


        for (int i1 = 0; i1 < input_string.length(); i1++) {
            ch1 = input_string.substring(i1, i1 + 1);//*/+-以外的所有數字或英文或算式中的*/+-符號
            // Each ')' pops the newest '(', so the last pop is the '(' matching the final ')': in
            // "(1)+(2)" the pops give 0 then 4, and 4 is returned.
            if (is_end_with_bracket ) {
                /* strategy: 最後一個字是括號，使用括號配對算式*/

                if (ch1.equals("(")) {
                    // add the item to the array list
                    arrlist_stack.add(i1);//current position
                }
                if (ch1.equals(")")) {

                    // pop the element in the stack
                    int list_size = arrlist_stack.size();
                    // A ')' with no open '(' is ignored here; doAnalysis_big reports it later.
                    if (list_size > 0) {
                        return_location = (Integer) arrlist_stack.get(list_size - 1);
                        arrlist_stack.remove(list_size - 1);
                    }
                }

            }else {
                /* strategy: 最後一個字不是括號，使用指定運算符配對算式*/

                if ("+-#*/".contains(ch1)) {
                    // '-' counts as a boundary too, so a sign right before the number stays
                    // outside the bracket: "5*-3%" becomes "5*-(3%)".
                    return_location = i1+1;//current position
                }
            }
        }


        return return_location;

    }


    /**
     * Reduces brackets from the inside out: each pass records '(' positions up to the first ')',
     * evaluates the text between that ')' and the latest '(' with doCalculation, splices
     * BigDecimal.toString of the value back in and rescans. Example "5#(1#4)": the bracket gives
     * -3, the text becomes "5#-3", and doCalculation returns 8 because the '-' stays inside the
     * operand.
     */
    private BigDecimal doAnalysis_big(String input) throws HMException {

        BigDecimal result = new BigDecimal("0");

        LinkedList left_bracket_positions = new LinkedList();
        isRightFormat = true;

        // Each pass removes one bracket pair, throws or returns, so the loop ends.
        while (isRightFormat == true) {
            if (input.indexOf('(') >= 0 || input.indexOf(')') >= 0) {
                final char[] chars = input.toCharArray();
                int x = 0;
                for (final char c : chars) {
                    if (c == '(') {
                        left_bracket_positions.add(x);
                    } else if (c == ')') {
                        if (left_bracket_positions.size() > 0) {
                            String final_substring1 = input.substring(0, (Integer) left_bracket_positions.getLast());
                            String final_substring2 = input.substring(x + 1);
                            // Empty brackets "()" give an empty center, which doCalculation
                            // rejects with NumberFormatException.
                            String center_string = input.substring((Integer) left_bracket_positions.getLast() + 1, x);
                            BigDecimal d_count1 = doCalculation(center_string);
                            String standardized_progression = final_substring1 + d_count1.toString() + final_substring2;


                            input = standardized_progression;
                            // Recorded positions refer to the old string, so they are cleared and
                            // the for loop is left for a fresh scan.
                            left_bracket_positions.clear();
                            break;
                        } else {
                            System.out.println("有右括號沒有配對！");
                            // A ')' reached with no recorded '(' has no partner on its left.
                            isRightFormat = false;
                            throw new ExceptionBracket2();
                        }

                    }
                    x = x + 1;
                }
                // After a break the list is empty, so this throws only when the scan ended without
                // any ')' and some '(' stayed open.
                if (left_bracket_positions.size() > 0) {
                    System.out.println("有左括號沒有配對！");
                    throw new ExceptionBracket1();
                }
            } else {
                result = doCalculation(input);
                return result;
            }

        }

        return result;
    }

    /**
     * Evaluates a bracket-free expression by splitting on '+', '#', '*' and '/' into operands and
     * operators, then collapsing pairs of operands. '-' is not a split point, so it must be an
     * operand's sign: "5-3" throws NumberFormatException unless the minus was first turned into
     * '#'. Example "2+3*4": [2,3,4] with [+,*] becomes [2,12] with [+], then [14].
     */
    private BigDecimal doCalculation(String input) throws HMException {


        ArrayList number_list = new ArrayList();
        ArrayList operator_list = new ArrayList();
        //邏輯條件：*/ +()-
        int operand_start = 0;
        int position = 0;

        final char[] v_chars = input.toCharArray();


        for (final char c : v_chars) {
            switch (c) {

                case '+':
                case '#':
                case '*':
                case '/':
                    // The trimmed text between operators must parse as a BigDecimal; an empty
                    // operand, as in "5+" or "*2", throws NumberFormatException.
                    number_list.add(new BigDecimal(input.substring(operand_start, position).trim()));
                    operator_list.add(c + "");
                    operand_start = position + 1;
                    break;
            }
            position = position + 1;
        }

        number_list.add(new BigDecimal(input.substring(operand_start).trim()));

        boolean flag = true;

        //分析 * / 符號
        while (flag) {
            if (operator_list.size() == 0) {
                flag = false;
            }
            boolean isChange = false;
            // Applies the first * or / found, then restarts, so "8/4*2" is (8/4)*2 = 4; the while
            // loop ends when the list is empty or a full scan finds neither.
            for (int i = 0; i < operator_list.size(); i++) {
                char c1 = ((String) operator_list.get(i)).charAt(0);
                switch (c1) {
                    case '*':
                        BigDecimal multiplication_number1 = (BigDecimal) number_list.get(i);
                        number_list.add(i, mul_big(multiplication_number1, (BigDecimal) number_list.get(i + 1)));
                        number_list.remove(i + 1);
                        number_list.remove(i + 1);
                        operator_list.remove(i);
                        isChange = true;
                        break;
                    case '/':
                        BigDecimal divide_number = (BigDecimal) number_list.get(i + 1);
                        // The divisor is tested through doubleValue, so a zero of any scale, such
                        // as 0.00, raises ExceptionDivideZero.
                        if (divide_number.doubleValue() == 0) {
                            number_list.add(i, new BigDecimal("0"));

                            throw new ExceptionDivideZero();
                        } else {
                            // Quotients keep 20 decimal places rounded half up, so 1/3 gives
                            // 0.33333333333333333333.
                            number_list.add(i, div_big((BigDecimal) number_list.get(i), (BigDecimal) number_list.get(i + 1), 20));
                        }

                        number_list.remove(i + 1);
                        number_list.remove(i + 1);
                        operator_list.remove(i);
                        isChange = true;
                        break;
                }
                if (isChange) {
                    // Moving i past the end leaves the for loop so the while loop rescans the
                    // shortened lists from index 0.
                    i = operator_list.size() + 1;
                } else {
                    if (i == (operator_list.size() - 1)) {
                        flag = false;
                    }
                }
            }
        }


        //分析 + # 符號
        flag = true;
        // Same collapse for '+' and '#' (subtraction), left to right, so "10#3#2" gives 5.
        while (flag) {
            if (operator_list.size() == 0) {
                flag = false;
            }
            boolean isChange = false;

            for (int i = 0; i < operator_list.size(); i++) {


                char c1 = ((String) operator_list.get(i)).charAt(0);
                switch (c1) {
                    case '+':
                        number_list.add(i, sum_big((BigDecimal) number_list.get(i), (BigDecimal) number_list.get(i + 1)));
                        number_list.remove(i + 1);
                        number_list.remove(i + 1);
                        operator_list.remove(i);
                        isChange = true;
                        break;

                    case '#':
                        number_list.add(i, sub_big((BigDecimal) number_list.get(i), (BigDecimal) number_list.get(i + 1)));

                        number_list.remove(i + 1);
                        number_list.remove(i + 1);
                        operator_list.remove(i);
                        isChange = true;
                        break;
                }
                if (isChange) {
                    i = operator_list.size() + 1;
                } else {
                    if (i == (operator_list.size() - 1)) {
                        flag = false;
                    }
                }
            }
        }

        // n operands came with n-1 operators, and each step removes one of each, so exactly one
        // operand is left.
        BigDecimal final_value = (BigDecimal) number_list.get(0);

        return final_value;
    }

    private String numberAround(double input, int d, int RoundingMode) {
        // String.valueOf gives the shortest decimal form of the double, which is then rounded
        // instead of its binary expansion.
        BigDecimal decimalForResult = new BigDecimal(String.valueOf(input));
        decimalForResult = decimalForResult.setScale(d, RoundingMode);
        return String.valueOf(decimalForResult);
    }

    private String numberAround_big(BigDecimal input, int d, int RoundingMode) {
        // Example: 2.345 with d=2 and ROUND_HALF_UP gives 2.35; 2.5 with d=3 becomes 2.500 and
        // then 2.5 after stripping; toPlainString avoids exponent notation.
        return input.setScale(d, RoundingMode).stripTrailingZeros().toPlainString();
    }

    /**
     * 帮助类：验证指定字符串是否是对应的正则表达式
     */
    public boolean check(String txt, String regul) {
        // Compiles regul on every call and requires all of txt to match, not just part of it.
        return Pattern.compile(regul).matcher(txt).matches();
    }

    /**
     * 取得小数点
     *
     * @param v        double類型值
     * @param scale    小数点位数
     * @param roundMod 模式
     */
    public static double round(double v, int scale, int roundMod) {
        // new BigDecimal(double) takes the exact binary value of v, while sum, sub, mul and div go
        // through Double.toString.
        BigDecimal b = new BigDecimal(v);

        return b.setScale(scale, roundMod).doubleValue();
    }

    /**
     * 加运算
     */
    private double sum(double v1, double v2) {
        // Double.toString gives the shortest decimal text, so 0.1 and 0.2 are added as those
        // decimals and return 0.3.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 减运算
     */
    private double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘运算
     */
    private double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除运算
     */
    private double div(double v1, double v2, int decimal_places) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // BigDecimal.divide throws ArithmeticException when v2 is 0.
        return b1.divide(b2, decimal_places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 加运算
     */
    private BigDecimal sum_big(BigDecimal v1, BigDecimal v2) {

        return v1.add(v2);
    }

    /**
     * 减运算
     */
    private BigDecimal sub_big(BigDecimal v1, BigDecimal v2) {

        return v1.subtract(v2);
    }


    /**
     * 乘运算
     */
    private BigDecimal mul_big(BigDecimal v1, BigDecimal v2) {
        return v1.multiply(v2);
    }

    /**
     * 除运算
     */
    private BigDecimal div_big(BigDecimal v1, BigDecimal v2, int decimal_places) {
        // BigDecimal.divide throws ArithmeticException on a zero divisor; doCalculation tests the
        // divisor before calling.
        return v1.divide(v2, decimal_places, BigDecimal.ROUND_HALF_UP);
    }


    // Marks every binary minus as '#' so it is not confused with a sign
    public String convertFormulaForMinus(String original_formula) {
        String result_formula = original_formula;
        String symbol_before_minus;

        // One replace pass per character in the set: a '-' becomes '#' when the character before
        // it is in the set, so a leading '-' or one after '(' stays a sign. Passes run in set
        // order: "1-2-3" gives "1#2-3", then "1#2#3"; in "5--3" the digit pass gives "5#-3",
        // leaving the second '-' as a sign; "3-(-2)" becomes "3#(-2)".
        for (int i1 = 0; i1 < "0123456789.+-*/%)".length(); i1++) {
            symbol_before_minus = "0123456789.+-*/%)".substring(i1, i1 + 1);
            result_formula = result_formula.replace(symbol_before_minus + "-", symbol_before_minus + "#");
        }
        return result_formula;
    }

    /**
     * Builds display text for everything but a trailing number: each run of digits and '.' that
     * another character ends is grouped by valueToStringDecimalwithComma, other characters
     * including '#' are copied, then * and / become × and ÷. A run at the very end is left out and
     * get_tidy_expression_part2 returns it, so "1234*5" with NORMAL gives "1,234×" here and "5"
     * there.
     */
    public String get_tidy_expression_part1(String input_formula, CustomDecimalFormat ctm) {

        String output_formula = "";
        String ch1;
        String number_str = "";
        Boolean is_numberal = false;


        int input_formula_len = input_formula.length();
        for (int i1 = 0; i1 < input_formula_len; i1++) {
            ch1 = input_formula.substring(i1, i1 + 1);//*/+-以外的所有數字或英文或算式中的*/+-符號

            if ("0123456789.".contains(ch1)) {
                number_str += ch1;
                is_numberal = true;
            } else {
                if (is_numberal) {
                    output_formula += MathUtils.valueToStringDecimalwithComma(number_str, ctm);
                    number_str = "";
                    is_numberal = false;
                }
                output_formula += ch1;
            }
        }

        return output_formula.replace("*", "×").replace("/", "÷");
    }

    /**
     * Keeps only the digit run that ends the input and formats it; input ending in any other
     * character gives an empty string.
     */
    public String get_tidy_expression_part2(String input_formula, CustomDecimalFormat ctm) {

        String output_formula = "";
        String ch1;
        String number_str = "";
        Boolean is_numberal = false;


        int input_formula_len = input_formula.length();
        for (int i1 = 0; i1 < input_formula_len; i1++) {
            ch1 = input_formula.substring(i1, i1 + 1);//*/+-以外的所有數字或英文或算式中的*/+-符號

            if ("0123456789.".contains(ch1)) {
                number_str += ch1;
                is_numberal = true;
            } else {
                if (is_numberal) {
                    number_str = "";
                    is_numberal = false;
                }
            }
        }

        if (is_numberal)
            output_formula = MathUtils.valueToStringDecimalwithComma(number_str, ctm);

        return output_formula;
    }


    public String get_result_by_expression_and_decimal(String input_formula, int decimal_number) {

        // Rounds half up to decimal_number places, and the text is replaced by an empty string
        // whenever getMyResult set a remark.
        MyResult myR = getMyResult(input_formula, decimal_number);
        String str = MathUtils.trimZeroDemical(myR.getStr_result());
        String err1 = myR.getError_Remark();

        if (!err1.equals(""))
            str = "";

        return str;

    }


    /**
     * 需要混合计算最后的结果为double型
     */
    private double getDefaultValue() {
        return 0;
    }


}
