/*
 * Holds a bank's id, code, name, short name and logo as public strings and passes them between
 * Android components as a Parcel. writeToParcel and the Parcel constructor handle the five fields
 * in one fixed order, and the tagged values keep nulls. CREATOR rebuilds the object.
 */
package vn.galnodex.istudio.v4profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank the user can pick.
 */
public class ItemBankV4 implements Parcelable {
    /**
     * Parcelled along with the other fields but has no accessor; it is read and written through
     * the public field.
     */
    public String id;
    public String code;
    public String name;
    public String short_name;
    public String logo;

    public ItemBankV4() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Reads five strings in the order id, code, name, short_name, logo. Changing the order on one
     * side only moves values into the wrong fields, without any error.
     */
    protected ItemBankV4(Parcel in) {
        ClassLoader loader = ItemBankV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        code = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        short_name = (String) in.readValue(loader);
        logo = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(code);
        dest.writeValue(name);
        dest.writeValue(short_name);
        dest.writeValue(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemBankV4> CREATOR = new Creator<ItemBankV4>() {
        @Override
        public ItemBankV4 createFromParcel(Parcel in) {
            return new ItemBankV4(in);
        }

        @Override
        public ItemBankV4[] newArray(int size) {
            return new ItemBankV4[size];
        }
    };
}
