/*
 * Holds one chip-history row as six string fields with getters and setters. It travels between
 * screens as a Parcelable through writeToParcel and CREATOR.
 */
package vn.galnodex.istudio.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the chip history.
 */
public class ItemHistoryV4 implements Parcelable {
    public String id;
    public String image;
    public String message;
    public String chip;
    public String type;
    public String createdAt;

    public ItemHistoryV4() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both, or every later field shifts.
     */
    protected ItemHistoryV4(Parcel in) {
        // readValue restores nulls as well as strings, so any field may come back null.
        ClassLoader loader = ItemHistoryV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        message = (String) in.readValue(loader);
        chip = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(image);
        dest.writeValue(message);
        dest.writeValue(chip);
        dest.writeValue(type);
        dest.writeValue(createdAt);
    }

    /**
     * 0, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild objects from a Parcel. newArray serves
     * arrays of them.
     */
    public static final Creator<ItemHistoryV4> CREATOR = new Creator<ItemHistoryV4>() {
        @Override
        public ItemHistoryV4 createFromParcel(Parcel in) {
            return new ItemHistoryV4(in);
        }

        @Override
        public ItemHistoryV4[] newArray(int size) {
            return new ItemHistoryV4[size];
        }
    };
}
