/*
 * Holds one place's data (id, name, address, image, phone, coordinates, a preformatted distance
 * text and a checked flag) in public fields with plain accessors, and carries it across Android
 * components as a Parcel. writeToParcel and the Parcel constructor go through the same nine fields
 * in one order. CREATOR turns a Parcel back into an instance.
 */
package vn.galnodex.istudio.v4HunterChip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place (store address, check-in point) with its position.
 */
public class ItemLocationV4 implements Parcelable {
    public String id;
    public String name;
    public String address;
    public String image;
    public String phone;
    /**
     * Boxed, so an unknown latitude or longitude can stay null; both survive parcelling as null.
     */
    public Double lat;
    public Double lng;
    /**
     * Text that is already formatted and is shown as is. ItemCheckInLocationAdapterV4 hides its
     * distance view when this is null or empty.
     */
    public String distance;
    public boolean checked;

    public ItemLocationV4() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Mirrors writeToParcel field for field. A new field must be added at the same place on both
     * sides, or each later value is read into the wrong field.
     */
    protected ItemLocationV4(Parcel in) {
        ClassLoader loader = ItemLocationV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        address = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        phone = (String) in.readValue(loader);
        lat = (Double) in.readValue(loader);
        lng = (Double) in.readValue(loader);
        distance = (String) in.readValue(loader);
        // checked is always written as a boxed Boolean, so this unboxing always gets a non-null
        // value.
        checked = (Boolean) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(address);
        dest.writeValue(image);
        dest.writeValue(phone);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(distance);
        dest.writeValue(checked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemLocationV4> CREATOR = new Creator<ItemLocationV4>() {
        @Override
        public ItemLocationV4 createFromParcel(Parcel in) {
            return new ItemLocationV4(in);
        }

        @Override
        public ItemLocationV4[] newArray(int size) {
            return new ItemLocationV4[size];
        }
    };
}
