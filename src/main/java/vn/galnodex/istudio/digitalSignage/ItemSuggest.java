/*
 * Carries one reply suggestion, an id and its text, and makes it Parcelable. CREATOR rebuilds it
 * through the protected Parcel constructor.
 */
package vn.galnodex.istudio.digitalSignage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ready-made reply for digital-signage support.
 */
public class ItemSuggest implements Parcelable {
    public String id;
    public String message;

    public ItemSuggest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reads id and then message, the order writeToParcel writes them. Swapping either side swaps
     * the two strings.
     */
    protected ItemSuggest(Parcel in) {
        ClassLoader loader = ItemSuggest.class.getClassLoader();
        id = (String) in.readValue(loader);
        message = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null id or message comes back as null.
        dest.writeValue(id);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemSuggest> CREATOR = new Creator<ItemSuggest>() {
        @Override
        public ItemSuggest createFromParcel(Parcel in) {
            return new ItemSuggest(in);
        }

        @Override
        public ItemSuggest[] newArray(int size) {
            return new ItemSuggest[size];
        }
    };
}
