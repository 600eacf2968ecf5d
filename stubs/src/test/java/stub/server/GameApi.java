// Stand-in for the interactive (game show / live) backend at https://app.example/, which can't be had here:
// the interactive config and the live chat, built from game.json in the shapes the app's parsers read.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Data lives in server.data() under "game". The config reply is {status, msg, result} with the note sent as a
 * JSON string; comment replies are {status, message, data:{comments, background}}. The game runs on the same
 * backend as istudio's accounts: the caller is the istudio user (IstudioApi's data) whose access_token comes as the
 * Authorization bearer, an admin by its "role", blocked from commenting by "commentable": false. The app itself
 * emits a new comment on the socket.
 */
final class GameApi {

    private static final String API = "app.example/api/";

    private GameApi() {
    }

    static void register(StubServer server) {
        server.data().add("game", load());
        server.on("app.example/api/v2/app/setup", GameApi::setup);
        server.on(API + "v2/comment-game/get-all-comment", GameApi::comments);
        server.on(API + "v2/comment-game/store", GameApi::addComment);
        server.on(API + "v2/comment-game/destroy", GameApi::deleteComment);
        server.on(API + "v4/admin/user/commentable", GameApi::commentable);
        // The public-IP lookup: every client reaches this stand-in from this machine, so its address is loopback.
        server.on(StubServer.PUBLIC_IP + "/", (r, d) -> new StubResponse(200, "text/plain",
                java.net.InetAddress.getLoopbackAddress().getHostAddress().getBytes(StandardCharsets.UTF_8)));
    }

    /** GET api/v2/app/setup?appid=channel: the channel's ItemInteractiveConfig. */
    static StubResponse setup(StubRequest request, JsonObject data) {
        JsonObject config = find(g(data).getAsJsonArray("setup"), "appid", request.param("appid"));
        if (config == null) return reply(404, "Kênh không tồn tại", null, "msg");
        JsonObject result = config.deepCopy();
        if (result.has("note")) result.addProperty("note", result.get("note").toString());
        return reply(200, "", result, "msg");
    }

    /** GET ?channel&page&limit: the channel's comments, newest first, one page. */
    static StubResponse comments(StubRequest request, JsonObject data) {
        String channel = request.param("channel");
        int page = number(request.param("page"), 1);
        int limit = number(request.param("limit"), 20);
        JsonArray all = new JsonArray();
        for (JsonElement e : g(data).getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("channel").getAsString().equals(channel)) all.add(e);
        }
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            comments.add(commentOf(data, all.get(i).getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("comments", comments);
        result.add("background", g(data).get("background"));
        return reply(200, "", result, "data");
    }

    /** POST channel, comment, image: stores the caller's comment unless the caller is blocked. */
    static StubResponse addComment(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return reply(401, "Vui lòng đăng nhập", null, "data");
        if (user.has("commentable") && !user.get("commentable").getAsBoolean()) return reply(403, "Bạn đã bị chặn bình luận", null, "data");
        String text = request.param("comment");
        if (text == null || text.isBlank() || text.equals("null")) return reply(422, "Nội dung trống", null, "data");
        JsonObject game = g(data);
        int id = game.get("next_comment_id").getAsInt();
        game.addProperty("next_comment_id", id + 1);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(id));
        comment.addProperty("channel", request.param("channel"));
        comment.add("user", user.get("id"));
        comment.addProperty("comment", text);
        comment.addProperty("image", "null".equals(request.param("image")) ? "" : request.param("image"));
        // Every new comment gets this same fixed created_at instead of the time it was posted.
        comment.addProperty("created_at", "2024-05-01 20:05:00");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(comment);
        newestFirst.addAll(game.getAsJsonArray("comments"));
        game.add("comments", newestFirst);
        return reply(200, "Đã gửi bình luận", commentOf(data, comment), "data");
    }

    /** POST channel, comment_id: its author or an admin removes a comment. */
    static StubResponse deleteComment(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return reply(401, "Vui lòng đăng nhập", null, "data");
        JsonArray comments = g(data).getAsJsonArray("comments");
        JsonObject comment = find(comments, "id", request.param("comment_id"));
        if (comment == null) return reply(404, "Bình luận không tồn tại", null, "data");
        if (!isAdmin(user) && !comment.get("user").getAsString().equals(user.get("id").getAsString())) {
            return reply(403, "Bạn không có quyền xóa bình luận này", null, "data");
        }
        comments.remove(comment);
        return reply(200, "Đã xóa bình luận", null, "data");
    }

    /** POST channel, user_id, commentable ("1" blocks, "0" unblocks): admins only. */
    static StubResponse commentable(StubRequest request, JsonObject data) {
        JsonObject admin = user(request, data);
        if (admin == null || !isAdmin(admin)) return reply(403, "Bạn không có quyền quản trị", null, "data");
        JsonObject target = IstudioApi.find(data, "id", request.param("user_id"));
        if (target == null) return reply(404, "Người dùng không tồn tại", null, "data");
        target.addProperty("commentable", !"1".equals(request.param("commentable")));
        return reply(200, "Đã cập nhật", null, "data");
    }

    private static JsonObject commentOf(JsonObject data, JsonObject stored) {
        JsonObject out = stored.deepCopy();
        out.remove("channel");
        JsonObject account = IstudioApi.find(data, "id", stored.get("user").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("id", stored.get("user").getAsString());
        if (account != null) {
            user.add("name", account.get("fullname"));
            if (account.has("avatar")) user.add("avatar", account.get("avatar"));
        }
        out.add("user", user);
        return out;
    }

    private static boolean isAdmin(JsonObject user) {
        return user.has("role") && "admin".equals(user.get("role").getAsString());
    }

    private static JsonObject user(StubRequest request, JsonObject data) {
        return IstudioApi.user(request, data);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static StubResponse reply(int status, String message, JsonElement result, String resultKey) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty(resultKey.equals("msg") ? "msg" : "message", message);
        if (result != null) body.add(resultKey.equals("msg") ? "result" : resultKey, result);
        return StubResponse.json(200, body);
    }

    private static JsonObject g(JsonObject data) {
        return data.getAsJsonObject("game");
    }

    private static JsonObject load() {
        try {
            InputStream in = GameApi.class.getResourceAsStream("game.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/game.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("game.json", e);
        }
    }
}
