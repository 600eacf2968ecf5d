/*
 * Groups one day's notifications under a date string and carries both as a Parcel. The whole list
 * is written and read as a single tagged value, so a null list stays null and the order of the
 * items is kept.
 */
package vn.galnodex.istudio.v4profile;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The notifications of one day.
 */
public class ItemNotificationDateV4 implements Parcelable {
    public String date;
    public ArrayList<vn.galnodex.istudio.service.fcm.MyFirebaseData> notifications;

    public ItemNotificationDateV4() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also show in this object.
     */
    public ArrayList<vn.galnodex.istudio.service.fcm.MyFirebaseData> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<vn.galnodex.istudio.service.fcm.MyFirebaseData> notifications) {
        this.notifications = notifications;
    }

    protected ItemNotificationDateV4(Parcel in) {
        ClassLoader loader = ItemNotificationDateV4.class.getClassLoader();
        date = (String) in.readValue(loader);
        // readValue rebuilds the list using this class's loader to resolve the element type. The
        // unchecked cast does not check the element type at runtime.
        notifications = (ArrayList<vn.galnodex.istudio.service.fcm.MyFirebaseData>) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(notifications);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemNotificationDateV4> CREATOR = new Creator<ItemNotificationDateV4>() {
        @Override
        public ItemNotificationDateV4 createFromParcel(Parcel in) {
            return new ItemNotificationDateV4(in);
        }

        @Override
        public ItemNotificationDateV4[] newArray(int size) {
            return new ItemNotificationDateV4[size];
        }
    };
}
