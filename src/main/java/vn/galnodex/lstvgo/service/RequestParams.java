/*
 * Collects request parameters in a concurrent map, which rejects null keys and values itself. put
 * filters nulls out first, so callers may pass them freely, and a repeated key keeps the last
 * value.
 */
package vn.galnodex.lstvgo.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The parameters of one API request, sent by MyHttpRequest as the query string (GET) or the form
 * body (POST). A null key or value is left out.
 */
public class RequestParams {
    private final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null)
            urlParams.put(key, value);
    }

    public ConcurrentHashMap<String, String> getUrlParams() {
        return urlParams;
    }
}
