/*
 * Keeps parameters in a ConcurrentHashMap, which cannot hold null values, so put turns a null
 * value into removal of the key.
 */
package vn.go.fenvibex.service

import java.util.concurrent.ConcurrentHashMap

/**
 * Parameters of a request, sent as the query string of a GET or the form of a POST. A null
 * value removes the key.
 */
class RequestParams {
    val urlParams = ConcurrentHashMap<String, String>()

    fun put(key: String, value: String?) {
        if (value == null) urlParams.remove(key) else urlParams[key] = value
    }
}
