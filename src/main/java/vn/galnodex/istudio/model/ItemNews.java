/*
 * Holds one news item, video or voucher as public fields. Most are text, with a few ints, one
 * float, two nullable Booleans and a list of ItemUserReview. Getters and setters read and write
 * the fields directly, with no checks and no copies. The object travels through a Parcel:
 * writeToParcel writes all 34 fields with writeValue, and the protected Parcel constructor reads
 * them back in the same order. That shared order is the rule to keep when adding, removing or
 * moving a field.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A news item, video or voucher as the lists show it.
 */
public class ItemNews implements Parcelable {
    public String id;
    public String name;
    public String description;
    public String info;
    public String image;
    public String categoryId;
    public String categoryName;
    public String createdAt;
    public String timeAgo;
    public String file;
    public String youtubeUrl;
    public String url;
    public String webview;
    public String view;
    public String comment;
    /**
     * basePrice and price are ints, so an item built without them holds 0, not null.
     */
    public int basePrice;
    public int price;
    public String type;
    public String render_link;
    public String contentType;
    /**
     * A primitive float, so an unset rate reads as 0.
     */
    public float rate;
    public String reviews;
    public int quantity;
    /**
     * Held by reference; getItemUserReviewList returns this same object.
     */
    public ArrayList<ItemUserReview> itemUserReviewList;
    public String interactive;
    public String videoUrl;
    /**
     * Boxed, so null means no value was given. A caller that unboxes it must check for null first.
     */
    public Boolean isLive;
    /**
     * A primitive int, 0 until set.
     */
    public int position;
    public String publishDate;
    public String time;
    public String gallery;
    /**
     * Like isLive, this stays null unless set, and unboxing a null isRead throws.
     */
    public Boolean isRead;
    public String expireDate;
    public String detail_link;

    /**
     * Leaves every object field null and every number 0.
     */
    public ItemNews() {
    }

    /**
     * Parameters follow field order from id to expireDate. detail_link is the only field this
     * constructor leaves unset, so an item built here keeps a null detail_link until
     * setDetail_link is called.
     */
    public ItemNews(String id, String name, String description, String info, String image, String categoryId, String categoryName, String createdAt, String timeAgo, String file, String youtubeUrl, String url, String webview, String view, String comment, int basePrice, int price, String type, String render_link, String contentType, float rate, String reviews, int quantity, ArrayList<ItemUserReview> itemUserReviewList, String interactive, String videoUrl, Boolean isLive, int position, String publishDate, String time, String gallery, Boolean isRead, String expireDate) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.info = info;
        this.image = image;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.file = file;
        this.youtubeUrl = youtubeUrl;
        this.url = url;
        this.webview = webview;
        this.view = view;
        this.comment = comment;
        this.basePrice = basePrice;
        this.price = price;
        this.type = type;
        this.render_link = render_link;
        this.contentType = contentType;
        this.rate = rate;
        this.reviews = reviews;
        this.quantity = quantity;
        this.itemUserReviewList = itemUserReviewList;
        this.interactive = interactive;
        this.videoUrl = videoUrl;
        this.isLive = isLive;
        this.position = position;
        this.publishDate = publishDate;
        this.time = time;
        this.gallery = gallery;
        this.isRead = isRead;
        this.expireDate = expireDate;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebview() {
        return webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRender_link() {
        return render_link;
    }

    public void setRender_link(String render_link) {
        this.render_link = render_link;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getReviews() {
        return reviews;
    }

    public void setReviews(String reviews) {
        this.reviews = reviews;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<ItemUserReview> getItemUserReviewList() {
        return itemUserReviewList;
    }

    /**
     * Stores the given list without copying it, so later changes to that list show here.
     */
    public void setItemUserReviewList(ArrayList<ItemUserReview> itemUserReviewList) {
        this.itemUserReviewList = itemUserReviewList;
    }

    public String getInteractive() {
        return interactive;
    }

    public void setInteractive(String interactive) {
        this.interactive = interactive;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * May return null; comparing with Boolean.TRUE instead of unboxing avoids a
     * NullPointerException.
     */
    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    /**
     * May return null, with the same unboxing rule as getIsLive.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public void setDetail_link(String detail_link) {
        this.detail_link = detail_link;
    }

    /**
     * Reads the 34 values in the exact order writeToParcel wrote them. One value out of place
     * shifts every later read, making casts fail or land values in the wrong fields.
     */
    protected ItemNews(Parcel in) {
        ClassLoader loader = ItemNews.class.getClassLoader();
        id = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        description = (String) in.readValue(loader);
        info = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        categoryId = (String) in.readValue(loader);
        categoryName = (String) in.readValue(loader);
        createdAt = (String) in.readValue(loader);
        timeAgo = (String) in.readValue(loader);
        file = (String) in.readValue(loader);
        youtubeUrl = (String) in.readValue(loader);
        url = (String) in.readValue(loader);
        webview = (String) in.readValue(loader);
        view = (String) in.readValue(loader);
        comment = (String) in.readValue(loader);
        // Ints and floats were written boxed, so these casts to Integer and Float unbox values
        // that are never null when the order lines up.
        basePrice = (Integer) in.readValue(loader);
        price = (Integer) in.readValue(loader);
        type = (String) in.readValue(loader);
        render_link = (String) in.readValue(loader);
        contentType = (String) in.readValue(loader);
        rate = (Float) in.readValue(loader);
        reviews = (String) in.readValue(loader);
        quantity = (Integer) in.readValue(loader);
        // readValue returns the list written by writeValue as an ArrayList, loading its elements
        // with this class's loader. The cast to ArrayList<ItemUserReview> is unchecked, so element
        // types are not verified at this point.
        itemUserReviewList = (ArrayList<ItemUserReview>) in.readValue(loader);
        interactive = (String) in.readValue(loader);
        videoUrl = (String) in.readValue(loader);
        // Boolean values keep null across the round trip, so isLive and isRead read back exactly
        // as written.
        isLive = (Boolean) in.readValue(loader);
        position = (Integer) in.readValue(loader);
        publishDate = (String) in.readValue(loader);
        time = (String) in.readValue(loader);
        gallery = (String) in.readValue(loader);
        isRead = (Boolean) in.readValue(loader);
        expireDate = (String) in.readValue(loader);
        // Read last, matching detail_link's place as the last write.
        detail_link = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so every object field may be null; numbers are
        // boxed on the way in.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(info);
        dest.writeValue(image);
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(createdAt);
        dest.writeValue(timeAgo);
        dest.writeValue(file);
        dest.writeValue(youtubeUrl);
        dest.writeValue(url);
        dest.writeValue(webview);
        dest.writeValue(view);
        dest.writeValue(comment);
        // basePrice and price go in as Integer, the type the Parcel constructor casts them back
        // to.
        dest.writeValue(basePrice);
        dest.writeValue(price);
        dest.writeValue(type);
        dest.writeValue(render_link);
        dest.writeValue(contentType);
        // rate goes in as a Float, matching the Float cast on the read side.
        dest.writeValue(rate);
        dest.writeValue(reviews);
        dest.writeValue(quantity);
        // Each ItemUserReview in the list is also written by writeValue, so that class must be a
        // type writeValue accepts, such as Parcelable or Serializable; otherwise this call throws.
        dest.writeValue(itemUserReviewList);
        dest.writeValue(interactive);
        dest.writeValue(videoUrl);
        dest.writeValue(isLive);
        dest.writeValue(position);
        dest.writeValue(publishDate);
        dest.writeValue(time);
        dest.writeValue(gallery);
        dest.writeValue(isRead);
        dest.writeValue(expireDate);
        // Kept last to match the final read in the Parcel constructor; a new field goes in the
        // same position on both sides.
        dest.writeValue(detail_link);
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the parcelled contents.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild an ItemNews from a Parcel; newArray
     * sizes arrays of them.
     */
    public static final Creator<ItemNews> CREATOR = new Creator<ItemNews>() {
        @Override
        public ItemNews createFromParcel(Parcel in) {
            return new ItemNews(in);
        }

        @Override
        public ItemNews[] newArray(int size) {
            return new ItemNews[size];
        }
    };
}
