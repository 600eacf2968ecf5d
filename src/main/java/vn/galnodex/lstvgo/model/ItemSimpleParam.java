/*
 * Holds one string pair and makes it Parcelable, so a list of pairs can cross a Parcel.
 * writeToParcel and the Parcel constructor mirror each other: both handle key first, then value.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key/value pair: a channel's stream link (title, url) or a player request header (name,
 * value). Parcelable because ItemChannel writes its link list to a Parcel.
 */
public class ItemSimpleParam implements Parcelable {
    private String key;
    private String value;

    public ItemSimpleParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads in the same order writeToParcel wrote, so swapping the two reads would silently
     * exchange key and value.
     */
    protected ItemSimpleParam(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
     * only allocates empty slots.
     */
    public static final Creator<ItemSimpleParam> CREATOR = new Creator<ItemSimpleParam>() {
        @Override
        public ItemSimpleParam createFromParcel(Parcel in) {
            return new ItemSimpleParam(in);
        }

        @Override
        public ItemSimpleParam[] newArray(int size) {
            return new ItemSimpleParam[size];
        }
    };
}
