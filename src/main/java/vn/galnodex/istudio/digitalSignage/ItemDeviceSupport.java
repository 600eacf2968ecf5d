/*
 * Holds one support entry for a device, with a count and its list of ItemDSMessage, and carries it
 * across Parcels. writeToParcel and the Parcel constructor, invoked through CREATOR, handle the
 * eight fields in one fixed order. The list travels through writeValue as well, with each
 * ItemDSMessage written as a Parcelable. Reading it back therefore relies on the class loader
 * passed to readValue to locate ItemDSMessage.
 */
package vn.galnodex.istudio.digitalSignage;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A digital-signage device that asked for support, with its messages.
 */
public class ItemDeviceSupport implements Parcelable {
    public String id;
    public String deviceId;
    public String name;
    public String message;
    public String sender;
    /**
     * Boxed, so it can be null. Unboxing it into an int when it was never set throws
     * NullPointerException.
     */
    public Integer count;
    public String createdAt;
    /**
     * The getter and setter hand over this same list object, so changes through either side are
     * shared.
     */
    public ArrayList<ItemDSMessage> itemDSMessageList;

    public ItemDeviceSupport() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ArrayList<ItemDSMessage> getItemDSMessageList() {
        return itemDSMessageList;
    }

    public void setItemDSMessageList(ArrayList<ItemDSMessage> itemDSMessageList) {
        this.itemDSMessageList = itemDSMessageList;
    }

    protected ItemDeviceSupport(Parcel in) {
        ClassLoader loader = ItemDeviceSupport.class.getClassLoader();
        id = (String) in.readValue(loader);
        deviceId = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        message = (String) in.readValue(loader);
        sender = (String) in.readValue(loader);
        count = (Integer) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        // A null list comes back as null and an empty one as an empty ArrayList. This unchecked
        // cast does not verify the element type.
        itemDSMessageList = (ArrayList<ItemDSMessage>) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(deviceId);
        dest.writeValue(name);
        dest.writeValue(message);
        dest.writeValue(sender);
        dest.writeValue(count);
        dest.writeValue(createdAt);
        // A list is written as its size followed by each element with its own tag. ItemDSMessage
        // elements go out as Parcelables identified by class name, which is why the reader's
        // loader must be able to find that class.
        dest.writeValue(itemDSMessageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemDeviceSupport> CREATOR = new Creator<ItemDeviceSupport>() {
        @Override
        public ItemDeviceSupport createFromParcel(Parcel in) {
            return new ItemDeviceSupport(in);
        }

        @Override
        public ItemDeviceSupport[] newArray(int size) {
            return new ItemDeviceSupport[size];
        }
    };
}
