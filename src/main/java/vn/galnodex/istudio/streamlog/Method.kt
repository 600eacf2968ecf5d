/*
 * HTTP verbs that MyHttpRequest.request maps onto OkHttp request builders.
 */
package vn.galnodex.istudio.streamlog

enum class Method {
    GET,
    POST,
    PUT,
    DELETE
}
