/*
 * A checked exception with the four standard Exception constructors; FormulaCalculator's checking
 * and evaluating methods declare it.
 */
package hk.torsario.calculator.utils;

public class HMException extends Exception {

    public HMException() {
        super();
    }

    public HMException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public HMException(String msg) {
        super(msg);
    }

    public HMException(Throwable cause) {
        super(cause);
    }
}
