/*
 * Describes one auction entry (group, channel, name, image and live flag) that can travel inside
 * an Android Parcel. writeToParcel and the private Parcel constructor work as a pair: the
 * constructor must read the fields in exactly the order they were written, or values land in the
 * wrong fields.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemAuction implements Parcelable {

    private int groupId;
    private int channelId;
    private String name;
    private String image;
    private boolean isLive;

    public ItemAuction(int groupId, int channelId, String name, String image, boolean isLive) {
        this.groupId = groupId;
        this.channelId = channelId;
        this.name = name;
        this.image = image;
        this.isLive = isLive;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isLive() {
        return isLive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(channelId);
        dest.writeString(name);
        dest.writeString(image);
        // The flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isLive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemAuction> CREATOR = new Parcelable.Creator<ItemAuction>() {
        @Override
        public ItemAuction createFromParcel(Parcel in) {
            return new ItemAuction(in);
        }

        @Override
        public ItemAuction[] newArray(int size) {
            return new ItemAuction[size];
        }
    };

    private ItemAuction(Parcel in) {
        groupId = in.readInt();
        channelId = in.readInt();
        name = in.readString();
        image = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 written for a live item.
        isLive = in.readByte() != 0;
    }
}
