/*
 * Adds no fields or behavior of its own to ItemHistory: reading a parcel is handed entirely to
 * ItemHistory's constructor, and writing is inherited.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;

/**
 * One notification in the notification history: the same fields as a point-history line.
 */
public class ItemNotifyHistory extends ItemHistory {

    public ItemNotifyHistory() {
    }

    protected ItemNotifyHistory(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds an ItemNotifyHistory, not a plain ItemHistory, when a notification entry is read
     * back from a parcel.
     */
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
