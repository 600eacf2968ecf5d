/*
 * Carries a parse outcome as a flag plus one string whose meaning depends on the flag. Both fields
 * stay mutable through their setters.
 */
package vn.galnodex.lstvgo.model;

/** Result of a parse: whether it succeeded, and the value found or the message to show. */
public class ItemSimpleParseJson {
    private boolean success;
    private String data;

    public ItemSimpleParseJson(boolean success, String data) {
        this.success = success;
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(String data) {
        this.data = data;
    }
}
