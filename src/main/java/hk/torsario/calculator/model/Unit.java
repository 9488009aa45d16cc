package hk.torsario.calculator.model;

/**
 * Describes one row of the "unit" table. The constants give the table and column names, the type
 * codes, a standard unit id for each type and the FROM and TO codes. An instance carries one
 * unit's id, type, name, rate and favorite flag.
 */
public class Unit {
    public static final String TABLE = "unit";

    // Labels Table Columns names
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_unit_type = "unit_type";
    public static final String KEY_unit_name = "unit_name";
    public static final String KEY_rate = "rate";
    public static final String KEY_isFavorite = "isFavorite";

    /**
     * Type codes: the adapters' switches handle only weight, length, area and volume, 2 through 5.
     */
    public static final int TYPE_FAVORITE = 0;
    public static final int TYPE_CURRENCY = 1;
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_LENGTH = 3;
    public static final int TYPE_AREA = 4;
    public static final int TYPE_VOLUME = 5;

    public static final int TYPE_TEMPERATURE = 20;

    public static final int TYPE_CUSTOM = 66;

    /**
     * One standard unit id per type, from currency to volume.
     */
    public static final String STD_CURRENCY = "USD";
    public static final String STD_WEIGHT = "W_00_KG";
    public static final String STD_LENGTH = "L_00_M";
    public static final String STD_AREA= "A_00_SQ_M";
    public static final String STD_VOLUME= "V_00_LITER";

    public static final int FROM = 1;
    public static final int TO = 2;


    // property name
    private String unit_id;
    private int unit_type;
    private String unit_name = "";
    /**
     * The rate is kept as a string, defaulting to "1".
     */
    private String rate = "1";
    /**
     * The adapters treat 1 as favorite and 0 as not.
     */
    private int isFavorite = 0;

    public Unit() {
    }

    /**
     * Parameters come in the order id, type, name, rate, favorite, so type comes before name.
     */
    public Unit(String unit_id, int unit_type, String unit_name, String rate, int isFavorite) {
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.unit_type = unit_type;
        this.rate = rate;
        this.isFavorite = isFavorite;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public int getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(int unit_type) {
        this.unit_type = unit_type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

}
