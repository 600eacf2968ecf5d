/*
 * Holds a followed channel's id, name, image and link as public strings with plain accessors, and
 * carries them between Android components as a Parcel. writeToParcel and the Parcel constructor
 * use one shared field order, and CREATOR is what Android calls to rebuild the object.
 */
package vn.galnodex.istudio.v4profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel the user follows.
 */
public class ItemChannelV4 implements Parcelable {
    public String id;
    public String name;
    public String image;
    public String url;

    public ItemChannelV4() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads in the order id, name, image, url, exactly as writeToParcel writes them. Because every
     * field is a string, a changed order would swap values without any error.
     */
    protected ItemChannelV4(Parcel in) {
        ClassLoader loader = ItemChannelV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        url = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemChannelV4> CREATOR = new Creator<ItemChannelV4>() {
        @Override
        public ItemChannelV4 createFromParcel(Parcel in) {
            return new ItemChannelV4(in);
        }

        @Override
        public ItemChannelV4[] newArray(int size) {
            return new ItemChannelV4[size];
        }
    };
}
