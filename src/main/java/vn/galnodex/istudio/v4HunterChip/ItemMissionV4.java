/*
 * Holds one mission's id, name, image and status as public strings with plain accessors, and lets
 * the mission travel between Android components as a Parcel. writeToParcel writes the four fields
 * as tagged values, and the Parcel constructor reads them back in the same order, keeping nulls.
 * CREATOR is the hook Android calls to rebuild the object.
 */
package vn.galnodex.istudio.v4HunterChip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mission of a campaign.
 */
public class ItemMissionV4 implements Parcelable {
    public String id;
    public String name;
    public String image;
    public String status;

    public ItemMissionV4() {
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The read order must stay id, name, image, status to match writeToParcel. All four fields are
     * strings, so a mismatch swaps values without any error.
     */
    protected ItemMissionV4(Parcel in) {
        ClassLoader loader = ItemMissionV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        status = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemMissionV4> CREATOR = new Creator<ItemMissionV4>() {
        @Override
        public ItemMissionV4 createFromParcel(Parcel in) {
            return new ItemMissionV4(in);
        }

        @Override
        public ItemMissionV4[] newArray(int size) {
            return new ItemMissionV4[size];
        }
    };
}
