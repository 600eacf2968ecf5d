// Stand-in for the app's backend, which can't be had here: the lstvgo content endpoints (home feed,
// categories, articles, search, TV schedules, catch-up links, comments by lstvgo-account.json's users) and the
// media, pictures and video pages they point to, computed from lstvgo-content.json in the shapes the app's parsers read.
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Data lives in server.data() under "content". Replies use LstvgoApi's {"status","result"|"msg"} shape. */
public final class LstvgoContentApi {

    private static final String API = "api.example/";
    /** How long each media segment (and any other media file) plays. */
    private static final int SEGMENT_SECONDS = 10;

    private LstvgoContentApi() {
    }

    static void register(StubServer server) {
        JsonObject content = load();
        server.data().add("content", content);
        server.on(API + "home/main", LstvgoContentApi::homeMain);
        server.on(API + "home/live", LstvgoContentApi::homeLive);
        server.on(API + "category", LstvgoContentApi::category);
        server.on(API + "article/index", LstvgoContentApi::articleIndex);
        server.on(API + "article/search", LstvgoContentApi::articleSearch);
        server.on(API + "article/view", LstvgoContentApi::articleView);
        server.on(API + "article/schedule", LstvgoContentApi::schedule);
        server.on(API + "article/share", (r, d) -> LstvgoApi.ok(new JsonObject()));
        server.on(API + "comment", LstvgoContentApi::comments);
        server.on(API + "comment/add", LstvgoContentApi::addComment);
        server.on("replay.example/api/link", LstvgoContentApi::replayLink);
        server.on("youtube.example/watch", LstvgoContentApi::youtubePage);
        server.on("media.example", LstvgoContentApi::media);
        server.on("static.example", LstvgoContentApi::picture);
        server.on("cdn.example", LstvgoContentApi::picture);
    }

    private static JsonObject content(JsonObject data) {
        return data.getAsJsonObject("content");
    }

    /** GET home/main: slides and sections by article id; horizontal_live holds the live auctions. */
    static StubResponse homeMain(StubRequest request, JsonObject data) {
        JsonObject home = content(data).getAsJsonObject("home");
        JsonObject result = new JsonObject();
        result.add("dataSlide", articles(data, home.getAsJsonArray("slide")));
        JsonArray sections = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("title", section.get("title"));
            out.add("type", section.get("type"));
            out.add("items", "horizontal_live".equals(section.get("type").getAsString())
                    ? liveAuctions(data) : articles(data, section.getAsJsonArray("items")));
            sections.add(out);
        }
        result.add("data", sections);
        return LstvgoApi.ok(result);
    }

    /** GET home/live: the auctions now live, as one horizontal_live section. */
    static StubResponse homeLive(StubRequest request, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("title", "Live");
        result.addProperty("type", "horizontal_live");
        result.add("items", liveAuctions(data));
        return LstvgoApi.ok(result);
    }

    private static JsonArray liveAuctions(JsonObject data) {
        JsonArray items = new JsonArray();
        for (JsonElement e : content(data).getAsJsonArray("auctions")) {
            JsonObject auction = e.getAsJsonObject().deepCopy();
            if (!auction.remove("live").getAsBoolean()) continue;
            items.add(auction);
        }
        return items;
    }

    /**
     * GET category {type, native?, id?}: the categories listed under that tab; channels go out as a JSON string.
     * With native=1 the list comes as result.data, without it (the older category screen) as the bare result array.
     */
    static StubResponse category(StubRequest request, JsonObject data) {
        String type = request.param("type");
        if (type == null) return LstvgoApi.error(400, "Missing type");
        JsonArray list = new JsonArray();
        for (JsonElement e : content(data).getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            if (!category.remove("tabs").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(type))) continue;
            if (category.has("channel")) category.addProperty("channel", category.get("channel").toString());
            list.add(category);
        }
        if (request.param("native") == null) return LstvgoApi.ok(list);
        JsonObject result = new JsonObject();
        result.add("data", list);
        return LstvgoApi.ok(result);
    }

    /** GET article/index {category_id, update_at}: newest first, a page of items older than the cursor. */
    static StubResponse articleIndex(StubRequest request, JsonObject data) {
        String categoryId = request.param("category_id");
        String cursor = request.param("update_at");
        JsonArray page = new JsonArray();
        int size = content(data).get("page_size").getAsInt();
        for (JsonObject article : sortedArticles(data)) {
            if (!article.get("category_id").getAsString().equals(categoryId)) continue;
            if (cursor != null && article.get("publishDate").getAsString().compareTo(cursor) >= 0) continue;
            if (page.size() == size) break;
            page.add(render(data, article));
        }
        return dataResult(page);
    }

    /** GET article/search {keyword, page, content_type, type}: title matches, type=all ignores the content type. */
    static StubResponse articleSearch(StubRequest request, JsonObject data) {
        String keyword = request.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return LstvgoApi.error(400, "Keyword is empty");
        String contentType = request.param("content_type");
        boolean all = "all".equals(request.param("type"));
        int size = content(data).get("page_size").getAsInt();
        int pageNumber = Integer.parseInt(request.param("page") == null ? "1" : request.param("page"));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject article : sortedArticles(data)) {
            boolean typeMatch = all || article.get("content_type").getAsString().equals(contentType)
                    || ("video".equals(contentType) && "audio".equals(article.get("content_type").getAsString()));
            if (typeMatch && article.get("title").getAsString().toLowerCase().contains(keyword.trim().toLowerCase())) {
                matches.add(article);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNumber - 1) * size; i < Math.min(matches.size(), pageNumber * size); i++) {
            page.add(render(data, matches.get(i)));
        }
        return dataResult(page);
    }

    /**
     * GET article/view {id, content_type, style}: the article and its related items (same category);
     * style 2 (the video box feed) gives the article then the category's older videos, paged by update_at.
     */
    static StubResponse articleView(StubRequest request, JsonObject data) {
        JsonObject article = findArticle(data, request.param("id"));
        if (article == null) return LstvgoApi.error(404, "Article not found");
        String category = article.get("category_id").getAsString();
        if ("2".equals(request.param("style"))) {
            String cursor = request.param("update_at");
            JsonArray feed = new JsonArray();
            if (cursor == null) feed.add(render(data, article));
            String from = cursor == null ? article.get("publishDate").getAsString() : cursor;
            for (JsonObject other : sortedArticles(data)) {
                if (other.get("category_id").getAsString().equals(category)
                        && other.get("publishDate").getAsString().compareTo(from) < 0
                        && feed.size() < content(data).get("page_size").getAsInt()) {
                    feed.add(render(data, other));
                }
            }
            return dataResult(feed);
        }
        JsonArray relate = new JsonArray();
        for (JsonObject other : sortedArticles(data)) {
            if (other != article && other.get("category_id").getAsString().equals(category)) relate.add(render(data, other));
        }
        JsonObject result = new JsonObject();
        result.add("data", render(data, article));
        result.add("relate", relate);
        return LstvgoApi.ok(result);
    }

    /** POST article/schedule {group_id, channel_id, dateplay}: the channel's live links and the day's rows, each at its hour (none after today). */
    static StubResponse schedule(StubRequest request, JsonObject data) {
        String channel = request.param("channel_id");
        JsonObject live = content(data).getAsJsonObject("live").getAsJsonObject(channel);
        if (live == null) return LstvgoApi.error(404, "Channel not found");
        JsonObject liveOut = live.deepCopy();
        JsonArray items = liveOut.getAsJsonArray("items");
        if (items.size() > 0) liveOut.add("src", items.get(0).getAsJsonObject().get("src"));
        JsonArray rows = new JsonArray();
        String date = request.param("dateplay");
        if (date != null && !LocalDate.parse(date).isAfter(LocalDate.now())) {
            for (JsonElement e : content(data).getAsJsonObject("schedule").getAsJsonArray(channel)) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("live", liveOut);
        result.add("schedule", rows);
        return LstvgoApi.ok(result);
    }

    /** GET replay.example/api/link?item_id: {errCode:1,url} for a recorded programme, else {errCode:0,errMsg}. */
    static StubResponse replayLink(StubRequest request, JsonObject data) {
        JsonObject body = new JsonObject();
        JsonElement url = content(data).getAsJsonObject("replay").get(String.valueOf(request.param("item_id")));
        body.addProperty("errCode", url == null ? 0 : 1);
        if (url == null) body.addProperty("errMsg", "Programme not recorded");
        else body.add("url", url);
        return StubResponse.json(200, body);
    }

    /** GET comment {article_id}: top-level comments, each with its replies as the "subdata" JSON string. */
    static StubResponse comments(StubRequest request, JsonObject data) {
        String articleId = request.param("article_id");
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement e : content(data).getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (!comment.get("article_id").getAsString().equals(articleId)) continue;
            total++;
            if (comment.has("parent_id")) continue;
            JsonObject out = renderComment(data, comment);
            JsonArray replies = new JsonArray();
            for (JsonElement r : content(data).getAsJsonArray("comments")) {
                JsonObject reply = r.getAsJsonObject();
                if (reply.has("parent_id") && reply.get("parent_id").getAsInt() == comment.get("id").getAsInt()) {
                    replies.add(renderComment(data, reply));
                }
            }
            out.addProperty("subdata", replies.toString());
            list.add(out);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_comment", total);
        result.add("data", list);
        return LstvgoApi.ok(result);
    }

    /** POST comment/add {article_id, content_type, message, access_token, parent_id?}: the token user/login gave; stores and returns the comment. */
    static StubResponse addComment(StubRequest request, JsonObject data) {
        JsonObject user = userByToken(data, request.param("access_token"));
        if (user == null) return LstvgoApi.error(401, "Please log in to comment");
        String message = request.param("message");
        if (message == null || message.trim().isEmpty()) return LstvgoApi.error(400, "Comment is empty");
        if (findArticle(data, request.param("article_id")) == null) return LstvgoApi.error(404, "Article not found");
        JsonArray comments = content(data).getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.size() + 1);
        comment.addProperty("article_id", request.param("article_id"));
        if (request.param("parent_id") != null) comment.addProperty("parent_id", Integer.parseInt(request.param("parent_id")));
        comment.add("user_id", user.get("id"));
        comment.addProperty("message", message.trim());
        comment.addProperty("created_at", LocalDate.now().toString());
        comment.addProperty("timeago", "just now");
        comments.add(comment);
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("msg", "Comment posted");
        body.add("result", renderComment(data, comment));
        return StubResponse.json(200, body);
    }

    /** A video page carrying ytInitialPlayerResponse, read by the ytbextractor stand-in; unknown ids have none. */
    static StubResponse youtubePage(StubRequest request, JsonObject data) {
        JsonObject video = content(data).getAsJsonObject("youtube").getAsJsonObject(String.valueOf(request.param("v")));
        String script = "";
        if (video != null) {
            JsonObject player = new JsonObject();
            JsonObject details = new JsonObject();
            details.addProperty("videoId", request.param("v"));
            details.add("title", video.get("title"));
            player.add("videoDetails", details);
            JsonObject streaming = new JsonObject();
            streaming.add("hlsManifestUrl", video.get("hls"));
            player.add("streamingData", streaming);
            script = "<script>var ytInitialPlayerResponse = " + player + ";</script>";
        }
        byte[] page = ("<html><body>" + script + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return new StubResponse(200, "text/html; charset=utf-8", page);
    }

    /**
     * media.example, any path. A .m3u8 is an HLS playlist of silent MP3 segments named after it: under /live/ the last
     * minute of a live stream, moving on with the clock, elsewhere a five-minute recording with its end. Any other path
     * is such a segment or file.
     */
    static StubResponse media(StubRequest request, JsonObject data) {
        String path = request.path();
        if (path.endsWith(".m3u8")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".m3u8".length());
            boolean live = path.startsWith("/live/");
            long first = live ? System.currentTimeMillis() / 1000 / SEGMENT_SECONDS : 0;
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
            for (long i = first; i < first + (live ? 6 : 30); i++) {
                playlist.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(name).append('/').append(i).append(".mp3\n");
            }
            if (!live) playlist.append("#EXT-X-ENDLIST\n");
            return new StubResponse(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
        }
        // MPEG-2 Layer III, 16 kHz mono at 8 kbit/s: 36-byte frames of 576 samples, each a header and zeros (silence).
        byte[] mp3 = new byte[(SEGMENT_SECONDS * 16000 / 576 + 1) * 36];
        for (int i = 0; i < mp3.length; i += 36) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xF3;
            mp3[i + 2] = 0x18;
            mp3[i + 3] = (byte) 0xC0;
        }
        return new StubResponse(200, "audio/mpeg", mp3);
    }

    /** static.example and cdn.example, any .png or .jpg path: a small plain picture in a colour taken from the file name. */
    static StubResponse picture(StubRequest request, JsonObject data) {
        String name = request.path().substring(request.path().lastIndexOf('/') + 1).toLowerCase();
        String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpeg" : null;
        if (format == null) return StubResponse.empty(404);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, format, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubResponse(200, "image/" + format, out.toByteArray());
    }

    // ---------------------------------------------------------------------------------------------

    private static StubResponse dataResult(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("data", items);
        return LstvgoApi.ok(result);
    }

    private static List<JsonObject> sortedArticles(JsonObject data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : content(data).getAsJsonArray("articles")) list.add(e.getAsJsonObject());
        list.sort((a, b) -> b.get("publishDate").getAsString().compareTo(a.get("publishDate").getAsString()));
        return list;
    }

    private static JsonObject findArticle(JsonObject data, String id) {
        for (JsonElement e : content(data).getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray articles(JsonObject data, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject article = findArticle(data, id.getAsString());
            if (article != null) out.add(render(data, article));
        }
        return out;
    }

    /** An article as the app reads it: category object, comment count, gallery as a JSON string. */
    private static JsonObject render(JsonObject data, JsonObject article) {
        JsonObject out = article.deepCopy();
        String categoryId = article.get("category_id").getAsString();
        for (JsonElement e : content(data).getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(categoryId)) {
                JsonObject category = new JsonObject();
                category.addProperty("id", categoryId);
                category.add("name", e.getAsJsonObject().get("name"));
                out.add("category", category);
            }
        }
        int count = 0;
        for (JsonElement e : content(data).getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("article_id").getAsString().equals(article.get("id").getAsString())) count++;
        }
        out.addProperty("comment", String.valueOf(count));
        if (out.has("gallery")) out.addProperty("gallery", out.get("gallery").toString());
        return out;
    }

    private static JsonObject userByToken(JsonObject data, String token) {
        for (JsonElement e : LstvgoAccountApi.account(data).getAsJsonArray("users")) {
            if (e.getAsJsonObject().has("access_token") && e.getAsJsonObject().get("access_token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject renderComment(JsonObject data, JsonObject comment) {
        JsonObject out = new JsonObject();
        out.add("id", comment.get("id"));
        out.add("message", comment.get("message"));
        out.add("created_at", comment.get("created_at"));
        out.add("timeago", comment.get("timeago"));
        for (JsonElement e : LstvgoAccountApi.account(data).getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsInt() == comment.get("user_id").getAsInt()) {
                JsonObject u = new JsonObject();
                u.add("id", user.get("id"));
                u.add("fullname", user.get("fullname"));
                u.add("avatar", user.get("avatar"));
                out.add("user", u);
            }
        }
        return out;
    }

    private static JsonObject load() {
        try {
            InputStream in = LstvgoContentApi.class.getResourceAsStream("lstvgo-content.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/lstvgo-content.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
