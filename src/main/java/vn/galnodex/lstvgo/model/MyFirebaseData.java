/*
 * Mirrors a push message's string payload in seven nullable fields set one by one through setters.
 * toJSON writes them back out as JSON text under the same snake_case keys, and toString gives a
 * readable dump for logs.
 */
package vn.galnodex.lstvgo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data payload of a Firebase message (keys card_type, type, title, body, icon, news_id, img).
 */
public class MyFirebaseData {
    private String cardType;
    private String type;
    private String title;
    private String body;
    private String icon;
    private String newsId;
    private String img;

    public MyFirebaseData() {
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /** The payload as JSON, under the message keys. */
    public String toJSON() {
        // JSONObject.put with a null value removes the key instead of storing it, so unset fields
        // are absent from the output rather than written as JSON null.
        JSONObject jsonObject = new JSONObject();
        // put throws only for a null key or a non-finite number, and neither can occur with these
        // constant keys and string values. If it ever did throw, the fields put so far would still
        // be returned.
        try {
            jsonObject.put("card_type", cardType);
            jsonObject.put("type", type);
            jsonObject.put("title", title);
            jsonObject.put("body", body);
            jsonObject.put("icon", icon);
            jsonObject.put("news_id", newsId);
            jsonObject.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, so a null field prints as 'null' and looks the same as
        // the text null.
        return "MyFirebaseData{" +
                "cardType='" + cardType + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", icon='" + icon + '\'' +
                ", newsId='" + newsId + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
