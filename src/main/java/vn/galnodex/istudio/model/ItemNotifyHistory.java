package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification in the notification history.
 */
public class ItemNotifyHistory implements Parcelable {
    public String id;
    public String image;
    public String message;
    public String point;
    public String status;
    public String type;
    public String updateAt;

    public ItemNotifyHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    protected ItemNotifyHistory(Parcel in) {
        ClassLoader loader = ItemNotifyHistory.class.getClassLoader();
        id = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        message = (String) in.readValue(loader);
        point = (String) in.readValue(loader);
        status = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        updateAt = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(image);
        dest.writeValue(message);
        dest.writeValue(point);
        dest.writeValue(status);
        dest.writeValue(type);
        dest.writeValue(updateAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemNotifyHistory> CREATOR = new Creator<ItemNotifyHistory>() {
        @Override
        public ItemNotifyHistory createFromParcel(Parcel in) {
            return new ItemNotifyHistory(in);
        }

        @Override
        public ItemNotifyHistory[] newArray(int size) {
            return new ItemNotifyHistory[size];
        }
    };
}
