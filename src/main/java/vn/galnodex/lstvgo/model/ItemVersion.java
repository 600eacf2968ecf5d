/*
 * Describes an app version entry: its numeric code, a title and message to show, a URL, and
 * whether it counts as an update. It is a plain holder, not Parcelable, and only isUpdate can be
 * changed after construction.
 */
package vn.galnodex.lstvgo.model;

public class ItemVersion {
    private int versionCode;
    private String title;
    private String message;
    private String url;
    private boolean isUpdate;

    public ItemVersion(int versionCode, String title, String message, String url, boolean isUpdate) {
        this.versionCode = versionCode;
        this.title = title;
        this.message = message;
        this.url = url;
        this.isUpdate = isUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
