/*
 * Holds one category, possibly with nested child categories in subTab, and moves it between
 * components as a Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * order. subTab recurses through CREATOR, so a whole tree travels at once.
 */
package vn.galnodex.istudio.voucher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voucher category (may be a child of parentId).
 */
public class ItemBaseCategory implements Parcelable {
    public int id;
    public String name;
    public String image;
    public String type;
    /**
     * Selection state for the UI travels with the data, including through a Parcel.
     */
    public boolean isSelected;
    public int parentId;
    /**
     * Stays null unless set directly, since neither constructor fills it.
     */
    public java.util.ArrayList<ItemBaseCategory> subTab;

    public ItemBaseCategory() {
    }

    /**
     * Leaves parentId at 0 and subTab null.
     */
    public ItemBaseCategory(int id, String name, String image, String type, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.type = type;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Reads must match writeToParcel field for field and in order, and a field added to one method
     * but not the other shifts every later read.
     */
    protected ItemBaseCategory(Parcel in) {
        ClassLoader loader = ItemBaseCategory.class.getClassLoader();
        // The int and boolean fields were written boxed from primitives, so these casts never
        // unbox a null.
        id = (Integer) in.readValue(loader);
        name = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        isSelected = (Boolean) in.readValue(loader);
        parentId = (Integer) in.readValue(loader);
        // A null subTab was written as a -1 count and comes back null.
        subTab = in.createTypedArrayList(ItemBaseCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(type);
        dest.writeValue(isSelected);
        dest.writeValue(parentId);
        dest.writeTypedList(subTab);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemBaseCategory> CREATOR = new Creator<ItemBaseCategory>() {
        @Override
        public ItemBaseCategory createFromParcel(Parcel in) {
            return new ItemBaseCategory(in);
        }

        @Override
        public ItemBaseCategory[] newArray(int size) {
            return new ItemBaseCategory[size];
        }
    };
}
