/*
 * Carries one slide entry as a Parcelable: a numeric id, a name, an image, a URL, article text and
 * optionally a category and a relative-time label. The five-argument constructor leaves category
 * and timeago null, while the seven-argument one fills them in. Both parcel methods handle all
 * seven fields either way, and there are no setters.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemSlide implements Parcelable {
    private int id;
    private String name;
    private String image;
    private String url;
    private String article;
    private String category;
    private String timeago;

    /**
     * Leaves category and timeago null, so getCategory and getTimeago return null for slides built
     * this way.
     */
    public ItemSlide(int id, String name, String image, String url, String article) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
        this.article = article;
    }

    public ItemSlide(int id, String name, String image, String url, String article, String category, String timeago) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
        this.article = article;
        this.category = category;
        this.timeago = timeago;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getArticle() {
        return article;
    }

    public String getCategory() {
        return category;
    }

    public String getTimeago() {
        return timeago;
    }

    public static final Creator<ItemSlide> CREATOR = new Creator<ItemSlide>() {
        @Override
        public ItemSlide createFromParcel(Parcel in) {
            return new ItemSlide(in);
        }

        @Override
        public ItemSlide[] newArray(int size) {
            return new ItemSlide[size];
        }
    };

    /**
     * Writes all seven fields even when category and timeago are null; Parcel.writeString accepts
     * null, and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeString(url);
        parcel.writeString(article);
        parcel.writeString(category);
        parcel.writeString(timeago);
    }

    /**
     * Mirrors writeToParcel field for field: the int id first, then six strings in the same order.
     */
    protected ItemSlide(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        url = in.readString();
        article = in.readString();
        category = in.readString();
        timeago = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
