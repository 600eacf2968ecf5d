// Stand-in for the utility library's backend (vn.go.fenvibex ServiceManager, https://utility.example/api/),
// which can't be had here: replies built from utility.json in the shapes the library's Gson models read.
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
 * Bodies are the bare result (an object or an array), as ServiceManager parses them. Every request carries
 * versionCode and appKey; a wrong appKey gets HTTP 403, which the library shows as its network error (its
 * parser has no error shape). Data lives in server.data() under "utility".
 */
final class UtilityApi {

    private static final String HOST = "utility.example";

    private UtilityApi() {
    }

    static void register(StubServer server) {
        server.data().add("utility", load());
        server.guard(HOST, UtilityApi::checkAppKey);
        server.on(HOST + "/api/menu", UtilityApi::menu);
        server.on(HOST + "/api/weather", UtilityApi::weather);
        server.on(HOST + "/api/weather/location", (r, d) -> ok(u(d).get("locations").deepCopy()));
        server.on(HOST + "/api/gold", (r, d) -> ok(priced(u(d), "gold")));
        server.on(HOST + "/api/currency", (r, d) -> ok(priced(u(d), "currency")));
        server.on(HOST + "/api/currency/calculator", UtilityApi::calculator);
        server.on(HOST + "/api/car", (r, d) -> ok(priced(u(d), "car")));
        server.on(HOST + "/api/bike", (r, d) -> ok(priced(u(d), "bike")));
        server.on(HOST + "/api/covid", UtilityApi::covid);
    }

    static StubResponse checkAppKey(StubRequest request, JsonObject data) {
        if (request.param("versionCode") == null || !u(data).get("appKey").getAsString().equals(request.param("appKey"))) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 403);
            body.addProperty("msg", "Invalid appKey");
            return StubResponse.json(403, body);
        }
        return null;
    }

    /** One card per menu entry, its data the JSON string of the first (or the entry's "group") item of its data set (weather: ?key=). */
    static StubResponse menu(StubRequest request, JsonObject data) {
        JsonObject u = u(data);
        JsonArray cards = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("menu")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            JsonElement payload = switch (card.get("contentType").getAsString()) {
                case "weather" -> weatherOf(u, request.param("key"));
                case "gold_price" -> priced(u, "gold").get(0);
                case "exchangerate" -> priced(u, "currency").get(0);
                case "car_price" -> group(priced(u, "car"), card.has("group") ? card.get("group").getAsString() : null);
                case "bike_price" -> priced(u, "bike").get(0);
                case "covid" -> u.getAsJsonObject("covid").get("general");
                default -> null;
            };
            if (payload != null) card.addProperty("data", payload.toString());
            cards.add(card);
        }
        return ok(cards);
    }

    static StubResponse weather(StubRequest request, JsonObject data) {
        JsonObject weather = weatherOf(u(data), request.param("key"));
        return weather == null ? StubResponse.json(404, new JsonObject()) : ok(weather);
    }

    /** generalInfo from the location's entry; hourly and daily forecasts around its temperature. */
    private static JsonObject weatherOf(JsonObject u, String key) {
        JsonObject now = key == null ? null : u.getAsJsonObject("weather").getAsJsonObject(key);
        if (now == null) return null;
        JsonObject general = now.deepCopy();
        for (JsonElement l : u.getAsJsonArray("locations")) {
            if (l.getAsJsonObject().get("key").getAsString().equals(key)) general.add("name", l.getAsJsonObject().get("name"));
        }
        general.addProperty("date", u.get("updateTime").getAsString());
        int t = Integer.parseInt(now.get("temperature").getAsString().replace("°", ""));
        JsonArray hours = new JsonArray();
        JsonArray days = new JsonArray();
        int i = 0;
        for (JsonElement h : u.getAsJsonArray("hours")) {
            JsonObject hour = new JsonObject();
            hour.add("time", h);
            // The hourly and daily rows are made up from the current temperature rather than taken
            // from any forecast: with t = 30, hour i reads 30 + i mod 3 and rain 10·i percent, and
            // day i ranges from 27 + i to 33 + i.
            hour.addProperty("temperature", (t + i % 3) + "°");
            hour.addProperty("rain", (10 * i) + "%");
            hour.add("icon", now.get("icon"));
            hours.add(hour);
            JsonObject day = new JsonObject();
            day.add("date", u.getAsJsonArray("days").get(i));
            day.addProperty("min", (t - 3 + i) + "°");
            day.addProperty("max", (t + 3 + i) + "°");
            day.addProperty("rain", (5 * i) + "%");
            day.add("icon", now.get("icon"));
            days.add(day);
            i++;
        }
        JsonObject weather = new JsonObject();
        weather.add("generalInfo", general);
        weather.add("hourList", hours);
        weather.add("dayList", days);
        return weather;
    }

    /** The named group of a data set (the card's featured one), else its first. */
    private static JsonElement group(JsonArray list, String name) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e;
        return list.get(0);
    }

    /** A data set's groups with the common update time. */
    private static JsonArray priced(JsonObject u, String name) {
        JsonArray list = u.getAsJsonArray(name).deepCopy();
        for (JsonElement e : list) e.getAsJsonObject().add("updateTime", u.get("updateTime"));
        return list;
    }

    /** The converter's currencies: every code once, first source wins. */
    static StubResponse calculator(StubRequest request, JsonObject data) {
        JsonObject u = u(data);
        JsonArray all = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement source : u.getAsJsonArray("currency")) {
            for (JsonElement c : source.getAsJsonObject().getAsJsonArray("data")) {
                if (seen.add(c.getAsJsonObject().get("code").getAsString())) all.add(c.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("source", u.getAsJsonArray("currency").get(0).getAsJsonObject().get("name"));
        result.add("updateTime", u.get("updateTime"));
        result.add("data", all);
        return ok(result);
    }

    /** type=vn only: totals, a row per province (cases falling with the order) and a chart of the last days. */
    static StubResponse covid(StubRequest request, JsonObject data) {
        if (!"vn".equals(request.param("type"))) return StubResponse.json(404, new JsonObject());
        JsonObject covid = u(data).getAsJsonObject("covid");
        JsonArray provinces = new JsonArray();
        int n = 0;
        for (JsonElement name : covid.getAsJsonArray("provinces")) {
            n++;
            JsonObject p = new JsonObject();
            p.addProperty("order", String.valueOf(n));
            p.add("name", name);
            // The case figures are made up from the province's position: with n = 3, it gets 33333
            // cases, 33 cases yesterday and 333 deaths. Totals therefore always fall with the
            // order, unlike figures taken from a real source.
            p.addProperty("totalNumber", String.valueOf(100000 / n));
            p.addProperty("yesterdayNumber", String.valueOf(100 / n));
            p.addProperty("dieNumber", String.valueOf(1000 / n));
            p.addProperty("yesterdayDieNumber", "0");
            p.addProperty("isToday", true);
            provinces.add(p);
        }
        JsonArray labels = new JsonArray();
        JsonArray[] sets = {new JsonArray(), new JsonArray(), new JsonArray()};
        java.time.LocalDate first = java.time.LocalDate.of(2021, 10, 1);
        for (int d = 1; d <= covid.get("days").getAsInt(); d++) {
            labels.add(first.plusDays(d - 1).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            sets[0].add(100 + 10 * d);
            sets[1].add(90 + 9 * d);
            sets[2].add(d % 2);
        }
        JsonObject chart = new JsonObject();
        chart.add("labelList", labels);
        JsonArray dataSets = new JsonArray();
        String[] names = {"Ca nhiễm", "Khỏi", "Tử vong"};
        for (int i = 0; i < 3; i++) {
            JsonObject set = new JsonObject();
            set.addProperty("label", names[i]);
            set.add("data", sets[i]);
            dataSets.add(set);
        }
        chart.add("dataSets", dataSets);
        JsonObject result = new JsonObject();
        result.add("updateTime", u(data).get("updateTime"));
        result.add("general", covid.get("general"));
        result.add("provinceList", provinces);
        result.add("chart", chart);
        return ok(result);
    }

    private static StubResponse ok(JsonElement body) {
        return StubResponse.json(200, body);
    }

    private static JsonObject u(JsonObject data) {
        return data.getAsJsonObject("utility");
    }

    private static JsonObject load() {
        try {
            InputStream in = UtilityApi.class.getResourceAsStream("utility.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/src/test/resources/stub/server/utility.json"));
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("utility.json", e);
        }
    }
}
