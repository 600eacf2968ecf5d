// Stand-in for the app's backend, which can't be had here: the account and device endpoints of the lstvgo app
// (LoginFragment, RegisterFragment, ServiceUtil.autoLogin, MyFirebaseMessagingManager) and the Facebook Graph /me calls
// of the login and logout, on lstvgo-account.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Users and devices live under data()["lstvgo-account"]; the users are also those who comment (LstvgoContentApi).
 * Replies use LstvgoApi's {status, result | msg} shape.
 */
public final class LstvgoAccountApi {

    static final String KEY = "lstvgo-account";

    private LstvgoAccountApi() {
    }

    public static void register(StubServer server) {
        server.data().add(KEY, load());
        String base = server.data().getAsJsonObject("config").get("api_url").getAsString();
        String api = URI.create(base).getHost() + URI.create(base).getPath();
        server.on(api + "user/login", LstvgoAccountApi::login);
        server.on(api + "user/facebook", LstvgoAccountApi::facebook);
        server.on(api + "user/social", LstvgoAccountApi::social);
        server.on(api + "user/register", LstvgoAccountApi::register);
        server.on(api + "public/registerdevice", LstvgoAccountApi::registerDevice);
        // The Facebook SDK's Graph calls: LoginFragment's /me?fields=email, the logout's DELETE "/me/permissions/"
        // (the SDK joins that leading slash to its version prefix as "//")
        server.on(StubServer.FACEBOOK_GRAPH + "/v16.0/me", LstvgoAccountApi::graphMe);
        server.on(StubServer.FACEBOOK_GRAPH + "/v16.0//me/permissions/", LstvgoAccountApi::graphMe);
    }

    /** Graph /me for the user holding the access token: {id, email} (the fields asked for), or Graph's error shape. */
    static StubResponse graphMe(StubRequest request, JsonObject data) {
        // The token is matched through find, trimmed and ignoring case, unlike Graph, which
        // rejects a token that differs in any character.
        JsonObject user = find(data, "fb_token", request.param("access_token"));
        JsonObject body = new JsonObject();
        if (user == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid OAuth access token.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            body.add("error", error);
            return StubResponse.json(400, body);
        }
        // Any request method on the permissions path revokes the token and answers {success:
        // true}, unlike Graph, where only DELETE revokes and a GET on /me/permissions lists the
        // granted permissions instead.
        if (request.path().endsWith("/permissions/")) {
            synchronized (data) {
                user.remove("fb_token"); // DELETE: the app's permissions are revoked, the token with them
            }
            body.addProperty("success", true);
            return StubResponse.json(200, body);
        }
        // Without a fields parameter this stub answers with the id alone, unlike Graph, whose /me
        // gives id and name by default; name is never returned here.
        body.addProperty("id", user.get("fb_id").getAsString());
        if (String.valueOf(request.param("fields")).contains("email")) body.addProperty("email", user.get("email").getAsString());
        return StubResponse.json(200, body);
    }

    /** POST user/login {email, password}. */
    static StubResponse login(StubRequest request, JsonObject data) {
        JsonObject user = find(data, "email", request.param("email"));
        if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
            return LstvgoApi.error(401, "Email or password is incorrect");
        }
        return signedIn(user);
    }

    /** user/facebook {access_token, id, email}: the Facebook user id names the account, whose Graph token it must be. */
    static StubResponse facebook(StubRequest request, JsonObject data) {
        JsonObject user = find(data, "fb_id", request.param("id"));
        if (user == null || user != find(data, "fb_token", request.param("access_token"))) {
            return LstvgoApi.error(401, "Facebook account is not valid");
        }
        return signedIn(user);
    }

    /** user/social {access_token}: the Google ID token names the account. */
    static StubResponse social(StubRequest request, JsonObject data) {
        JsonObject user = isEmpty(request.param("access_token")) ? null
                : find(data, "google_token", request.param("access_token"));
        if (user == null) return LstvgoApi.error(401, "Google account is not valid");
        return signedIn(user);
    }

    /** POST user/register {fullname, email, password, confirm_password}. */
    static StubResponse register(StubRequest request, JsonObject data) {
        String email = request.param("email");
        String password = request.param("password");
        if (isEmpty(request.param("fullname")) || isEmpty(email) || isEmpty(password)) {
            return LstvgoApi.error(400, "Missing information");
        }
        if (!password.equals(request.param("confirm_password"))) {
            return LstvgoApi.error(400, "Passwords do not match");
        }
        synchronized (data) {
            if (find(data, "email", email) != null) return LstvgoApi.error(409, "Email is already registered");
            JsonArray users = account(data).getAsJsonArray("users");
            JsonObject user = new JsonObject();
            user.addProperty("id", users.size() == 0 ? 1 : users.get(users.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            user.addProperty("email", email);
            user.addProperty("password", password);
            user.addProperty("fullname", request.param("fullname"));
            users.add(user);
            JsonObject body = new JsonObject();
            body.addProperty("status", 200);
            body.addProperty("msg", "Registered " + email);
            body.add("result", profile(user));
            return StubResponse.json(200, body);
        }
    }

    /** POST public/registerdevice {id?, device_id, os, name, type, channel}: stores the device, returns its id. */
    static StubResponse registerDevice(StubRequest request, JsonObject data) {
        if (isEmpty(request.param("device_id"))) return LstvgoApi.error(400, "Missing device_id");
        synchronized (data) {
            JsonArray devices = account(data).getAsJsonArray("devices");
            JsonObject device = null;
            for (JsonElement e : devices) {
                if (e.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) device = e.getAsJsonObject();
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", String.valueOf(devices.size() + 1));
                devices.add(device);
            }
            for (String key : new String[] {"device_id", "os", "name", "type", "channel"}) {
                device.addProperty(key, request.param(key));
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", device.get("id").getAsString());
            return LstvgoApi.ok(result);
        }
    }

    /** The user as JsonParser.parseItemUserLogin reads it, with a fresh access token. */
    private static StubResponse signedIn(JsonObject user) {
        JsonObject result = profile(user);
        String token = UUID.randomUUID().toString();
        synchronized (user) {
            user.addProperty("access_token", token);
        }
        result.addProperty("access_token", token);
        return LstvgoApi.ok(result);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject result = new JsonObject();
        for (String key : new String[] {"id", "email", "avatar", "phone", "fullname", "gender", "address", "birthday", "fb_id"}) {
            if (user.has(key)) result.add(key, user.get(key).deepCopy());
        }
        return result;
    }

    private static JsonObject find(JsonObject data, String field, String value) {
        if (isEmpty(value)) return null;
        synchronized (data) {
            for (JsonElement e : account(data).getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.has(field) && user.get(field).getAsString().equalsIgnoreCase(value.trim())) return user;
            }
        }
        return null;
    }

    static JsonObject account(JsonObject data) {
        return data.getAsJsonObject(KEY);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject load() {
        try (InputStream in = open()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("lstvgo-account.json", e);
        }
    }

    private static InputStream open() throws java.io.IOException {
        InputStream in = LstvgoAccountApi.class.getResourceAsStream(KEY + ".json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/" + KEY + ".json"));
    }
}
