package hk.torsario.calculator.model;

/**
 * One row of the inputstep table: an expression as typed and the cursor position in it.
 */
public class InputStep {

    // property name
    private int id;
    private String exp;
    private int cursor = 0;

    public InputStep() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

}
