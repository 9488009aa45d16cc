package hk.torsario.calculator.model;

/**
 * One unit row as DAOSqliteHelper reads it from unit_name joined with unit, with the display name
 * the query builds ("description [unit_name]", or the description alone).
 */
public class UnitDisplay {

    // property name
    private int id;
    private String unit_id;
    private String locale;
    private String description;
    private String unit_name;
    private String unit_display_name;
    /**
     * Adapters treat exactly 1 as favorite and 0 as not favorite.
     */
    private int isFavorite = 0;

    public UnitDisplay() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_display_name() {
        return unit_display_name;
    }

    public void setUnit_display_name(String unit_display_name) {
        this.unit_display_name = unit_display_name;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
