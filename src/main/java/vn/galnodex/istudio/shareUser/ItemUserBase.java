/*
 * Holds a user's id, name and avatar as nullable strings with plain accessors, and passes them
 * between components as a Parcelable. The Parcel constructor reads the three values in the same
 * order that writeToParcel writes them, and CREATOR rebuilds instances from that parcel.
 */
package vn.galnodex.istudio.shareUser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user in short: id, name and avatar.
 */
public class ItemUserBase implements Parcelable {
    public String id;
    public String name;
    public String avatar;

    public ItemUserBase() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Fields must be read in writeToParcel's order: id, then name, then avatar. A new field has to
     * go at the same position in both methods, or later values land in the wrong fields.
     */
    protected ItemUserBase(Parcel in) {
        ClassLoader loader = ItemUserBase.class.getClassLoader();
        id = (String) in.readValue(loader);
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

    public static final Creator<ItemUserBase> CREATOR = new Creator<ItemUserBase>() {
        @Override
        public ItemUserBase createFromParcel(Parcel in) {
            return new ItemUserBase(in);
        }

        @Override
        public ItemUserBase[] newArray(int size) {
            return new ItemUserBase[size];
        }
    };
}
