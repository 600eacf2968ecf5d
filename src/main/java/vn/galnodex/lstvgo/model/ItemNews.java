/*
 * Holds one news or media item: ids, display text, view and comment strings, file and url links,
 * category data, publish and content details, card type and a last-watched position. Almost every
 * value is a String, including the id; only timeStartPosition is a long. Parcel transfer depends
 * on writeToParcel and the private Parcel constructor keeping the same order: 22 strings followed
 * by the long. A toString prints every field.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemNews implements Parcelable {

  private String id;
  private String image;
  private String name;
  private String description;
  private String info;
  private String views;
  private String comment;
  private String file;
  private String type;
  private String url;
  private String youtubeUrl;
  private String timeago;
  private String parentId;
  private String categoryId;
  private String category;
  private String relates;

  private String publishDate;
  private String contentType;
  private String webview;
  private String iconType;
  private String gallery;
  private String cardType;
  /**
   * Neither constructor sets this, so it is 0 until setTimeStartPosition is called; it is still
   * carried through the parcel.
   */
  private long timeStartPosition; // Thời gian đã xem gần nhất

  /**
   * Leaves every string null and timeStartPosition at 0. Afterwards only id, type, contentType,
   * webview, iconType, cardType and timeStartPosition can be filled, through their setters.
   */
  public ItemNews() {
  }

  /**
   * Takes 22 String arguments in declaration order. Because they all share one type, an argument
   * in the wrong place compiles but stores its value in the wrong field.
   */
  public ItemNews(String id, String image, String name, String description, String info, String views,
                  String comment, String file, String type, String url, String youtubeUrl, String timeago,
                  String parentId, String categoryId, String category, String relates, String publishDate,
                  String contentType, String webview, String iconType, String gallery, String cardType) {
    this.id = id;
    this.image = image;
    this.name = name;
    this.description = description;
    this.info = info;
    this.views = views;
    this.comment = comment;
    this.file = file;
    this.type = type;
    this.url = url;
    this.youtubeUrl = youtubeUrl;
    this.timeago = timeago;
    this.parentId = parentId;
    this.categoryId = categoryId;
    this.category = category;
    this.relates = relates;
    this.publishDate = publishDate;
    this.contentType = contentType;
    this.webview = webview;
    this.iconType = iconType;
    this.gallery = gallery;
    this.cardType = cardType;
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

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getInfo() {
    return info;
  }

  public String getViews() {
    return views;
  }

  public String getComment() {
    return comment;
  }

  public String getFile() {
    return file;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public String getYoutubeUrl() {
    return youtubeUrl;
  }

  public String getTimeago() {
    return timeago;
  }

  public String getParentId() {
    return parentId;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public String getCategory() {
    return category;
  }

  public String getRelates() {
    return relates;
  }

  public String getPublishDate() {
    return publishDate;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getWebview() {
    return webview;
  }

  public void setWebview(String webview) {
    this.webview = webview;
  }

  public String getIconType() {
    return iconType;
  }

  public void setIconType(String iconType) {
    this.iconType = iconType;
  }

  public String getGallery() {
    return gallery;
  }

  /**
   * Never returns null: a null cardType becomes the empty string, so new ItemNews().getCardType()
   * gives "" and callers can call equals on the result without a null check.
   */
  public String getCardType() {
    return (cardType == null) ? "" : cardType;
  }

  /**
   * Stores the value as given, including null; the null-to-empty mapping happens only when the
   * value is read through getCardType.
   */
  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public long getTimeStartPosition() {
    return timeStartPosition;
  }

  public void setTimeStartPosition(long timeStartPosition) {
    this.timeStartPosition = timeStartPosition;
  }

  /**
   * Writes the 22 strings in declaration order, with cardType written as stored so a null stays
   * null, then timeStartPosition as a long.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(image);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(info);
    dest.writeString(views);
    dest.writeString(comment);
    dest.writeString(file);
    dest.writeString(type);
    dest.writeString(url);
    dest.writeString(youtubeUrl);
    dest.writeString(timeago);
    dest.writeString(parentId);
    dest.writeString(categoryId);
    dest.writeString(category);
    dest.writeString(relates);
    dest.writeString(publishDate);
    dest.writeString(contentType);
    dest.writeString(webview);
    dest.writeString(iconType);
    dest.writeString(gallery);
    dest.writeString(cardType);
    dest.writeLong(timeStartPosition);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Quotes each String field, so a null value prints as 'null' and an empty one as ''.
   * timeStartPosition prints unquoted, and the raw cardType is used here rather than the getter.
   */
  @Override
  public String toString() {
    return "ItemNews{" +
        "id='" + id + '\'' +
        ", image='" + image + '\'' +
        ", name='" + name + '\'' +
        ", description='" + description + '\'' +
        ", info='" + info + '\'' +
        ", views='" + views + '\'' +
        ", comment='" + comment + '\'' +
        ", file='" + file + '\'' +
        ", type='" + type + '\'' +
        ", url='" + url + '\'' +
        ", youtubeUrl='" + youtubeUrl + '\'' +
        ", timeago='" + timeago + '\'' +
        ", parentId='" + parentId + '\'' +
        ", categoryId='" + categoryId + '\'' +
        ", category='" + category + '\'' +
        ", relates='" + relates + '\'' +
        ", publishDate='" + publishDate + '\'' +
        ", contentType='" + contentType + '\'' +
        ", webview='" + webview + '\'' +
        ", iconType='" + iconType + '\'' +
        ", gallery='" + gallery + '\'' +
        ", cardType='" + cardType + '\'' +
        ", timeStartPosition=" + timeStartPosition +
        '}';
  }

  /**
   * Lets Parcel readers rebuild ItemNews objects; ItemHome relies on it when reading its news
   * list.
   */
  public static final Parcelable.Creator<ItemNews> CREATOR = new Parcelable.Creator<ItemNews>() {
    @Override
    public ItemNews createFromParcel(Parcel in) {
      return new ItemNews(in);
    }

    @Override
    public ItemNews[] newArray(int size) {
      return new ItemNews[size];
    }
  };

  /**
   * Reads back in exactly the write order. The final readLong must stay last because
   * timeStartPosition was written after all the strings.
   */
  private ItemNews(Parcel in) {
    id = in.readString();
    image = in.readString();
    name = in.readString();
    description = in.readString();
    info = in.readString();
    views = in.readString();
    comment = in.readString();
    file = in.readString();
    type = in.readString();
    url = in.readString();
    youtubeUrl = in.readString();
    timeago = in.readString();
    parentId = in.readString();
    categoryId = in.readString();
    category = in.readString();
    relates = in.readString();
    publishDate = in.readString();
    contentType = in.readString();
    webview = in.readString();
    iconType = in.readString();
    gallery = in.readString();
    cardType = in.readString();
    timeStartPosition = in.readLong();
  }
}
