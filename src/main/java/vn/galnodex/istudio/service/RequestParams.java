/*
 * Collects request parameters as strings in a concurrent map. Numbers and booleans go through
 * String.valueOf, so put("page", 2) stores "2". getUrlParams returns the live map rather than a
 * copy, so edits made through it change these parameters.
 */
package vn.galnodex.istudio.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The parameters of one request, by name. A null value is not stored, so the parameter is left
 * out of the request. File uploads are put as paths under keys ending in "_file" or "_files"
 * (see MyHttpRequest).
 */
public class RequestParams {
    private final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        // ConcurrentHashMap throws NullPointerException on a null key or value, which is why nulls
        // are dropped here. Putting an existing key again overwrites its value.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public boolean contains(String key) {
        return key != null && urlParams.containsKey(key);
    }

    public void remove(String key) {
        if (key != null) urlParams.remove(key);
    }

    // Adds all of other's parameters; a null other adds nothing.
    public void addParams(RequestParams other) {
        if (other != null) {
            // Where both objects hold the same key, other's value replaces this one.
            urlParams.putAll(other.urlParams);
        }
    }

    public ConcurrentHashMap<String, String> getUrlParams() {
        return urlParams;
    }
}
