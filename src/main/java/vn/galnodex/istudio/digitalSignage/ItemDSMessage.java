/*
 * Holds one message record as fourteen nullable strings and carries it across Android Parcels.
 * Fields are public and are also wrapped by getters and setters, so callers may reach them either
 * way. writeToParcel writes every field in a fixed order, and the Parcel constructor, invoked
 * through CREATOR, reads them back in that same order. Timestamps such as createdAt stay strings
 * and are never parsed here.
 */
package vn.galnodex.istudio.digitalSignage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message between a digital-signage device and the store.
 */
public class ItemDSMessage implements Parcelable {
    /**
     * Every field starts as null under the no-argument constructor. writeValue records null with
     * its own tag, so a null survives the parcel round trip.
     */
    public String id;
    public String userId;
    public String deviceId;
    public String storeId;
    public String name;
    public String avatar;
    public String sender;
    public String message;
    public String image;
    public String status;
    public String readAt;
    public String updatedAt;
    public String createdAt;
    /**
     * ItemDSMessageAdapter compares this with "store" to choose end alignment. Null or any other
     * value aligns the row to the start.
     */
    public String type;

    /**
     * Leaves every field null, for callers that fill fields one by one.
     */
    public ItemDSMessage() {
    }

    /**
     * Takes all fourteen strings by position, so swapping two same-typed arguments, such as readAt
     * and updatedAt, still compiles and mixes their values.
     */
    public ItemDSMessage(String id, String userId, String deviceId, String storeId, String name, String avatar, String sender, String message, String image, String status, String readAt, String updatedAt, String createdAt, String type) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.storeId = storeId;
        this.name = name;
        this.avatar = avatar;
        this.sender = sender;
        this.message = message;
        this.image = image;
        this.status = status;
        this.readAt = readAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReadAt() {
        return readAt;
    }

    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must read in the exact order writeToParcel wrote. A field added to only one side shifts
     * every later field, and a cast to String can then throw ClassCastException.
     */
    protected ItemDSMessage(Parcel in) {
        ClassLoader loader = ItemDSMessage.class.getClassLoader();
        id = (String) in.readValue(loader);
        userId = (String) in.readValue(loader);
        deviceId = (String) in.readValue(loader);
        storeId = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        avatar = (String) in.readValue(loader);
        sender = (String) in.readValue(loader);
        message = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        status = (String) in.readValue(loader);
        readAt = (String) in.readValue(loader);
        updatedAt = (String) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each value with a type tag, which lets readValue return either null
        // or a String without a separate presence flag.
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(deviceId);
        dest.writeValue(storeId);
        dest.writeValue(name);
        dest.writeValue(avatar);
        dest.writeValue(sender);
        dest.writeValue(message);
        dest.writeValue(image);
        dest.writeValue(status);
        dest.writeValue(readAt);
        dest.writeValue(updatedAt);
        dest.writeValue(createdAt);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable looks this static field up by name to recreate instances. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<ItemDSMessage> CREATOR = new Creator<ItemDSMessage>() {
        @Override
        public ItemDSMessage createFromParcel(Parcel in) {
            return new ItemDSMessage(in);
        }

        @Override
        public ItemDSMessage[] newArray(int size) {
            return new ItemDSMessage[size];
        }
    };
}
