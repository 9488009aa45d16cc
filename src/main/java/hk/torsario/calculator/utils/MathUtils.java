/*
 * Stateless numeric and formatting helpers: rounding floats and doubles to a number of decimal
 * places by scaling with a power of ten, building DecimalFormat text with grouping, fixed decimals
 * or a percent sign, inserting separators into a number given as text per CustomDecimalFormat, and
 * rendering durations and byte counts. convertByteToString builds on the convertByteTo* divisions,
 * floor_to and valueToStringDecimal, and FormulaCalculator uses trimZeroDemical and
 * valueToStringDecimalwithComma.
 */
package hk.torsario.calculator.utils;

import hk.torsario.calculator.multilang.CustomDecimalFormat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathUtils {

    public static float round_to(float number,int digitnumber){
        // Scales by 10^digitnumber held in an int, rounds half up with Math.round and scales back:
        // round_to(1.25f, 1) goes 12.5, 13, 1.3. Above 9 digits the power exceeds int and the cast
        // saturates at Integer.MAX_VALUE; below 0 the power casts to 0 and the result is NaN.
        int intpower =(int)Math.pow(10,digitnumber);
        return ((float)Math.round(number*intpower))/((float)intpower);
    }
    public static double round_to(double number,int digitnumber){
        int intpower =(int)Math.pow(10,digitnumber);
        return ((double)Math.round(number*intpower))/((double)intpower);
    }

    public static float ceil_to(float number,int digitnumber){
        int intpower =(int)Math.pow(10,digitnumber);
        // Same scaling with ceil: ceil_to(1.21, 1) goes 12.1, 13, 1.3; floor_to(1.29, 1) gives 1.2
        // the same way.
        return ((float)Math.ceil(number*intpower))/((float)intpower);
    }
    public static double ceil_to(double number,int digitnumber){
        int intpower =(int)Math.pow(10,digitnumber);
        return ((double)Math.ceil(number*intpower))/((double)intpower);
    }

    public static float floor_to(float number,int digitnumber){
        int intpower =(int)Math.pow(10,digitnumber);
        return ((float)Math.floor(number*intpower))/((float)intpower);
    }
    public static double floor_to(double number,int digitnumber){
        int intpower =(int)Math.pow(10,digitnumber);
        return ((double)Math.floor(number*intpower))/((double)intpower);
    }

    public static String valueToStringDecimal(float value,int digitnumber){
        float value_round = round_to(value,digitnumber);
        String strdigit="";
        if(digitnumber>0){
            strdigit = ".";
            for (int i=0;i<digitnumber;i++){
                strdigit +="0";
            }
        }
        // digitnumber 2 builds ",##0.00", so 1234.5 prints "1,234.50" where the default locale
        // uses ',' and '.'; no symbols are passed, so separators follow the default locale.
        return new DecimalFormat(",##0"+strdigit).format(value_round);

    }

    public static String valueToStringDecimal(double value,int digitnumber){
        double value_round = round_to(value,digitnumber);
        String strdigit="";
        if(digitnumber>0){
            strdigit = ".";
            for (int i=0;i<digitnumber;i++){
                strdigit +="0";
            }
        }
        return new DecimalFormat(",##0"+strdigit).format(value_round);

    }

    public static String trimZeroDemical(String input_decimal_str){

        // Trims only when '.' is found after index 0: the first regex drops every trailing zero
        // and the second a dot left last, so "2.500" gives "2.5" and "3.00" gives "3", while "120"
        // and ".50" come back unchanged.
        return (input_decimal_str.indexOf(".")>0)?input_decimal_str.replaceAll("0+?$","").replaceAll("[.]$",""):input_decimal_str;

    }

    public static String valueToStringDecimalwithComma_temp(String input_str){

        int len = input_str.length();
        if (len==0) return "";

        String minus_str = "";
        String decimal_str = "";
        if (input_str.substring(0,1).equals("-")){
            minus_str = "-";
            input_str = input_str.substring(1,len);
        }

        len = input_str.length();

        int pos_demical = input_str.indexOf(".");
        if (pos_demical <0) pos_demical=input_str.length();
        else
            decimal_str= input_str.substring(pos_demical,len);
        // Only the integer part is grouped; the fraction is appended as text, so its digits stay
        // exact. An empty integer part, as in ".5" or "-", makes new BigDecimal throw
        // NumberFormatException.
        String int_str = input_str.substring(0,pos_demical);

        BigDecimal value_round = new BigDecimal(int_str);

        return minus_str+new DecimalFormat(",##0").format(value_round) + decimal_str;
    }

    public static String valueToStringDecimalwithComma(String input_str, CustomDecimalFormat ctm){

        int len = input_str.length();
        if (len==0) return "";

        String minus_str = "";
        String decimal_str = "";
        if (input_str.substring(0,1).equals("-")){
            minus_str = "-";
            input_str = input_str.substring(1,len);
        }

        len = input_str.length();

        int pos_demical = input_str.indexOf(".");
        if (pos_demical <0) pos_demical=input_str.length();
        else
            switch (ctm){
                case NORMAL:
                    decimal_str= input_str.substring(pos_demical,len);
                    break;
                case COMMA_DOT:
                case COMMA_SPACE:
                    decimal_str= ","+input_str.substring(pos_demical+1,len);
                    break;
            }
        String int_str = input_str.substring(0,pos_demical);

        BigDecimal value_round = new BigDecimal(int_str);

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);

        byte decimal_sep_ascii = 46;//. [46] 異分隔 [44] 同分隔
        byte grouping_sep_ascii = 44;//, [44] 異分隔 [32] 同分隔

        // Starts from '.' decimal and ',' grouping, which NORMAL keeps. COMMA_SPACE falls through:
        // it sets the decimal value to a space, COMMA_DOT copies that into grouping, then both use
        // ',' as decimal. Example "-1234.5": NORMAL gives "-1,234.5", COMMA_DOT "-1.234,5",
        // COMMA_SPACE "-1 234,5".
        switch (ctm) {
            case COMMA_SPACE:
                decimal_sep_ascii = 32;
            case COMMA_DOT:
                grouping_sep_ascii = decimal_sep_ascii;
                decimal_sep_ascii = 44;
                break;
        }


        otherSymbols.setDecimalSeparator((char) decimal_sep_ascii);
        otherSymbols.setGroupingSeparator((char) grouping_sep_ascii);

        return minus_str+new DecimalFormat(",##0",otherSymbols).format(value_round) + decimal_str;
    }

    public static DecimalFormat prepareFormat(final char decimalSeparator, final char groupingseparator,
                                              boolean replenishedbyzero, int decimalposition) {
        String s_format;

        if (decimalposition <= 0) {
            // Dropping the last character removes the '.', giving "#,###" with no fraction;
            // otherwise decimalposition 2 gives "#,###.00", always two decimals, or "#,###.##", up
            // to two.
            s_format = "#,###.".substring(0, "#,###.".length() - 1);
        } else {

            if (replenishedbyzero) {
                s_format = "#,###.";
                for (byte i_decimal = 0; i_decimal < decimalposition; i_decimal++) {
                    s_format += "0";
                }
            } else {
                s_format = "#,###.";
                for (byte i_decimal = 0; i_decimal < decimalposition; i_decimal++) {
                    s_format += "#";
                }
            }
        }
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        otherSymbols.setDecimalSeparator(decimalSeparator);
        otherSymbols.setGroupingSeparator(groupingseparator);


        return new DecimalFormat(s_format, otherSymbols);


    }

    public static double abs(int number) {
        return Math.abs(number);
    }

    public static double abs(long number) {
        return Math.abs(number);
    }

    public static double abs(float number) {
        return Math.abs(number);
    }

    public static double abs(double number) {
        return Math.abs(number);
    }

    public static String valueToStringPercent(double value,int digitnumber){
        // The percent pattern multiplies by 100, so rounding keeps two extra places: 0.12345 with
        // digitnumber 1 rounds to 0.123 and prints "12.3%".
        double value_round = round_to(value,digitnumber+2);
        String strdigit="";
        if(digitnumber>0){
            strdigit = ".";
            for (int i=0;i<digitnumber;i++){
                strdigit +="0";
            }
        }
        strdigit= strdigit+"%";

        return new DecimalFormat(",##0"+strdigit).format(value_round);

    }
    public static String valueToStringPercent(float value,int digitnumber){
        float value_round = round_to(value,digitnumber+2);
        String strdigit="";
        if(digitnumber>0){
            strdigit = ".";
            for (int i=0;i<digitnumber;i++){
                strdigit +="0";
            }
        }
        strdigit= strdigit+"%";
        return new DecimalFormat(",##0"+strdigit).format(value_round);

    }

    public static String seconds2String(int seconds){
        int t = seconds;
        String TIMER="";
        int diff = 60;
        // Under 60 minutes the result is "mm:ss"; from 3600 seconds on, unpadded hours lead: 125
        // gives "02:05" and 3725 gives "1:02:05".
        int m = t/diff;
        int s = t%diff;
        String m_s="";
        if(m>59) {
            int m_h=m/diff;
            m_s = String.valueOf(m_h)+":"+String.format(Locale.US,"%02d",m%diff)+":"+String.format(Locale.US,"%02d",s);
        }
        else
        {
            m_s = String.format(Locale.US,"%02d",m)+":"+String.format(Locale.US,"%02d",s);
        }

        TIMER = m_s;
        return TIMER;
    }

    public static String convertByteToString(long number_of_byte){
        // Picks the largest 1024-based unit whose floored value is at least 1, then rounds to a
        // whole number: 1536 bytes is 1.5 K and prints "2K". In the Byte case the long argument
        // selects the float overload of valueToStringDecimal.
        if(floor_to(convertByteToK(number_of_byte),0)<1){
            return valueToStringDecimal(number_of_byte,0)+"Byte";
        }
        else if(floor_to(convertByteToM(number_of_byte),0)<1){
            return valueToStringDecimal(convertByteToK(number_of_byte),0)+"K";
        }
        else if(floor_to(convertByteToG(number_of_byte),0)<1){
            return valueToStringDecimal(convertByteToM(number_of_byte),0)+"M";
        }
        else if(floor_to(convertByteToT(number_of_byte),0)<1){
            return valueToStringDecimal(convertByteToG(number_of_byte),0)+"G";
        }
        else {
            return valueToStringDecimal(convertByteToT(number_of_byte),0)+"T";
        }
    }
    public static double convertByteToG(long number_of_byte) {
        return number_of_byte/1024.0/1024.0/1024.0;
    }
    public static double convertByteToK(long number_of_byte) {
        return number_of_byte/1024.0;
    }
    public static double convertByteToM(long number_of_byte) {
        return number_of_byte/1024.0/1024.0;
    }
    public static double convertByteToT(long number_of_byte) {
        return number_of_byte/1024.0/1024.0/1024.0/1024.0;
    }


}
