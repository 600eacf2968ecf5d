/*
 * Describes one home category entry: id, style number, info, name, image, type, url, alias,
 * channel, web view, banner and a live flag, and can be sent through an Android Parcel. Setters
 * let id, image, type and the live flag change after construction. writeToParcel and the private
 * Parcel constructor must list the fields in the same order.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemHomeCategory implements Parcelable {
  private int id;
  private int style;
  private String info;
  private String name;
  private String image;
  private String type;
  private String url;
  private String alias;

  private String channel;
  private String webview;
  private String banner;

  private boolean isLive;

  /**
   * Produces an empty entry: id and style are 0, every string is null and isLive is false until
   * the values are set.
   */
  public ItemHomeCategory() {
  }

  public ItemHomeCategory(int id, int style, String info, String name, String image, String type, String url,
                          String alias, String channel, String webview, String banner, boolean isLive) {
    this.id = id;
    this.style = style;
    this.info = info;
    this.name = name;
    this.image = image;
    this.type = type;
    this.url = url;
    this.alias = alias;
    this.channel = channel;
    this.webview = webview;
    this.banner = banner;
    this.isLive = isLive;
  }

  public int getId() {
    return id;
  }

  public int getStyle() {
    return style;
  }

  public String getInfo() {
    return info;
  }

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getType() {
    return type;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public String getAlias() {
    return alias;
  }

  public String getChannel() {
    return channel;
  }

  public String getWebview() {
    return webview;
  }

  public String getBanner() {
    return banner;
  }

  public boolean isLive() {
    return isLive;
  }

  public void setLive(boolean live) {
    isLive = live;
  }

  /**
   * Two ints come first, then nine strings, then the live flag as one byte. Changing any write
   * without the matching read in the Parcel constructor shifts every field after it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(style);
    dest.writeString(info);
    dest.writeString(name);
    dest.writeString(image);
    dest.writeString(type);
    dest.writeString(url);
    dest.writeString(alias);
    dest.writeString(channel);
    dest.writeString(webview);
    dest.writeString(banner);
    dest.writeByte((byte) (isLive ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ItemHomeCategory> CREATOR = new Parcelable.Creator<ItemHomeCategory>() {
    @Override
    public ItemHomeCategory createFromParcel(Parcel in) {
      return new ItemHomeCategory(in);
    }

    @Override
    public ItemHomeCategory[] newArray(int size) {
      return new ItemHomeCategory[size];
    }
  };

  private ItemHomeCategory(Parcel in) {
    id = in.readInt();
    style = in.readInt();
    info = in.readString();
    name = in.readString();
    image = in.readString();
    type = in.readString();
    url = in.readString();
    alias = in.readString();
    channel = in.readString();
    webview = in.readString();
    banner = in.readString();
    // A nonzero byte means live, which mirrors the 1 written for true.
    isLive = in.readByte() != 0;
  }
}
