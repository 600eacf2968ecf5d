/*
 * Represents a TV channel with its id, display data, playback links, group and an optional list of
 * link parameters, and can be passed through an Android Parcel. The public constructor sets only
 * six fields; the rest stay null until their setters are called. writeToParcel and the private
 * Parcel constructor must keep the same field order, with the link list last.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemChannel implements Parcelable {
  private int id;
  private String name;
  private String image;
  private String type;
  private String url;
  private String linkPlay;
  private String livestreamType;
  private String artwork;
  private String groupId;
  private ArrayList<ItemSimpleParam> itemLinkList;
  private String youtubeUrl;

  /**
   * linkPlay, livestreamType, artwork, youtubeUrl and itemLinkList stay null after this
   * constructor, so code reading those getters must handle null.
   */
  public ItemChannel(int id, String name, String image, String type, String url, String groupId) {
    this.id = id;
    this.name = name;
    this.image = image;
    this.type = type;
    this.url = url;
    this.groupId = groupId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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

  public void setType(String type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getLinkPlay() {
    return linkPlay;
  }

  public void setLinkPlay(String linkPlay) {
    this.linkPlay = linkPlay;
  }

  public String getLivestreamType() {
    return livestreamType;
  }

  public void setLivestreamType(String livestreamType) {
    this.livestreamType = livestreamType;
  }

  public void setArtwork(String artwork) {
    this.artwork = artwork;
  }

  public String getArtwork() {
    return artwork;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getYoutubeUrl() {
    return youtubeUrl;
  }

  public void setYoutubeUrl(String youtubeUrl) {
    this.youtubeUrl = youtubeUrl;
  }

  /**
   * Returns the stored list reference itself, so changes a caller makes to it show up in this
   * channel.
   */
  public ArrayList<ItemSimpleParam> getItemLinkList() {
    return itemLinkList;
  }

  public void setItemLinkList(ArrayList<ItemSimpleParam> itemLinkList) {
    this.itemLinkList = itemLinkList;
  }

  /**
   * Writes the ten scalar fields in a fixed order and then the link list. youtubeUrl is written
   * before the list even though it is declared after it, and the reader follows this written
   * order, not the declaration order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeString(image);
    dest.writeString(type);
    dest.writeString(url);
    dest.writeString(linkPlay);
    dest.writeString(livestreamType);
    dest.writeString(artwork);
    dest.writeString(groupId);
    dest.writeString(youtubeUrl);
    dest.writeList(itemLinkList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ItemChannel> CREATOR = new Parcelable.Creator<ItemChannel>() {
    @Override
    public ItemChannel createFromParcel(Parcel in) {
      return new ItemChannel(in);
    }

    @Override
    public ItemChannel[] newArray(int size) {
      return new ItemChannel[size];
    }
  };

  private ItemChannel(Parcel in) {
    id = in.readInt();
    name = in.readString();
    image = in.readString();
    type = in.readString();
    url = in.readString();
    linkPlay = in.readString();
    livestreamType = in.readString();
    artwork = in.readString();
    groupId = in.readString();
    youtubeUrl = in.readString();
    // A new list is always created before reading, so after unparceling itemLinkList is non-null
    // even when the written list was null. The ItemSimpleParam class loader lets readList rebuild
    // the list's elements.
    itemLinkList = new ArrayList<>();
    in.readList(itemLinkList, ItemSimpleParam.class.getClassLoader());
  }
}
