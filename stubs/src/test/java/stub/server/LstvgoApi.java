// Stand-in for the app's backend, which can't be had here: the endpoints of the lstvgo app
// (vn.galnodex.lstvgo), built from data.json in the shapes the app's parsers read.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * To add an endpoint, write a method of the {@link StubServer.Handler} shape and list it in
 * {@link #register}. Bodies are {"status":200,"result":...}; failures are HTTP 200 with
 * {"status":code,"msg":text}, which the app shows as the message.
 */
final class LstvgoApi {

    private LstvgoApi() {
    }

    static void register(StubServer server) {
        server.on("config.example/api/config", LstvgoApi::config);
        // api_url is the app's API base; paths are appended to it with no separator.
        server.guard(URI.create(appConfig(server.data()).get("api_url").getAsString()).getHost(),
                LstvgoApi::checkSecretKey);
    }

    /** GET http://config.example/api/config, read by SplashActivity and JsonParser.parseItemAppConfig. */
    static StubResponse config(StubRequest request, JsonObject data) {
        JsonObject source = appConfig(data);
        JsonObject result = new JsonObject();
        for (String key : new String[] {"app_id", "app_name", "logo", "background", "bg_header", "bg_launch",
                "video_view", "info", "link_share", "secret_key", "api_url", "header_player", "config", "weather"}) {
            if (source.has(key)) result.add(key, source.get(key).deepCopy());
        }
        return ok(result);
    }

    /** Requests to the API host carry Time and Secret-Key = md5(Time + secret_key + app_id). */
    static StubResponse checkSecretKey(StubRequest request, JsonObject data) {
        JsonObject config = appConfig(data);
        String time = request.header("Time");
        String key = request.header("Secret-Key");
        String expected = md5(time + config.get("secret_key").getAsString() + config.get("app_id").getAsString());
        if (time == null || !expected.equals(key)) return error(401, "Invalid Secret-Key");
        return null;
    }

    private static JsonObject appConfig(JsonObject data) {
        return data.getAsJsonObject("config");
    }

    static StubResponse ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("result", result);
        return StubResponse.json(200, body);
    }

    static StubResponse error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", message);
        return StubResponse.json(200, body);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
