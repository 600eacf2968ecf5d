/*
 * Holds one of the user's bank accounts (id, holder name, number, its bank and a default flag) and
 * carries it between Android components as a Parcelable. writeToParcel writes the five fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both lists must change together.
 */
package vn.galnodex.istudio.v4profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank account of the user.
 */
public class ItemUserBankV4 implements Parcelable {
    public String id;
    public String account_name;
    public String account_number;
    public ItemBankV4 bank;
    public Integer set_default;

    public ItemUserBankV4() {
    }

    /**
     * Takes set_default second, ahead of account_number and account_name, unlike the field order,
     * so positional callers must follow this parameter order.
     */
    public ItemUserBankV4(String id, Integer set_default, String account_number, String account_name, ItemBankV4 bank) {
        this.id = id;
        this.account_name = account_name;
        this.account_number = account_number;
        this.bank = bank;
        this.set_default = set_default;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public ItemBankV4 getBank() {
        return bank;
    }

    public void setBank(ItemBankV4 bank) {
        this.bank = bank;
    }

    public Integer getSet_default() {
        return set_default;
    }

    public void setSet_default(Integer set_default) {
        this.set_default = set_default;
    }

    protected ItemUserBankV4(Parcel in) {
        // The class loader lets readValue rebuild the bank object's class. writeValue tags each
        // value with its type, so null fields come back as null.
        ClassLoader loader = ItemUserBankV4.class.getClassLoader();
        id = (String) in.readValue(loader);
        account_name = (String) in.readValue(loader);
        account_number = (String) in.readValue(loader);
        bank = (ItemBankV4) in.readValue(loader);
        // Read last because writeToParcel writes it last. A missing default flag stays null, since
        // the field is a boxed Integer.
        set_default = (Integer) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(account_name);
        dest.writeValue(account_number);
        dest.writeValue(bank);
        dest.writeValue(set_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to make typed arrays of them.
     */
    public static final Creator<ItemUserBankV4> CREATOR = new Creator<ItemUserBankV4>() {
        @Override
        public ItemUserBankV4 createFromParcel(Parcel in) {
            return new ItemUserBankV4(in);
        }

        @Override
        public ItemUserBankV4[] newArray(int size) {
            return new ItemUserBankV4[size];
        }
    };
}
