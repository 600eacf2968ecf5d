/*
 * Holds a comment with its id, message, creation time, author, relative-time text and extra data,
 * and can turn itself into a JSONObject. getJSONObject nests the author through getJSONObjectUser
 * under the "user" key, so an absent author becomes an empty object, not a missing key.
 */
package vn.galnodex.lstvgo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemComment {

  private int id;
  private String message;
  private String createdAt;
  private ItemUser itemUser;
  private String timeago;
  private String subdata;

  public ItemComment(int id, String message, String createdAt, ItemUser itemUser, String timeago, String subdata) {
    this.id = id;
    this.message = message;
    this.createdAt = createdAt;
    this.itemUser = itemUser;
    this.timeago = timeago;
    this.subdata = subdata;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public ItemUser getItemUser() {
    return itemUser;
  }

  public void setItemUser(ItemUser itemUser) {
    this.itemUser = itemUser;
  }

  public String getTimeago() {
    return timeago;
  }

  public void setTimeago(String timeago) {
    this.timeago = timeago;
  }

  public String getSubdata() {
    return subdata;
  }

  public void setSubdata(String subdata) {
    this.subdata = subdata;
  }

  /**
   * Builds a fresh object on each call. If a put throws JSONException, the stack trace is printed
   * and the keys added so far are still returned. In org.json, putting a null value removes the
   * key, so a null message leaves no "message" entry.
   */
  public JSONObject getJSONObject() {
    final JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", getId());
      jsonObject.put("message", getMessage());
      jsonObject.put("createdAt", getCreatedAt());
      jsonObject.put("user", getJSONObjectUser());
      jsonObject.put("timeago", getTimeago());
      jsonObject.put("subdata", getSubdata());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Returns {} when no author is set; otherwise the object holds the author's id, fullname and
   * avatar.
   */
  public JSONObject getJSONObjectUser() {
    final JSONObject jsonObject = new JSONObject();
    try {
      final ItemUser itemUser = getItemUser();
      if (itemUser == null) {
        return jsonObject;
      }
      jsonObject.put("id", itemUser.getId());
      jsonObject.put("fullname", itemUser.getFullname());
      jsonObject.put("avatar", itemUser.getAvatar());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return jsonObject;
  }
}
