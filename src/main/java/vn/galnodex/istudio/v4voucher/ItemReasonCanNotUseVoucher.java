package vn.galnodex.istudio.v4voucher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reason a voucher could not be used.
 */
public class ItemReasonCanNotUseVoucher implements Parcelable {
    public String id;
    public String text;
    public boolean checked;

    public ItemReasonCanNotUseVoucher() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    protected ItemReasonCanNotUseVoucher(Parcel in) {
        ClassLoader loader = ItemReasonCanNotUseVoucher.class.getClassLoader();
        id = (String) in.readValue(loader);
        text = (String) in.readValue(loader);
        checked = (Boolean) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(text);
        dest.writeValue(checked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemReasonCanNotUseVoucher> CREATOR = new Creator<ItemReasonCanNotUseVoucher>() {
        @Override
        public ItemReasonCanNotUseVoucher createFromParcel(Parcel in) {
            return new ItemReasonCanNotUseVoucher(in);
        }

        @Override
        public ItemReasonCanNotUseVoucher[] newArray(int size) {
            return new ItemReasonCanNotUseVoucher[size];
        }
    };
}
