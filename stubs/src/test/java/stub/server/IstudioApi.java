// Stand-in for the istudio backend's start, sign-in and account endpoints (https://app.example/), which can't be
// had here: replies built from istudio.json in the shapes istudio's parsers read.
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
 * Bodies are {"status":200,"result":...,"message":...}; failures are HTTP 200 with {"status":code,"message":text,
 * "msg":text} (SplashActivity and the home feed read "msg", the v4 listeners "message"). The caller is the user
 * whose access_token comes as the Authorization bearer. OTPs the server issues are kept under "otps" (phone ->
 * code) so a test can read them. Data lives in server.data() under "istudio".
 */
public final class IstudioApi {

    private static final String API = "app.example/api/";

    private IstudioApi() {
    }

    static void register(StubServer server) {
        server.data().add("istudio", load());
        // istudio's own channel ("galnodex"): its interactive config, served by GameApi's api/v2/app/setup
        server.data().getAsJsonObject("game").getAsJsonArray("setup").add(i(server.data()).remove("setup"));
        server.on(API + "v2/config", IstudioApi::config);
        server.on(API + "v4/auto-login", IstudioApi::autoLogin);
        server.on(API + "v4/check-user", IstudioApi::checkUser);
        server.on(API + "v4/check-info", IstudioApi::checkInfo);
        server.on(API + "v4/confirm-otp", IstudioApi::confirmOtp);
        server.on(API + "v4/login", IstudioApi::login);
        server.on(API + "v4/register", IstudioApi::register);
        server.on(API + "v4/province", IstudioApi::provinces);
        server.on(API + "v4/forget-password", IstudioApi::forgetPassword);
        server.on(API + "v4/reset-password", IstudioApi::resetPassword);
        server.on(API + "v4/user/profile/delete", IstudioApi::deleteProfile);
        server.on(API + "v4/user/profile/update", IstudioApi::updateProfile);
        server.on(API + "v4/user/profile/show-referrer", IstudioApi::showReferrer);
        server.on(API + "v4/user/profile/reference", IstudioApi::reference);
        server.on(API + "v4/user/profile/list-referrer", IstudioApi::listReferrer);
        server.on(API + "v4/home", IstudioApi::home);
        // The bank-transfer QR images the channels' qr_link names: the QR of the transfer, made here.
        for (JsonElement setup : server.data().getAsJsonObject("game").getAsJsonArray("setup")) {
            JsonElement link = setup.getAsJsonObject().get("qr_link");
            if (link != null) server.on(link.getAsString().replaceFirst("^https?://", ""), IstudioApi::transferQr);
        }
        server.on(API + "v2/topnews", (r, d) -> newsList(r, d, "news"));
        server.on(API + "v2/topvideo", (r, d) -> newsList(r, d, "video"));
        server.on(API + "v2/news/detail", (r, d) -> newsDetail(r, d, "news"));
        server.on(API + "v2/video/detail", IstudioApi::videoDetail);
        server.on(API + "v4/user/history", (r, d) -> history(r, d, r.param("type")));
        server.on(API + "v4/transaction", (r, d) -> history(r, d, "money"));
        server.on(API + "v4/bank/list-bank", IstudioApi::banks);
        server.on(API + "v4/bank/list-bank-user", IstudioApi::userBanks);
        for (String action : new String[] {"store", "update", "set-default", "delete"}) {
            server.on(API + "v4/bank/" + action, (r, d) -> changeUserBank(r, d, action));
        }
    }

    /** The OTP the server last issued to a phone, as a test reads it. */
    public static String issuedOtp(JsonObject data, String phone) {
        synchronized (data) {
            JsonElement otp = i(data).getAsJsonObject("otps").get(phone);
            return otp == null ? null : otp.getAsString();
        }
    }

    /** The note of istudio's own interactive config (popups, policy, refer, named, support contacts), as a test sets it. */
    public static JsonObject setupNote(JsonObject data) {
        for (JsonElement e : data.getAsJsonObject("game").getAsJsonArray("setup")) {
            if (e.getAsJsonObject().get("appid").getAsString().equals("galnodex")) return e.getAsJsonObject().getAsJsonObject("note");
        }
        return null;
    }

    /** GET api/v2/config?type=android: the app config with its version gate. */
    static StubResponse config(StubRequest request, JsonObject data) {
        if (!"android".equals(request.param("type"))) return error(400, "Thiếu loại thiết bị");
        return ok(i(data).get("config").deepCopy(), null);
    }

    /** GET v4/auto-login: the user of the saved token. */
    static StubResponse autoLogin(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        return user == null ? error(401, "Phiên đăng nhập đã hết hạn") : ok(userJson(user), null);
    }

    /** POST v4/check-user: the account last signed in on this device (udid), if any. */
    static StubResponse checkUser(StubRequest request, JsonObject data) {
        JsonObject user = find(data, "udid", request.param("udid"));
        return user == null ? error(404, "Thiết bị chưa đăng nhập tài khoản nào") : ok(userJson(user), null);
    }

    /**
     * POST v4/check-info: 1 = the phone has a password, 2 = an OTP was sent (new phone, or is_forget), 3 = the
     * account can't sign in (the message says why).
     */
    static StubResponse checkInfo(StubRequest request, JsonObject data) {
        String phone = request.param("phone");
        if (phone == null || !phone.matches("0\\d{9}")) return error(400, "Số điện thoại không hợp lệ");
        JsonObject user = find(data, "phone", phone);
        if (request.param("udid") != null) i(data).getAsJsonObject("devices").addProperty(phone, request.param("udid"));
        JsonObject result = new JsonObject();
        if (user != null && user.get("locked").getAsBoolean()) {
            result.addProperty("check_type", 3);
            result.addProperty("message", "Tài khoản " + phone + " đã bị khoá");
        } else if (user != null && user.has("password") && !"true".equals(request.param("is_forget"))) {
            result.addProperty("check_type", 1);
            result.addProperty("message", "Xin chào " + user.get("fullname").getAsString());
        } else {
            // The code is worked out from the phone's hash, so one phone always gets the same four
            // digits, and it is only stored under otps for tests to read: nothing is delivered to
            // the phone, though the reply says it was sent.
            String code = String.format("%04d", (phone.hashCode() & 0x7fffffff) % 10000);
            i(data).getAsJsonObject("otps").addProperty(phone, code);
            result.addProperty("check_type", 2);
            result.addProperty("expire_time", i(data).get("otpTtl").getAsInt());
            result.addProperty("message", "Mã OTP đã được gửi tới " + phone);
        }
        return ok(result, null);
    }

    /** POST v4/confirm-otp: phone + code_otp_client against the issued OTP. */
    static StubResponse confirmOtp(StubRequest request, JsonObject data) {
        String code = issuedOtp(data, request.param("phone"));
        if (code == null || !code.equals(request.param("code_otp_client"))) return error(400, "Mã OTP không đúng");
        i(data).getAsJsonObject("verified").addProperty(request.param("phone"), true);
        return ok(new JsonObject(), "Xác thực thành công");
    }

    /** POST v4/login: phone + password. */
    static StubResponse login(StubRequest request, JsonObject data) {
        JsonObject user = find(data, "phone", request.param("phone"));
        if (user == null || !user.has("password")
                || !user.get("password").getAsString().equals(request.param("password"))) {
            return error(400, "Sai số điện thoại hoặc mật khẩu");
        }
        bindDevice(data, user);
        return ok(userJson(user), "Đăng nhập thành công");
    }

    /** POST v4/register: a phone that passed its OTP gets an account; refer_code (a phone) must name a user. */
    static StubResponse register(StubRequest request, JsonObject data) {
        String phone = request.param("phone");
        if (!i(data).getAsJsonObject("verified").has(phone)) return error(400, "Số điện thoại chưa được xác thực");
        if (find(data, "phone", phone) != null) return error(400, "Số điện thoại đã được đăng ký");
        String name = request.param("name");
        if (name == null || name.trim().isEmpty()) return error(400, "Vui lòng nhập họ tên");
        String refer = request.param("refer_code");
        if (refer != null && find(data, "phone", refer) == null) return error(400, "Mã giới thiệu không tồn tại");
        JsonObject user = new JsonObject();
        int id = nextId(data);
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        String password = request.param("password");
        user.addProperty("password", password == null || password.isEmpty() ? phone : password);
        user.addProperty("fullname", name.trim());
        user.addProperty("access_token", "tok-" + id);
        user.addProperty("chip", 0);
        user.addProperty("amount", 0);
        user.addProperty("province", request.param("province"));
        if (refer != null) user.addProperty("referrer", refer);
        user.addProperty("locked", false);
        users(data).add(user);
        bindDevice(data, user);
        return ok(userJson(user), "Đăng ký thành công");
    }

    /** GET v4/province: the list is sent under "data". */
    static StubResponse provinces(StubRequest request, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("data", i(data).get("provinces").deepCopy());
        return StubResponse.json(200, body);
    }

    /** POST v4/forget-password: a new password for a phone whose OTP passed. */
    static StubResponse forgetPassword(StubRequest request, JsonObject data) {
        String phone = request.param("phone");
        JsonObject user = find(data, "phone", phone);
        if (user == null || !i(data).getAsJsonObject("verified").has(phone)) return error(400, "Yêu cầu không hợp lệ");
        String password = request.param("password");
        if (password == null || password.length() < 6 || !password.equals(request.param("confirmed"))) {
            return error(400, "Mật khẩu không hợp lệ");
        }
        user.addProperty("password", password);
        i(data).getAsJsonObject("verified").remove(phone);
        return ok(new JsonObject(), "Đổi mật khẩu thành công");
    }

    /** POST v4/reset-password: the signed-in user's old_password -> new_password. */
    static StubResponse resetPassword(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        if (!user.has("password") || !user.get("password").getAsString().equals(request.param("old_password"))) {
            return error(400, "Mật khẩu cũ không đúng");
        }
        String password = request.param("new_password");
        if (password == null || password.length() < 6) return error(400, "Mật khẩu không hợp lệ");
        user.addProperty("password", password);
        return ok(new JsonObject(), "Đổi mật khẩu thành công");
    }

    /** POST v4/user/profile/delete: the signed-in user, confirmed by password. */
    static StubResponse deleteProfile(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        if (!user.has("password") || !user.get("password").getAsString().equals(request.param("password"))) {
            return error(400, "Mật khẩu không đúng");
        }
        users(data).remove(user);
        return ok(new JsonObject(), "Đã xoá tài khoản");
    }

    /** POST v4/user/profile/update: the signed-in user's name, birthday, gender, province and avatar photo. */
    static StubResponse updateProfile(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        String name = request.param("full_name");
        if (name == null || name.trim().isEmpty()) return error(400, "Vui lòng nhập họ tên");
        user.addProperty("fullname", name.trim());
        if (user.has("update_name")) user.addProperty("update_name", true);
        if (request.param("avatar") != null) { // the picked photo, sent as a file part
            // Only the uploaded file's name goes into a made-up avatar URL; the photo itself is
            // not kept here.
            user.addProperty("avatar", "https://static.example/istudio/avatar/" + user.get("id").getAsString() + "/" + request.param("avatar"));
        }
        for (String key : new String[] {"birthday", "gender", "province"}) {
            if (request.param(key) != null && !"null".equals(request.param(key))) user.addProperty(key, request.param(key));
        }
        JsonObject result = new JsonObject();
        result.addProperty("full_name", user.get("fullname").getAsString());
        for (String key : new String[] {"birthday", "gender", "avatar"}) if (user.has(key)) result.add(key, user.get(key));
        return ok(result, "Cập nhật thành công");
    }

    /** GET v4/user/profile/show-referrer?refer_code=phone: the referrer's name; a failure's text is in "result". */
    static StubResponse showReferrer(StubRequest request, JsonObject data) {
        JsonObject referrer = find(data, "phone", request.param("refer_code"));
        if (referrer == null) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 404);
            body.addProperty("message", "Mã giới thiệu không tồn tại");
            body.addProperty("result", "Mã giới thiệu không tồn tại");
            return StubResponse.json(200, body);
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", referrer.get("fullname").getAsString());
        if (referrer.has("avatar")) result.add("avatar", referrer.get("avatar"));
        return ok(result, null);
    }

    /** POST v4/user/profile/reference: the signed-in user names the phone that invited them, once. */
    static StubResponse reference(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        String refer = request.param("refer_code");
        JsonObject referrer = find(data, "phone", refer);
        if (referrer == null || referrer == user) return error(400, "Mã giới thiệu không tồn tại");
        if (user.has("referrer")) return error(400, "Bạn đã nhập mã giới thiệu");
        user.addProperty("referrer", refer);
        return ok(new JsonObject(), "Cập nhật mã giới thiệu thành công");
    }

    /** GET v4/user/profile/list-referrer: the referral rules, how many users named the caller and the chips earned. */
    static StubResponse listReferrer(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        int count = 0;
        for (JsonElement e : users(data)) {
            JsonElement referrer = e.getAsJsonObject().get("referrer");
            if (referrer != null && referrer.getAsString().equals(user.get("phone").getAsString())) count++;
        }
        JsonObject refer = i(data).getAsJsonObject("refer");
        JsonObject result = new JsonObject();
        result.add("referer_policies", refer.get("policies").deepCopy());
        result.addProperty("users_count", count);
        result.addProperty("users_sum_chip", count * refer.get("chip").getAsInt());
        return ok(result, null);
    }

    /** GET v4/home: each card of "home" with its data drawn from the news, videos or vouchers. */
    static StubResponse home(StubRequest request, JsonObject data) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : i(data).getAsJsonArray("home")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            String source = card.remove("source").getAsString();
            int limit = card.has("limit") ? card.remove("limit").getAsInt() : Integer.MAX_VALUE;
            JsonArray items = new JsonArray();
            JsonArray from = i(data).getAsJsonArray(source.equals("vouchers") ? "vouchers" : "news");
            for (JsonElement item : from) {
                JsonObject o = item.getAsJsonObject();
                if (items.size() < limit && (source.equals("vouchers") || o.get("content_type").getAsString().equals(source))) {
                    items.add(o.deepCopy());
                }
            }
            card.add("data", items);
            cards.add(card);
        }
        return ok(cards, null);
    }

    /** GET v2/topnews / v2/topvideo: newest first; category_id 0 = all; update_at = the last item's publishDate. */
    static StubResponse newsList(StubRequest request, JsonObject data, String contentType) {
        String category = request.params().getOrDefault("category_id", "0");
        String cursor = request.param("update_at");
        int limit = Integer.parseInt(request.params().getOrDefault("limit", "10"));
        java.util.List<JsonObject> matches = new java.util.ArrayList<>();
        for (JsonElement e : i(data).getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("content_type").getAsString().equals(contentType)
                    && ("0".equals(category) || "null".equals(category) || o.get("catid").getAsString().equals(category))
                    && (cursor == null || o.get("publishDate").getAsString().compareTo(cursor) < 0)) {
                matches.add(o);
            }
        }
        matches.sort((a, b) -> b.get("publishDate").getAsString().compareTo(a.get("publishDate").getAsString()));
        JsonArray result = new JsonArray();
        for (JsonObject o : matches.subList(0, Math.min(limit, matches.size()))) result.add(o.deepCopy());
        return ok(result, null);
    }

    static StubResponse newsDetail(StubRequest request, JsonObject data, String contentType) {
        for (JsonElement e : i(data).getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(request.param("id")) && o.get("content_type").getAsString().equals(contentType)) {
                return ok(o.deepCopy(), null);
            }
        }
        return error(404, "Bài viết không tồn tại");
    }

    /**
     * GET v2/video/detail?id&update_at: the video under "data" (on the first page) and under "relate" the other
     * videos, a page of v2/topvideo from the update_at cursor.
     */
    static StubResponse videoDetail(StubRequest request, JsonObject data) {
        JsonObject body = JsonParser.parseString(new String(newsDetail(request, data, "video").body(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (body.get("status").getAsInt() != 200) return StubResponse.json(200, body);
        JsonObject result = new JsonObject();
        result.add("data", body.get("result"));
        JsonArray relate = new JsonArray();
        for (JsonElement e : JsonParser.parseString(new String(newsList(request, data, "video").body(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("result")) {
            if (!e.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) relate.add(e);
        }
        result.add("relate", relate);
        return ok(result, null);
    }

    /** GET v4/user/history (type chip ...) / v4/transaction (money): the user's entries of that kind, page from 0. */
    static StubResponse history(StubRequest request, JsonObject data, String type) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        int page = Integer.parseInt(request.params().getOrDefault("page", "0"));
        int limit = Integer.parseInt(request.params().getOrDefault("limit", "15"));
        JsonArray mine = new JsonArray();
        for (JsonElement e : i(data).getAsJsonArray("history")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user").getAsInt() == user.get("id").getAsInt() && o.get("kind").getAsString().equals(type)) mine.add(o);
        }
        JsonArray result = new JsonArray();
        for (int k = page * limit; k < Math.min(mine.size(), (page + 1) * limit); k++) result.add(mine.get(k).deepCopy());
        return ok(result, null);
    }

    /** GET v4/bank/list-bank: the banks to pick from, under "data". */
    static StubResponse banks(StubRequest request, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("data", i(data).get("banks").deepCopy());
        return StubResponse.json(200, body);
    }

    /** GET v4/bank/list-bank-user: the signed-in user's payout accounts, each with its bank. */
    static StubResponse userBanks(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonArray result = new JsonArray();
        for (JsonElement e : i(data).getAsJsonArray("userBanks")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("user").getAsInt() != user.get("id").getAsInt()) continue;
            JsonObject item = account.deepCopy();
            item.remove("user");
            item.add("bank", findIn(i(data).getAsJsonArray("banks"), "id", account.get("bank").getAsString()).deepCopy());
            result.add(item);
        }
        return ok(result, null);
    }

    /** POST v4/bank/store|update|set-default|delete: one default account per user. */
    static StubResponse changeUserBank(StubRequest request, JsonObject data, String action) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonArray accounts = i(data).getAsJsonArray("userBanks");
        JsonObject account = null;
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user").getAsInt() == user.get("id").getAsInt() && a.get("id").getAsString().equals(request.param("user_bank_id"))) account = a;
        }
        if (!action.equals("store") && account == null) return error(404, "Tài khoản ngân hàng không tồn tại");
        if (action.equals("delete")) {
            accounts.remove(account);
            return ok(new JsonObject(), "Đã xóa tài khoản");
        }
        if (!action.equals("set-default")) {
            String number = request.param("account_number");
            if (number == null || !number.matches("\\d{6,19}")) return error(400, "Số tài khoản không hợp lệ");
            if (request.param("list_bank_id") == null || findIn(i(data).getAsJsonArray("banks"), "id", request.param("list_bank_id")) == null) {
                return error(400, "Vui lòng chọn ngân hàng");
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("id", String.valueOf(100 + accounts.size() + user.get("id").getAsInt() * 10));
                account.addProperty("user", user.get("id").getAsInt());
                account.addProperty("set_default", 0);
                accounts.add(account);
            }
            account.addProperty("bank", request.param("list_bank_id"));
            account.addProperty("account_number", number);
            account.addProperty("account_name", request.params().getOrDefault("account_name", "").toUpperCase());
        }
        if ("1".equals(request.param("set_default"))) {
            for (JsonElement e : accounts) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("user").getAsInt() == user.get("id").getAsInt()) a.addProperty("set_default", a == account ? 1 : 0);
            }
        }
        return ok(new JsonObject(), action.equals("store") ? "Thêm tài khoản thành công" : "Cập nhật thành công");
    }

    /**
     * GET qr_link?amount&addInfo: a PNG of the QR code holding the bank and account the path names
     * ("bank-account-template.jpg"), the amount and the transfer message; 400 without an amount.
     */
    static StubResponse transferQr(StubRequest request, JsonObject data) {
        String[] parts = request.path().substring(request.path().lastIndexOf('/') + 1).split("-");
        String amount = request.param("amount");
        if (amount == null || parts.length < 2) return StubResponse.empty(400);
        // The QR holds bank, account, amount and addInfo joined by bars (a path ending
        // 970-123456-compact.jpg with amount 50000 gives 970|123456|50000|addInfo), not a banking
        // payment payload; the template part is dropped, and a PNG comes back even though the path
        // names a .jpg.
        String text = parts[0] + "|" + parts[1] + "|" + amount + "|" + request.param("addInfo");
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 160, 160);
            java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) png.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(png, "png", out);
            return new StubResponse(200, "image/png", out.toByteArray());
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject findIn(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------

    static JsonObject i(JsonObject data) {
        return data.getAsJsonObject("istudio");
    }

    static JsonArray users(JsonObject data) {
        return i(data).getAsJsonArray("users");
    }

    /** The user of the request's bearer token, or null. */
    static JsonObject user(StubRequest request, JsonObject data) {
        String auth = request.header("Authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : find(data, "access_token", auth.substring(7));
    }

    static JsonObject find(JsonObject data, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : users(data)) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(key) && !user.get(key).isJsonNull() && user.get(key).getAsString().equals(value)) return user;
        }
        return null;
    }

    /** The device that asked check-info for this phone now signs in as this user. */
    private static void bindDevice(JsonObject data, JsonObject user) {
        JsonElement udid = i(data).getAsJsonObject("devices").get(user.get("phone").getAsString());
        if (udid != null) user.add("udid", udid);
    }

    private static int nextId(JsonObject data) {
        int max = 0;
        for (JsonElement e : users(data)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** A user as parseItemUserLogin reads it: no password; is_password tells whether there is one. */
    static JsonObject userJson(JsonObject user) {
        JsonObject json = user.deepCopy();
        json.remove("password");
        json.addProperty("is_password", user.has("password"));
        return json;
    }

    static StubResponse ok(JsonElement result, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("result", result);
        if (message != null) body.addProperty("message", message);
        return StubResponse.json(200, body);
    }

    static StubResponse error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.addProperty("msg", message);
        return StubResponse.json(200, body);
    }

    private static JsonObject load() {
        try {
            InputStream in = IstudioApi.class.getResourceAsStream("istudio.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/istudio.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                json.add("otps", new JsonObject());
                json.add("verified", new JsonObject());
                json.add("devices", new JsonObject());
                return json;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("istudio.json", e);
        }
    }
}
