// Stand-in for the app's backend, which can't be had here: one request as the stub server saw it.
package stub.server;

import java.util.Map;

/**
 * Host is lower case without port; path is raw (not decoded) and without the query. Params hold
 * the query string and any application/x-www-form-urlencoded body, the body winning on a clash.
 * Header names are lower case.
 */
public record StubRequest(String method, String host, String path,
                          Map<String, String> params, Map<String, String> headers) {

    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }
}
