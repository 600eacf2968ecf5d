/*
 * Holds one review and passes it between components as a Parcelable. An instance is built empty
 * and filled through setters. Parceling writes all seven fields with writeValue and reads them
 * back in the same order, so the attached user object travels inside the same parcel as the
 * review.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A review of a voucher or store.
 */
public class ItemReview implements Parcelable {
    public String id;
    public String name;
    public String content;
    /**
     * A float. The parcel boxes it as a Float and the read casts it back, so after a round trip it
     * is never null.
     */
    public float rate;
    public String images;
    public String createdAt;
    /**
     * Written as a single value. readValue rebuilds it with ItemReview's class loader, so that
     * loader must be able to load the object's class.
     */
    public vn.galnodex.istudio.shareUser.ItemUserBase itemUser;

    public ItemReview() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public vn.galnodex.istudio.shareUser.ItemUserBase getItemUser() {
        return itemUser;
    }

    public void setItemUser(vn.galnodex.istudio.shareUser.ItemUserBase itemUser) {
        this.itemUser = itemUser;
    }

    /**
     * Each cast must match the type writeToParcel wrote at that position. Reordering one method
     * alone makes a cast throw ClassCastException or fills the wrong field.
     */
    protected ItemReview(Parcel in) {
        ClassLoader loader = ItemReview.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        content = (String) in.readValue(loader);
        rate = (Float) in.readValue(loader);
        images = (String) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        itemUser = (vn.galnodex.istudio.shareUser.ItemUserBase) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(content);
        dest.writeValue(rate);
        dest.writeValue(images);
        dest.writeValue(createdAt);
        dest.writeValue(itemUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemReview> CREATOR = new Creator<ItemReview>() {
        @Override
        public ItemReview createFromParcel(Parcel in) {
            return new ItemReview(in);
        }

        @Override
        public ItemReview[] newArray(int size) {
            return new ItemReview[size];
        }
    };
}
