/*
 * Carries a push notification's fields as thirteen nullable strings. They can be reached as public
 * fields or through plain getters and setters, so an instance can be filled one field at a time
 * and then passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair: the first writes every field with writeValue in a fixed order, and the second reads
 * them back in that same order. CREATOR lets the Android framework rebuild instances and allocate
 * arrays of them.
 */
package vn.galnodex.istudio.service.fcm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data of a push notification.
 */
public class MyFirebaseData implements Parcelable {
    public String id;
    public String idTT;
    public String title;
    public String body;
    public String description;
    public String image;
    public String img;
    public String icon;
    public String type;
    public String cardType;
    public String contentType;
    public String url;
    public String deviceIds;

    public MyFirebaseData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdTT() {
        return idTT;
    }

    public void setIdTT(String idTT) {
        this.idTT = idTT;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method but not the other shifts every later value into the wrong field. Each
     * value comes back through readValue and a cast to String, so a null that writeValue wrote
     * comes back as null.
     */
    protected MyFirebaseData(Parcel in) {
        // The loader matters only for value types that need class lookup, and every field here is
        // a String.
        ClassLoader loader = MyFirebaseData.class.getClassLoader();
        id = (String) in.readValue(loader);
        idTT = (String) in.readValue(loader);
        title = (String) in.readValue(loader);
        body = (String) in.readValue(loader);
        description = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        img = (String) in.readValue(loader);
        icon = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        cardType = (String) in.readValue(loader);
        contentType = (String) in.readValue(loader);
        url = (String) in.readValue(loader);
        deviceIds = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, which is how null fields survive the
        // round trip. This order is the contract that the Parcel constructor reads by.
        dest.writeValue(id);
        dest.writeValue(idTT);
        dest.writeValue(title);
        dest.writeValue(body);
        dest.writeValue(description);
        dest.writeValue(image);
        dest.writeValue(img);
        dest.writeValue(icon);
        dest.writeValue(type);
        dest.writeValue(cardType);
        dest.writeValue(contentType);
        dest.writeValue(url);
        dest.writeValue(deviceIds);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The framework finds this field by name to rebuild instances from a Parcel and to allocate
     * arrays, so it must stay public, static and named CREATOR.
     */
    public static final Creator<MyFirebaseData> CREATOR = new Creator<MyFirebaseData>() {
        @Override
        public MyFirebaseData createFromParcel(Parcel in) {
            return new MyFirebaseData(in);
        }

        @Override
        public MyFirebaseData[] newArray(int size) {
            return new MyFirebaseData[size];
        }
    };
}
