package hk.torsario.calculator.model;

/**
 * One row of the unit_name table: the name of a unit in one locale ("en", "tc" or "sc").
 */
public class UnitName {

    // property name
    private int id;
    private String unit_id;
    private String locale;
    private String description;

    public UnitName() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
