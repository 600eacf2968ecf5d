/*
 * Holds a brand with its stores and vouchers and moves it between components as a Parcel. Each
 * field, lists included, goes through writeValue and readValue in one fixed order. The class's
 * loader is used to recreate nested objects.
 */
package vn.galnodex.istudio.voucher;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A brand with its stores and vouchers.
 */
public class ItemBrand implements Parcelable {
    public String id;
    public String name;
    public String logo;
    public String banner;
    public String description;
    /**
     * Written through writeValue, so each store must be a type that Parcel.writeValue accepts,
     * such as a Parcelable.
     */
    public ArrayList<vn.galnodex.istudio.v4voucher.ItemStore> stores;
    public ArrayList<ItemVoucher> vouchers;

    /**
     * Leaves every field null until set.
     */
    public ItemBrand() {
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the held list itself, so changes made through it change this brand.
     */
    public ArrayList<vn.galnodex.istudio.v4voucher.ItemStore> getStores() {
        return stores;
    }

    public void setStores(ArrayList<vn.galnodex.istudio.v4voucher.ItemStore> stores) {
        this.stores = stores;
    }

    public ArrayList<ItemVoucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(ArrayList<ItemVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    protected ItemBrand(Parcel in) {
        // A loader is needed so readValue can find the classes of nested Parcelables in the lists.
        ClassLoader loader = ItemBrand.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        logo = (String) in.readValue(loader);
        banner = (String) in.readValue(loader);
        description = (String) in.readValue(loader);
        // The cast is unchecked: readValue returns a plain list, and its element type is not
        // verified here.
        stores = (ArrayList<vn.galnodex.istudio.v4voucher.ItemStore>) in.readValue(loader);
        vouchers = (ArrayList<ItemVoucher>) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor. A null field is written as a null
        // marker and read back as null.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(logo);
        dest.writeValue(banner);
        dest.writeValue(description);
        dest.writeValue(stores);
        dest.writeValue(vouchers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemBrand> CREATOR = new Creator<ItemBrand>() {
        @Override
        public ItemBrand createFromParcel(Parcel in) {
            return new ItemBrand(in);
        }

        @Override
        public ItemBrand[] newArray(int size) {
            return new ItemBrand[size];
        }
    };
}
