/*
 * Holds one evaluation's outcome: the BigDecimal value, its rounded text, and a remark that
 * FormulaCalculator leaves empty on success and fills on failure.
 */
package hk.torsario.calculator.utils;

import java.math.BigDecimal;

public class MyResult {

    public String str_result = "";
    public int error_no = 0;
    /**
     * Starts as an empty string, so callers compare it with "" to detect an error without a null
     * check.
     */
    public String error_remark = "";
    public BigDecimal result_big_decimal = new BigDecimal("0");

    public String getStr_result() {
        return str_result;
    }

    public void setStr_result(String str_result) {
        this.str_result = str_result;
    }


    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public BigDecimal getResult_big_decimal() {
        return result_big_decimal;
    }

    public void setResult_big_decimal(BigDecimal result_big_decimal) {
        this.result_big_decimal = result_big_decimal;
    }

    public String getError_Remark() {
        return error_remark;
    }

    public void setError_Remark(String _new_error_remark) {
        error_remark = _new_error_remark;
    }

}
