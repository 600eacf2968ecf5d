// Stand-in for the istudio backend's voucher endpoints (https://app.example/api/ and https://portal.example/api/),
// which can't be had here: replies built from istudio-voucher.json in the shapes istudio's parsers read.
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
 * Bodies are {"status":200,"result":...,"msg":...}; failures are HTTP 200 with {"status":code,"msg":text}
 * (paymentQr's parser reads "message", so both are sent). The caller is the user of istudio.json's users (the
 * list IstudioApi signs in from) whose access_token comes as the Authorization bearer or the access_token param.
 * A voucher the user owns is an "endow" (its uniqueId); its tab is status / sub_status. Data lives in
 * server.data() under "istudioVoucher".
 */
final class IstudioVoucherApi {

    private static final String API = "app.example/api/";
    private static final String PORTAL = "portal.example/api/";

    private IstudioVoucherApi() {
    }

    static void register(StubServer server) {
        server.data().add("istudioVoucher", load());
        server.on(API + "v4/my-voucher/tab-voucher", IstudioVoucherApi::tabs);
        server.on(API + "v4/my-voucher", IstudioVoucherApi::myVouchers);
        server.on(API + "v4/my-voucher/voucher-detail", IstudioVoucherApi::detail);
        server.on(PORTAL + "v2.1/istudio/endow/voucher/detail/same", IstudioVoucherApi::same);
        server.on(API + "v2/user/accessGift", IstudioVoucherApi::accessGift);
        server.on(API + "v4/my-voucher/change-status-endow", IstudioVoucherApi::changeStatus);
        server.on(API + "v2/voucher/paymentQr", IstudioVoucherApi::paymentQr);
        server.on(API + "v4/cashback/store", IstudioVoucherApi::review);
        server.on(API + "v4/upload-image", IstudioVoucherApi::uploadImages);
        server.on(API + "v2/account/history", IstudioVoucherApi::accountHistory);
        server.on(API + "v2/user/name", IstudioVoucherApi::userName);
        server.on(API + "v2/user/introduce", IstudioVoucherApi::introduce);
        server.on(API + "v2/user/introduce/list", IstudioVoucherApi::introduced);
        server.on(API + "v4/my-voucher/report-endow", IstudioVoucherApi::report);
        server.on(API + "v4/collection_game/index", IstudioVoucherApi::campaigns);
        server.on(API + "v4/collection_game/show", IstudioVoucherApi::campaign);
        server.on(API + "v4/collection_game/join-mission", (r, d) -> mission(r, d, false));
        server.on(API + "v4/collection_game/receive-reward-mission", (r, d) -> mission(r, d, true));
        server.on(API + "v4/collection-game/join-game", IstudioVoucherApi::upload);
        server.on(API + "v4/location/list-check-in", IstudioVoucherApi::checkIns);
        server.on(API + "v4/location/scan-qr", IstudioVoucherApi::scanCheckIn);
        server.on("app.backend.example/api/partner/app-chat/list-device", IstudioVoucherApi::devices);
        for (JsonElement device : v(server.data()).getAsJsonArray("devices")) {
            String id = device.getAsJsonObject().get("id").getAsString();
            server.on("app.backend.example/api/partner/chat/get-messages-app/" + id, (r, d) -> messages(r, d, id));
        }
        server.on(API + "partner/chat/store", IstudioVoucherApi::storeMessage);
        server.on(API + "v2/user/registerdevice", IstudioVoucherApi::registerDevice);
        server.on(API + "v4/notification/count-action", IstudioVoucherApi::countAction);
    }

    /** The caller's own chip history (userId must be the caller), page by page from 1. */
    static StubResponse accountHistory(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null || !user.get("id").getAsString().equals(request.param("userId"))) return error(401, "Vui lòng đăng nhập");
        int page = Integer.parseInt(request.params().getOrDefault("page", "1"));
        int limit = Integer.parseInt(request.params().getOrDefault("limit", "15"));
        JsonArray mine = new JsonArray();
        for (JsonElement e : v(data).getAsJsonArray("account_history")) {
            if (e.getAsJsonObject().get("user").equals(user.get("id"))) mine.add(e.deepCopy());
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) result.add(mine.get(i));
        return ok(result, null);
    }

    /** A user's display name by id (the referral code). */
    static StubResponse userName(StubRequest request, JsonObject data) {
        JsonObject named = find(IstudioApi.users(data), "id", request.param("user_id"));
        return named == null ? error(404, "Không tìm thấy người dùng") : ok(named.get("fullname"), null);
    }

    /** The caller names who introduced them: once, an existing user other than themselves. */
    static StubResponse introduce(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null || !user.get("id").getAsString().equals(request.param("user_id"))) return error(401, "Vui lòng đăng nhập");
        JsonObject presenter = find(IstudioApi.users(data), "id", request.param("presenter_id"));
        if (presenter == null || presenter.get("id").equals(user.get("id"))) return error(400, "Mã giới thiệu không hợp lệ");
        JsonObject presenters = v(data).getAsJsonObject("presenters");
        if (presenters.has(user.get("id").getAsString())) return error(400, "Bạn đã nhập mã giới thiệu");
        presenters.add(user.get("id").getAsString(), presenter.get("id"));
        return ok(null, "Đã xác nhận người giới thiệu " + presenter.get("fullname").getAsString());
    }

    /** The users the given presenter introduced. */
    static StubResponse introduced(StubRequest request, JsonObject data) {
        JsonArray result = new JsonArray();
        JsonObject presenters = v(data).getAsJsonObject("presenters");
        for (String id : presenters.keySet()) {
            if (!presenters.get(id).getAsString().equals(request.param("presenter_id"))) continue;
            JsonObject u = find(IstudioApi.users(data), "id", id);
            JsonObject item = new JsonObject();
            item.add("id", u.get("id"));
            item.add("name", u.get("fullname"));
            result.add(item);
        }
        return ok(result, null);
    }

    /** A device's push token: a known device (id) keeps its id, a new one gets the next. */
    static StubResponse registerDevice(StubRequest request, JsonObject data) {
        if (request.param("device_id") == null || request.param("device_id").isEmpty()) return error(400, "Thiếu token");
        JsonObject devices = v(data).getAsJsonObject("push_devices");
        String id = request.param("id") != null && devices.has(request.param("id")) ? request.param("id") : String.valueOf(devices.size() + 1);
        devices.addProperty(id, request.param("device_id"));
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return ok(result, null);
    }

    /** Counts a push notification as received or read, once per device. */
    static StubResponse countAction(StubRequest request, JsonObject data) {
        String type = request.param("type");
        if (!"received".equals(type) && !"read".equals(type)) return error(400, "Sai loại thống kê");
        JsonObject counts = v(data).getAsJsonObject("push_counts");
        String key = request.param("id") + ":" + type;
        if (!counts.has(key)) counts.add(key, new JsonArray());
        JsonArray seen = counts.getAsJsonArray(key);
        if (!seen.contains(new com.google.gson.JsonPrimitive(request.param("device_id")))) seen.add(request.param("device_id"));
        return ok(new com.google.gson.JsonPrimitive(seen.size()), null);
    }

    /** The devices of the staff user's store, each with its last message, and the quick replies. */
    static StubResponse devices(StubRequest request, JsonObject data) {
        JsonObject store = staffStore(request, data);
        if (store == null) return error(403, "Tài khoản không quản lý cửa hàng");
        JsonArray devices = new JsonArray();
        for (JsonElement e : v(data).getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (!device.get("store").equals(store.get("id"))) continue;
            JsonObject out = device.deepCopy();
            JsonArray messages = v(data).getAsJsonObject("messages").getAsJsonArray(device.get("id").getAsString());
            out.addProperty("count", messages.size());
            if (!messages.isEmpty()) {
                JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
                out.add("message", last.get("message"));
                out.add("sender", last.get("name"));
                out.add("createdAt", last.get("createdAt"));
            }
            devices.add(out);
        }
        JsonObject result = new JsonObject();
        result.add("devices", devices);
        result.add("suggests", v(data).get("suggests").deepCopy());
        return ok(result, null);
    }

    static StubResponse messages(StubRequest request, JsonObject data, String deviceId) {
        JsonObject store = staffStore(request, data);
        JsonObject device = find(v(data).getAsJsonArray("devices"), "id", deviceId);
        if (store == null || !device.get("store").equals(store.get("id"))) return error(403, "Không có quyền xem thiết bị này");
        return ok(v(data).getAsJsonObject("messages").get(deviceId).deepCopy(), null);
    }

    /** A staff reply to a device, kept in its conversation. */
    static StubResponse storeMessage(StubRequest request, JsonObject data) {
        JsonObject store = staffStore(request, data);
        JsonObject device = find(v(data).getAsJsonArray("devices"), "id", request.param("signage_device_id"));
        if (store == null || device == null || !device.get("store").equals(store.get("id"))) return error(403, "Không có quyền");
        JsonArray messages = v(data).getAsJsonObject("messages").getAsJsonArray(device.get("id").getAsString());
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(messages.size() + 1));
        message.add("deviceId", device.get("deviceId"));
        message.add("storeId", store.get("id"));
        message.add("userId", JsonParser.parseString(request.params().getOrDefault("user_id", "null")));
        message.addProperty("message", request.param("content"));
        message.addProperty("type", request.param("type"));
        messages.add(message);
        return ok(message, null);
    }

    /** The store of the signed-in istudio user, if the user is a store's staff. */
    private static JsonObject staffStore(StubRequest request, JsonObject data) {
        JsonObject staff = IstudioApi.user(request, data);
        return staff == null ? null : staff.getAsJsonObject("store");
    }

    static StubResponse campaigns(StubRequest request, JsonObject data) {
        JsonArray result = new JsonArray();
        for (JsonElement e : v(data).getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("missions");
            result.add(c);
        }
        return ok(result, null);
    }

    /** A campaign with its missions, each with the caller's status: 1 joined, 2 done, 3 reward received. */
    static StubResponse campaign(StubRequest request, JsonObject data) {
        JsonObject c = find(v(data).getAsJsonArray("campaigns"), "id", request.param("id"));
        if (c == null) return error(404, "Chiến dịch không tồn tại");
        JsonObject out = c.deepCopy();
        JsonObject user = user(request, data);
        for (JsonElement m : out.getAsJsonArray("missions")) {
            String status = user == null ? null : missionStatus(data, user).has(m.getAsJsonObject().get("id").getAsString())
                    ? missionStatus(data, user).get(m.getAsJsonObject().get("id").getAsString()).getAsString() : null;
            if (status != null) m.getAsJsonObject().addProperty("status", status);
        }
        return ok(out, null);
    }

    /** Join (status 1) or, for a done mission (2), take its chips (3). */
    static StubResponse mission(StubRequest request, JsonObject data, boolean reward) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonObject mission = null;
        for (JsonElement c : v(data).getAsJsonArray("campaigns")) {
            JsonObject m = find(c.getAsJsonObject().getAsJsonArray("missions"), "id", request.param("id"));
            if (m != null) mission = m;
        }
        if (mission == null) return error(404, "Nhiệm vụ không tồn tại");
        JsonObject statuses = missionStatus(data, user);
        String id = mission.get("id").getAsString();
        String status = statuses.has(id) ? statuses.get(id).getAsString() : "0";
        if (!reward) {
            if (!status.equals("0")) return error(400, "Bạn đã tham gia nhiệm vụ này");
            statuses.addProperty(id, "1");
            return ok(new com.google.gson.JsonPrimitive("1"), "Đã tham gia nhiệm vụ " + mission.get("name").getAsString());
        }
        if (!status.equals("2")) return error(400, "Nhiệm vụ chưa hoàn thành");
        int chip = mission.get("chip").getAsInt();
        user.addProperty("chip", user.get("chip").getAsInt() + chip);
        statuses.addProperty(id, "3");
        return ok(new com.google.gson.JsonPrimitive(chip), "Nhận thưởng thành công +" + chip + " Chip");
    }

    /** Photos or videos for an upload campaign; the files arrive as multipart parts. */
    static StubResponse upload(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonObject c = find(v(data).getAsJsonArray("campaigns"), "id", request.param("id"));
        if (c == null) return error(404, "Chiến dịch không tồn tại");
        String files = request.param("videos[]");
        if (files == null || files.isEmpty()) return error(400, "Vui lòng chọn ảnh hoặc video");
        JsonObject entry = new JsonObject();
        entry.add("user", user.get("id"));
        entry.add("campaign", c.get("id"));
        entry.addProperty("files", files);
        entry.addProperty("title", request.param("title"));
        v(data).getAsJsonArray("uploads").add(entry);
        return ok(new com.google.gson.JsonPrimitive(files.split(",").length), "Gửi bài dự thi thành công");
    }

    static StubResponse checkIns(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonObject checkin = v(data).getAsJsonObject("checkin");
        JsonArray done = checkedIn(data, user);
        JsonArray locations = new JsonArray();
        int chip = 0;
        for (JsonElement e : checkin.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            boolean checked = done.contains(l.get("id"));
            if (checked) chip += l.get("chip").getAsInt();
            l.addProperty("checked", checked);
            locations.add(l);
        }
        JsonObject name = new JsonObject();
        name.add("name", checkin.get("name"));
        JsonObject result = new JsonObject();
        result.add("location_name", name);
        result.add("locations", locations);
        result.addProperty("chipCheckedIn", chip);
        result.addProperty("countCheckedIn", done.size());
        return ok(result, null);
    }

    /** The QR text is the place's id; the device must be within radius_m of it, once per place. */
    static StubResponse scanCheckIn(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        JsonObject checkin = v(data).getAsJsonObject("checkin");
        JsonObject place = find(checkin.getAsJsonArray("locations"), "id", request.param("id"));
        if (place == null) return error(404, "Mã QR không phải điểm check in");
        double lat = Double.parseDouble(request.params().getOrDefault("lat", "0"));
        double lng = Double.parseDouble(request.params().getOrDefault("long", "0"));
        double dLat = Math.toRadians(lat - place.get("lat").getAsDouble());
        double dLng = Math.toRadians(lng - place.get("lng").getAsDouble()) * Math.cos(Math.toRadians(lat));
        if (6371000 * Math.sqrt(dLat * dLat + dLng * dLng) > checkin.get("radius_m").getAsDouble()) {
            return error(400, "Bạn đang ở quá xa " + place.get("name").getAsString());
        }
        JsonArray done = checkedIn(data, user);
        if (done.contains(place.get("id"))) return error(400, "Bạn đã check in tại đây rồi");
        done.add(place.get("id"));
        int chip = place.get("chip").getAsInt();
        user.addProperty("chip", user.get("chip").getAsInt() + chip);
        JsonObject result = new JsonObject();
        result.addProperty("content", "Bạn đã check in tại " + place.get("name").getAsString());
        result.addProperty("chip", String.valueOf(chip));
        return ok(result, "Check in thành công");
    }

    private static JsonObject missionStatus(JsonObject data, JsonObject user) {
        JsonObject all = v(data).getAsJsonObject("mission_status");
        String id = user.get("id").getAsString();
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    private static JsonArray checkedIn(JsonObject data, JsonObject user) {
        JsonObject all = v(data).getAsJsonObject("checked_in");
        String id = user.get("id").getAsString();
        if (!all.has(id)) all.add(id, new JsonArray());
        return all.getAsJsonArray(id);
    }

    static StubResponse tabs(StubRequest request, JsonObject data) {
        if (user(request, data) == null) return error(401, "Vui lòng đăng nhập");
        return ok(v(data).get("tabs").deepCopy(), null);
    }

    /** The user's endows in one tab, page by page (page from 0). */
    static StubResponse myVouchers(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null) return error(401, "Vui lòng đăng nhập");
        int page = Integer.parseInt(request.params().getOrDefault("page", "0"));
        int limit = Integer.parseInt(request.params().getOrDefault("limit", "15"));
        JsonArray matches = new JsonArray();
        for (JsonElement e : v(data).getAsJsonArray("endows")) {
            JsonObject endow = e.getAsJsonObject();
            if (endow.get("user").getAsInt() == user.get("id").getAsInt()
                    && endow.get("status").getAsString().equals(request.param("status"))
                    && endow.get("sub_status").getAsString().equals(request.param("sub_status"))) {
                matches.add(voucherOf(data, endow));
            }
        }
        JsonArray result = new JsonArray();
        for (int i = page * limit; i < Math.min(matches.size(), (page + 1) * limit); i++) result.add(matches.get(i));
        return ok(result, null);
    }

    static StubResponse detail(StubRequest request, JsonObject data) {
        JsonObject endow = find(v(data).getAsJsonArray("endows"), "uniqueId", request.param("unique_id"));
        if (endow != null) return ok(voucherOf(data, endow), null);
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", request.param("id"));
        return voucher == null ? error(404, "Voucher không tồn tại") : ok(voucherOf(data, voucher, null), null);
    }

    /** Other vouchers of the same store. */
    static StubResponse same(StubRequest request, JsonObject data) {
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", request.param("id"));
        if (voucher == null) return error(404, "Voucher không tồn tại");
        JsonArray result = new JsonArray();
        for (JsonElement e : v(data).getAsJsonArray("vouchers")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("store").equals(voucher.get("store")) && !other.get("id").equals(voucher.get("id"))) {
                result.add(voucherOf(data, other, null));
            }
        }
        return ok(result, null);
    }

    /** Exchanges chips for a voucher: the price is the voucher's own, checked against and taken off the balance. */
    static StubResponse accessGift(StubRequest request, JsonObject data) {
        JsonObject user = user(request, data);
        if (user == null || !user.get("id").getAsString().equals(request.param("userId"))) {
            return error(401, "Vui lòng đăng nhập và thử lại!");
        }
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", request.param("itemId"));
        if (voucher == null) return error(404, "Voucher không tồn tại");
        int price = voucher.get("price").getAsInt();
        int chip = user.get("chip").getAsInt();
        if (chip < price) return error(400, "Bạn không đủ Chip để đổi voucher này");
        user.addProperty("chip", chip - price);
        JsonArray endows = v(data).getAsJsonArray("endows");
        JsonObject endow = new JsonObject();
        endow.addProperty("uniqueId", "e" + user.get("id").getAsString() + "-" + endows.size());
        endow.add("user", user.get("id"));
        endow.add("voucher", voucher.get("id"));
        endow.addProperty("status", 1);
        endow.addProperty("sub_status", voucher.get("paymentType").getAsInt() == 2 ? 11 : 12);
        endow.addProperty("statusType", 0);
        endows.add(endow);
        return ok(voucherOf(data, endow), "Đổi voucher thành công! Bạn còn " + (chip - price) + " Chip");
    }

    /** Redeemed at the counter: the endow moves to the used tab; result is how many times it was used. */
    static StubResponse changeStatus(StubRequest request, JsonObject data) {
        JsonObject endow = ownEndow(request, data, request.param("endow_id"));
        if (endow == null) return error(404, "Voucher không tồn tại");
        if (endow.get("statusType").getAsInt() == 3) return error(400, "Voucher đã được sử dụng");
        use(data, endow);
        return ok(new com.google.gson.JsonPrimitive("1"), "Sử dụng voucher thành công");
    }

    /** Redeemed by the store's QR: the scanned store must be the voucher's store. */
    static StubResponse paymentQr(StubRequest request, JsonObject data) {
        JsonObject endow = ownEndow(request, data, request.param("voucher_id"));
        if (endow == null) return error(404, "Voucher không tồn tại");
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", endow.get("voucher").getAsString());
        if (!voucher.get("store").getAsString().equals(request.param("store_id"))) {
            return error(400, "Mã QR không thuộc cửa hàng áp dụng voucher");
        }
        if (endow.get("statusType").getAsInt() == 3) return error(400, "Voucher đã được sử dụng");
        use(data, endow);
        return ok(null, "Sử dụng voucher thành công");
    }

    /**
     * The review after use, or a cashback claim (paymentType other than 2: needs a payout account and an
     * invoice photo). The review is kept on the endow.
     */
    static StubResponse review(StubRequest request, JsonObject data) {
        JsonObject review = JsonParser.parseString(request.params().getOrDefault("review", "{}")).getAsJsonObject();
        JsonObject endow = ownEndow(request, data, review.has("uniqueId") ? review.get("uniqueId").getAsString() : null);
        if (endow == null) return error(404, "Voucher không tồn tại");
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", endow.get("voucher").getAsString());
        if (voucher.get("paymentType").getAsInt() != 2) {
            if ("null".equals(request.param("bank_id")) || request.param("bank_id") == null) {
                return error(400, "Vui lòng chọn tài khoản nhận tiền");
            }
            if (!request.params().getOrDefault("receipt_image", "null").startsWith("[\"")) {
                return error(400, "Vui lòng tải ảnh hoá đơn");
            }
            use(data, endow);
        }
        endow.add("review", review);
        return ok(null, "Gửi đánh giá thành công");
    }

    /**
     * A voucher's photos (invoice, report): the kept old_images plus the new image parts become its list, each
     * new file at a URL of its own; with neither, the list stored so far comes back.
     */
    static StubResponse uploadImages(StubRequest request, JsonObject data) {
        JsonObject endow = ownEndow(request, data, request.param("endow_id"));
        if (endow == null) return error(404, "Voucher không tồn tại");
        if (request.param("old_images") != null || request.param("images[]") != null) {
            JsonArray images = request.param("old_images") == null ? new JsonArray()
                    : JsonParser.parseString(request.param("old_images")).getAsJsonArray();
            for (String file : request.params().getOrDefault("images[]", "").split(",")) {
                if (!file.isEmpty()) images.add("https://static.example/istudio/endow/" + endow.get("uniqueId").getAsString() + "/" + file);
            }
            endow.add("images", images);
        }
        JsonObject result = new JsonObject();
        result.add("images", endow.has("images") ? endow.get("images").deepCopy() : new JsonArray());
        result.add("original_images", result.get("images").deepCopy());
        return ok(result, null);
    }

    /** A voucher the store would not accept: an unused one is put under complaint with the user's note. */
    static StubResponse report(StubRequest request, JsonObject data) {
        JsonObject endow = ownEndow(request, data, request.param("endow_id"));
        if (endow == null) return error(404, "Voucher không tồn tại");
        if (endow.get("statusType").getAsInt() == 3) return error(400, "Voucher đã được sử dụng");
        endow.addProperty("statusType", 12);
        endow.addProperty("report", request.param("note_reason"));
        if (request.param("images") != null) endow.add("report_images", JsonParser.parseString(request.param("images")));
        return ok(null, "Đã gửi khiếu nại, chúng tôi sẽ phản hồi sớm nhất");
    }

    private static void use(JsonObject data, JsonObject endow) {
        JsonObject used = v(data).getAsJsonObject("used_tab");
        for (String key : used.keySet()) endow.add(key, used.get(key));
    }

    private static JsonObject ownEndow(StubRequest request, JsonObject data, String uniqueId) {
        JsonObject user = user(request, data);
        JsonObject endow = find(v(data).getAsJsonArray("endows"), "uniqueId", uniqueId);
        return user == null || endow == null || endow.get("user").getAsInt() != user.get("id").getAsInt() ? null : endow;
    }

    private static JsonObject voucherOf(JsonObject data, JsonObject endow) {
        JsonObject voucher = find(v(data).getAsJsonArray("vouchers"), "id", endow.get("voucher").getAsString());
        return voucherOf(data, voucher, endow);
    }

    /** A voucher in ItemVoucher's shape, its store inlined; with an endow, the user's copy of it. */
    private static JsonObject voucherOf(JsonObject data, JsonObject voucher, JsonObject endow) {
        JsonObject out = voucher.deepCopy();
        out.add("store", find(v(data).getAsJsonArray("stores"), "id", voucher.get("store").getAsString()).deepCopy());
        out.addProperty("uniqueId", endow == null ? voucher.get("id").getAsString() : endow.get("uniqueId").getAsString());
        if (endow != null) {
            out.add("userId", endow.get("user"));
            out.add("statusType", endow.get("statusType"));
        }
        return out;
    }

    static JsonObject user(StubRequest request, JsonObject data) {
        String auth = request.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : request.param("access_token");
        return token == null ? null : find(IstudioApi.users(data), "access_token", token);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonObject v(JsonObject data) {
        return data.getAsJsonObject("istudioVoucher");
    }

    static StubResponse ok(JsonElement result, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        if (result != null) body.add("result", result);
        if (msg != null) {
            body.addProperty("msg", msg);
            body.addProperty("message", msg);
        }
        return StubResponse.json(200, body);
    }

    static StubResponse error(int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.addProperty("message", msg);
        return StubResponse.json(200, body);
    }

    private static JsonObject load() {
        try {
            InputStream in = IstudioVoucherApi.class.getResourceAsStream("istudio-voucher.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/istudio-voucher.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("istudio-voucher.json", e);
        }
    }
}
