/*
 * Holds one category: an int id and style, plus text name, type and apiLink. All five are
 * parcelled in a fixed order. There is no no-argument constructor, so every instance starts from
 * an id, name, type and style.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news or voucher category; apiLink is the list request for it.
 */
public class ItemCategory implements Parcelable {
    public int id;
    public String name;
    public String type;
    public int style;
    public String apiLink;

    /**
     * Leaves apiLink null; the five-argument constructor below sets it as well.
     */
    public ItemCategory(int id, String name, String type, int style) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.style = style;
    }

    public ItemCategory(int id, String name, String type, int style, String apiLink) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.style = style;
        this.apiLink = apiLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getApiLink() {
        return apiLink;
    }

    public void setApiLink(String apiLink) {
        this.apiLink = apiLink;
    }

    /**
     * Reads id, name, type, style and apiLink in writeToParcel's order. id and style were boxed to
     * Integer on write, so the casts and unboxing get non-null values.
     */
    protected ItemCategory(Parcel in) {
        ClassLoader loader = ItemCategory.class.getClassLoader();
        id = (Integer) in.readValue(loader);
        name = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        style = (Integer) in.readValue(loader);
        apiLink = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the int id and style. Changing either field to another type means
        // changing its cast in the Parcel constructor too.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(style);
        dest.writeValue(apiLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android uses to rebuild an ItemCategory through the protected
     * Parcel constructor.
     */
    public static final Creator<ItemCategory> CREATOR = new Creator<ItemCategory>() {
        @Override
        public ItemCategory createFromParcel(Parcel in) {
            return new ItemCategory(in);
        }

        @Override
        public ItemCategory[] newArray(int size) {
            return new ItemCategory[size];
        }
    };
}
