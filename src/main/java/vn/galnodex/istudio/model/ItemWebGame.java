/*
 * Describes a web game to open: the address to load, a name, a type string and the pixel size of
 * its frame, passed between components as a Parcelable. It is built empty and filled through
 * setters or public fields. name is read and written only through its field, yet it is parceled
 * between url and type.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web game: its url, type and frame size.
 */
public class ItemWebGame implements Parcelable {
    public String url;
    public String name;
    public String type;
    /**
     * width and height are 0 until set. The class does not check them for zero or negative values.
     */
    public int width;
    public int height;

    public ItemWebGame() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads the five values in the order writeToParcel writes them. width and height are unboxed
     * from the Integers that writeValue produced.
     */
    protected ItemWebGame(Parcel in) {
        ClassLoader loader = ItemWebGame.class.getClassLoader();
        url = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        width = (Integer) in.readValue(loader);
        height = (Integer) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(width);
        dest.writeValue(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemWebGame> CREATOR = new Creator<ItemWebGame>() {
        @Override
        public ItemWebGame createFromParcel(Parcel in) {
            return new ItemWebGame(in);
        }

        @Override
        public ItemWebGame[] newArray(int size) {
            return new ItemWebGame[size];
        }
    };
}
