/*
 * Holds a from and a to temperature as strings plus an int type, defaulting to empty strings and
 * type 1.
 */
package hk.torsario.calculator.model;

public class Temperature {

    // property name
    private String temp_from = "";
    private String temp_to = "";
    private int type = 1;

    public Temperature() {
    }

    public Temperature(String temp_from, String temp_to, int type) {
        this.temp_from = temp_from;
        this.temp_to = temp_to;
        this.type = type;
    }

    public String getTemp_from() {
        return temp_from;
    }

    public void setTemp_from(String temp_from) {
        this.temp_from = temp_from;
    }

    public String getTemp_to() {
        return temp_to;
    }

    public void setTemp_to(String temp_to) {
        this.temp_to = temp_to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
