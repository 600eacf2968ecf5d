// Stand-in for the app's backend, which can't be had here: one reply of the stub server.
package stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** A reply; contentType is null for an empty body. */
public record StubResponse(int status, String contentType, byte[] body) {

    public static StubResponse json(int status, JsonElement json) {
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(json);
        return new StubResponse(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static StubResponse empty(int status) {
        return new StubResponse(status, null, new byte[0]);
    }
}
