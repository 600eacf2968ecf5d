/*
 * Carries a voucher review between Android components as a Parcelable: writeToParcel writes the
 * nine fields with writeValue in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Each field is a plain public value with a getter
 * and setter, except comment, which is reached only through the field.
 */
package vn.galnodex.istudio.voucherNew;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A review the user wrote for a voucher.
 */
public class ItemUpdateReview implements Parcelable {
    public String id;
    public String voucherId;
    public String voucherName;
    public String content;
    public String comment;
    public float rate;
    public ArrayList<String> images;
    public String createdAt;
    public String status;

    public ItemUpdateReview() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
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

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    protected ItemUpdateReview(Parcel in) {
        ClassLoader loader = ItemUpdateReview.class.getClassLoader();
        // Reads must follow the writeToParcel order exactly; swapping two lines would put values
        // into the wrong fields or fail a cast.
        id = (String) in.readValue(loader);
        voucherId = (String) in.readValue(loader);
        voucherName = (String) in.readValue(loader);
        content = (String) in.readValue(loader);
        comment = (String) in.readValue(loader);
        // writeValue boxed the float, so it comes back as a Float and unboxes without a null
        // check.
        rate = (Float) in.readValue(loader);
        // writeValue stores a list as a list and readValue rebuilds it as an ArrayList, which
        // makes this cast hold; a null list stays null.
        images = (ArrayList<String>) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        status = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so unset strings and images come back as null.
        dest.writeValue(id);
        dest.writeValue(voucherId);
        dest.writeValue(voucherName);
        dest.writeValue(content);
        dest.writeValue(comment);
        dest.writeValue(rate);
        dest.writeValue(images);
        dest.writeValue(createdAt);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * The platform finds this field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ItemUpdateReview> CREATOR = new Creator<ItemUpdateReview>() {
        @Override
        public ItemUpdateReview createFromParcel(Parcel in) {
            return new ItemUpdateReview(in);
        }

        @Override
        public ItemUpdateReview[] newArray(int size) {
            // Slots start as null.
            return new ItemUpdateReview[size];
        }
    };
}
