/*
 * Holds one name and one value as plain strings, with no checks. After the empty constructor both
 * stay null until set.
 */
package vn.galnodex.istudio.model;


/**
 * A name and value pair.
 */
public class ItemSimpleParam {
    public String name;
    public String value;

    public ItemSimpleParam() {
    }

    public ItemSimpleParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
