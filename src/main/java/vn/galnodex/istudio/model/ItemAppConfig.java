/*
 * Holds the server's app config as public fields with plain getters and setters. All six fields
 * are parcelled in a fixed order so the config can travel in a Parcel. is_sync_login_email is a
 * nullable Boolean, and its getter reports null as false.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app config from the server: logo, launch background, share link, API base url.
 */
public class ItemAppConfig implements Parcelable {
    public String logo;
    public String bgLaunch;
    public String linkShareApp;
    public String baseApiUrl;
    public boolean hasInvite;
    /**
     * Stays null when never set, including after the five-argument constructor.
     */
    public Boolean is_sync_login_email;

    public ItemAppConfig() {
    }

    /**
     * Sets five fields and leaves is_sync_login_email null, so is_sync_login_email() reports
     * false.
     */
    public ItemAppConfig(String logo, String bgLaunch, String linkShareApp, String baseApiUrl, boolean hasInvite) {
        this.logo = logo;
        this.bgLaunch = bgLaunch;
        this.linkShareApp = linkShareApp;
        this.baseApiUrl = baseApiUrl;
        this.hasInvite = hasInvite;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBgLaunch() {
        return bgLaunch;
    }

    public void setBgLaunch(String bgLaunch) {
        this.bgLaunch = bgLaunch;
    }

    public String getLinkShareApp() {
        return linkShareApp;
    }

    public void setLinkShareApp(String linkShareApp) {
        this.linkShareApp = linkShareApp;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public boolean isHasInvite() {
        return hasInvite;
    }

    public void setHasInvite(boolean hasInvite) {
        this.hasInvite = hasInvite;
    }

    /**
     * Boolean.TRUE.equals returns true only for TRUE. FALSE and null both give false, and null
     * never throws here.
     */
    public boolean is_sync_login_email() {
        return Boolean.TRUE.equals(is_sync_login_email);
    }

    public void setIs_sync_login_email(Boolean is_sync_login_email) {
        this.is_sync_login_email = is_sync_login_email;
    }

    /**
     * Reads the six values in the order writeToParcel writes them. Any change on one side has to
     * be made on the other at the same position.
     */
    protected ItemAppConfig(Parcel in) {
        ClassLoader loader = ItemAppConfig.class.getClassLoader();
        logo = (String) in.readValue(loader);
        bgLaunch = (String) in.readValue(loader);
        linkShareApp = (String) in.readValue(loader);
        baseApiUrl = (String) in.readValue(loader);
        // hasInvite was written as a boxed Boolean, so the cast and unboxing get a non-null value
        // as long as the order lines up.
        hasInvite = (Boolean) in.readValue(loader);
        // Kept boxed, so a null written by writeToParcel comes back as null.
        is_sync_login_email = (Boolean) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(logo);
        dest.writeValue(bgLaunch);
        dest.writeValue(linkShareApp);
        dest.writeValue(baseApiUrl);
        // writeValue boxes the primitive hasInvite to Boolean, the type the Parcel constructor
        // casts back to.
        dest.writeValue(hasInvite);
        dest.writeValue(is_sync_login_email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild the object through the protected Parcel
     * constructor; newArray sizes arrays of it.
     */
    public static final Creator<ItemAppConfig> CREATOR = new Creator<ItemAppConfig>() {
        @Override
        public ItemAppConfig createFromParcel(Parcel in) {
            return new ItemAppConfig(in);
        }

        @Override
        public ItemAppConfig[] newArray(int size) {
            return new ItemAppConfig[size];
        }
    };
}
