/*
 * Holds a weather summary for one city (high and low values, a text description and an icon
 * reference, all as strings) and passes it between components as a Parcelable. The private Parcel
 * constructor that CREATOR calls and writeToParcel must keep the same five-field order.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemWeather implements Parcelable {
    private String city;
    /**
     * High and low are stored as strings, so any numeric comparison or unit handling has to parse
     * them first.
     */
    private String high;
    private String low;
    private String text;
    private String icon;

    public ItemWeather(String city, String high, String low, String text, String icon) {
        this.city = city;
        this.high = high;
        this.low = low;
        this.text = text;
        this.icon = icon;
    }

    public String getCity() {
        return city;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public static final Creator<ItemWeather> CREATOR = new Creator<ItemWeather>() {
        @Override
        public ItemWeather createFromParcel(Parcel in) {
            return new ItemWeather(in);
        }

        @Override
        public ItemWeather[] newArray(int size) {
            return new ItemWeather[size];
        }
    };

    /**
     * Reads city, high, low, text and icon in the order writeToParcel writes them; a mismatch
     * would silently move values into the wrong fields.
     */
    private ItemWeather(Parcel in) {
        city = in.readString();
        high = in.readString();
        low = in.readString();
        text = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(city);
        parcel.writeString(high);
        parcel.writeString(low);
        parcel.writeString(text);
        parcel.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
