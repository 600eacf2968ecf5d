/*
 * Holds one province (id, name, slug, code, status and a sort position) and carries it between
 * Android components as a Parcelable. writeToParcel writes the six fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order, so both must
 * change together.
 */
package vn.galnodex.istudio.v4user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province (tỉnh) the user lives in.
 */
public class ItemProvinceV4 implements Parcelable {
    public String id;
    public String name;
    public String slug;
    public String code;
    public String status;
    /**
     * A primitive int, so it is 0 when not set and never null.
     */
    public int position;

    public ItemProvinceV4() {
    }

    public ItemProvinceV4(String id, String name, String slug, String code, String status, int position) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.code = code;
        this.status = status;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected ItemProvinceV4(Parcel in) {
        // The class loader is passed to readValue, which restores each value with the type
        // writeValue tagged it with.
        ClassLoader loader = ItemProvinceV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        slug = (String) in.readValue(loader);
        code = (String) in.readValue(loader);
        status = (String) in.readValue(loader);
        // writeValue boxed the int as an Integer, so this cast and unboxing round-trips; position
        // is never written as null.
        position = (Integer) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, name, slug, code, status, position.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(slug);
        dest.writeValue(code);
        dest.writeValue(status);
        dest.writeValue(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemProvinceV4> CREATOR = new Creator<ItemProvinceV4>() {
        @Override
        public ItemProvinceV4 createFromParcel(Parcel in) {
            return new ItemProvinceV4(in);
        }

        @Override
        public ItemProvinceV4[] newArray(int size) {
            return new ItemProvinceV4[size];
        }
    };
}
