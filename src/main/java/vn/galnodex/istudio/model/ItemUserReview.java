/*
 * Identifies a reviewer by numeric id, name and avatar string, and passes it between components as
 * a Parcelable. It is built empty or from all three values. The parcel constructor reads them back
 * in the order writeToParcel writes them.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who reviewed an item.
 */
public class ItemUserReview implements Parcelable {
    public int id;
    public String name;
    public String avatar;

    public ItemUserReview() {
    }

    /**
     * Sets all three fields directly, with no checks, so null strings are kept.
     */
    public ItemUserReview(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The id comes back as a boxed Integer and is unboxed into the int field. It is never null,
     * because writeToParcel boxed an int. Keep these three reads in step with the writes.
     */
    protected ItemUserReview(Parcel in) {
        ClassLoader loader = ItemUserReview.class.getClassLoader();
        id = (Integer) in.readValue(loader);
        name = (String) in.readValue(loader);
        avatar = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemUserReview> CREATOR = new Creator<ItemUserReview>() {
        @Override
        public ItemUserReview createFromParcel(Parcel in) {
            return new ItemUserReview(in);
        }

        @Override
        public ItemUserReview[] newArray(int size) {
            return new ItemUserReview[size];
        }
    };
}
