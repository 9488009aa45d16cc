package hk.torsario.calculator.model;

/**
 * One currency row as DAOSqliteHelper reads it from unit_name joined with unit (unit_type 1): the
 * code, its locale and description, the unit's short name and its favourite flag.
 */
public class CurrencyRate {

    // property name
    private String unit_id;
    private String locale;
    private String description;
    private String unit_name;
    /**
     * Adapters treat exactly 1 as favorite and 0 as not favorite.
     */
    private int isFavorite = 0;

    public CurrencyRate() {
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

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
