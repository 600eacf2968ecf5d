/*
 * Holds a picture's title, source and creation time and carries them between Android components as
 * a Parcelable. The source is kept both as a string and as an int resource, and nothing here picks
 * one over the other or checks that either is set. Instances come from one of three constructors
 * or from a parcel, and the parcel constructor must take the values in the order writeToParcel
 * puts them.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture: a url or a local path (image), or a drawable (imageRes).
 */
public class ItemPhoto implements Parcelable {
    public String title;
    public String image;
    public String createdAt;
    public int imageRes;

    /**
     * Leaves createdAt null and imageRes at 0.
     */
    public ItemPhoto(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public ItemPhoto(String title, String image, String createdAt) {
        this.title = title;
        this.image = image;
        this.createdAt = createdAt;
    }

    public ItemPhoto(String title, String image, String createdAt, int imageRes) {
        this.title = title;
        this.image = image;
        this.createdAt = createdAt;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Reads the four values in the order writeToParcel writes them. If the order changes in one
     * method and not the other, values land in the wrong fields or a cast fails. imageRes always
     * comes back non-null, because writeValue boxed an int.
     */
    protected ItemPhoto(Parcel in) {
        ClassLoader loader = ItemPhoto.class.getClassLoader();
        title = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        imageRes = (Integer) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(image);
        dest.writeValue(createdAt);
        dest.writeValue(imageRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemPhoto> CREATOR = new Creator<ItemPhoto>() {
        @Override
        public ItemPhoto createFromParcel(Parcel in) {
            return new ItemPhoto(in);
        }

        @Override
        public ItemPhoto[] newArray(int size) {
            return new ItemPhoto[size];
        }
    };
}
