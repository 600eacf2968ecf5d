/*
 * Holds the fields of one digital-signage push as public strings, each with a getter and setter
 * that only read or write that field.
 */
package vn.galnodex.istudio.digitalSignage;


/**
 * A digital-signage push: the store, the device and what it asks.
 */
public class ItemFCM {
    public String storeId;
    public String type;
    public String deviceId;
    public String deviceName;
    public String message;

    /**
     * Every field stays null until set, since this constructor assigns nothing.
     */
    public ItemFCM() {
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
