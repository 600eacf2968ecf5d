/*
 * Holds the five values passed to its constructor; there are no getters or setters, so nothing in
 * this class reads or changes them.
 */
package vn.galnodex.lstvgo.model;

/** A news category as the "category" data lists it. */
public class ItemNewsCategory {
    private int id;
    private String name;
    private String type;
    private int style;
    private String alias;

    public ItemNewsCategory(int id, String name, String type, int style, String alias) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.style = style;
        this.alias = alias;
    }
}
