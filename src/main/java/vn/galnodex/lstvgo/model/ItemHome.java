/*
 * Groups a titled, typed home section with a list of news items and a list of auction items, and
 * supports Android Parcel transfer. Both lists are written as typed lists and read back with the
 * matching CREATOR, news first and auctions second. That order must be kept on both the write side
 * and the read side.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemHome implements Parcelable {

    private String title;
    private String type;
    private ArrayList<ItemNews> itemNewsArrayList;
    private ArrayList<ItemAuction> itemAuctionArrayList;

    public ItemHome(String title, String type, ArrayList<ItemNews> itemNewsArrayList,
                    ArrayList<ItemAuction> itemAuctionArrayList) {
        this.title = title;
        this.type = type;
        this.itemNewsArrayList = itemNewsArrayList;
        this.itemAuctionArrayList = itemAuctionArrayList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public ArrayList<ItemNews> getItemNewsArrayList() {
        return itemNewsArrayList;
    }

    public ArrayList<ItemAuction> getItemAuctionArrayList() {
        return itemAuctionArrayList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        // writeTypedList stores only each element's own parcel data, with no class information,
        // which is why the reader must pass ItemNews.CREATOR and ItemAuction.CREATOR explicitly.
        dest.writeTypedList(itemNewsArrayList);
        dest.writeTypedList(itemAuctionArrayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemHome> CREATOR = new Parcelable.Creator<ItemHome>() {
        @Override
        public ItemHome createFromParcel(Parcel in) {
            return new ItemHome(in);
        }

        @Override
        public ItemHome[] newArray(int size) {
            return new ItemHome[size];
        }
    };

    private ItemHome(Parcel in) {
        title = in.readString();
        type = in.readString();
        // Fields start null inside this constructor, so both lists are created here to give
        // readTypedList a target to fill. A written list with zero items reads back as an empty
        // list.
        if (itemNewsArrayList == null) {
            itemNewsArrayList = new ArrayList<>();
        }
        if (itemAuctionArrayList == null) {
            itemAuctionArrayList = new ArrayList<>();
        }
        in.readTypedList(itemNewsArrayList, ItemNews.CREATOR);
        in.readTypedList(itemAuctionArrayList, ItemAuction.CREATOR);
    }
}
