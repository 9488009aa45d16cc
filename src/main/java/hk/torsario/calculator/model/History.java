/*
 * Maps one row of the "history" table: TABLE and the KEY constants name the table and its columns,
 * and the fields carry one row's id, keep flag, expression, result, record time and remark.
 * Getters and setters just read and write these fields.
 */
package hk.torsario.calculator.model;

public class History {
    public static final String TABLE = "history";

    // Labels Table Columns names
    public static final String KEY_ID = "id";
    public static final String KEY_iskeep = "iskeep";
    public static final String KEY_exp = "exp";
    public static final String KEY_result = "result";
    public static final String KEY_record_time = "record_time";
    public static final String KEY_remark = "remark";

    // property name
    private int id;
    /**
     * Defaults to 0; its accessors are spelled getIsKeep and setIsKeep rather than after the field
     * name.
     */
    private int iskeep = 0;
    private String exp;
    private String result;
    private String record_time;
    private String remark;

    public History() {
    }

    /**
     * Fills only the expression and result, leaving id at 0 and record_time and remark null.
     */
    public History(String exp, String result) {
        this.exp = exp;
        this.result = result;
    }

    public int getId() {
        return id;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getIsKeep() {
        return iskeep;
    }

    public void setIsKeep(int iskeep) {
        this.iskeep = iskeep;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
