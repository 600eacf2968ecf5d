/*
 * Holds a campaign's display data (image, type, id, name, description, status and a media-pick
 * flag) in public fields with plain accessors, and passes it between Android components as a
 * Parcel. writeToParcel and the Parcel constructor go through the same seven fields in the same
 * order, each as a tagged value. CREATOR rebuilds instances from that stream.
 */
package vn.galnodex.istudio.v4HunterChip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campaign (mission) the user can join.
 */
public class ItemCampaignV4 implements Parcelable {
    public String image;
    public String type;
    public String id;
    public String name;
    public String description;
    public boolean isPickMedia;
    public String status;

    public ItemCampaignV4() {
    }

    /**
     * Leaves description and status null and isPickMedia false; callers fill them in afterwards
     * through the setters.
     */
    public ItemCampaignV4(String image, String type, String id, String name) {
        this.image = image;
        this.type = type;
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPickMedia() {
        return isPickMedia;
    }

    public void setPickMedia(boolean isPickMedia) {
        this.isPickMedia = isPickMedia;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Reordering either side moves
     * every later field into the wrong slot and makes the casts fail. readValue keeps nulls, so a
     * null string comes back null.
     */
    protected ItemCampaignV4(Parcel in) {
        ClassLoader loader = ItemCampaignV4.class.getClassLoader();
        image = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        description = (String) in.readValue(loader);
        // Unboxing cannot meet null here, because writeToParcel always writes isPickMedia as a
        // boxed Boolean.
        isPickMedia = (Boolean) in.readValue(loader);
        status = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
        dest.writeValue(type);
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(isPickMedia);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemCampaignV4> CREATOR = new Creator<ItemCampaignV4>() {
        @Override
        public ItemCampaignV4 createFromParcel(Parcel in) {
            return new ItemCampaignV4(in);
        }

        @Override
        public ItemCampaignV4[] newArray(int size) {
            return new ItemCampaignV4[size];
        }
    };
}
