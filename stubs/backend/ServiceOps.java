// Part of the backend stand-in (see BackendServer): services, maps and location.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServiceOps {

    static void register(BackendServer server) {
        Store store = server.store;

        // 区县列表：余姚周边可切换的区县及其页面
        server.register("com.synelio.nbsmt.countySearch", call -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.seedArray("counties")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject county = new JsonObject();
                county.addProperty("county", c.get("county").getAsString());
                String url = c.get("url").getAsString();
                county.addProperty("url", url.isEmpty() ? "" : store.link(url));
                result.add(county);
            }
            return Ops.e3("000000", result);
        });

        // The Baidu LBS cloud nearby search over the app's table of service sites (geosearch v3).
        server.registerPath("/geosearch/v3/nearby", exchange -> nearby(store, exchange));

        // 轨道交通车站接口（车站 SDK 调用）
        TransitApi.register(server);
    }

    /**
     * GET ?location=lng,lat&radius=m&q=...&page_size=n: the sites within the radius whose type
     * letter equals q or whose title, address or tags contain it, nearest first.
     */
    private static void nearby(Store store, HttpExchange exchange) throws IOException {
        // This stub reads neither an ak key nor a geotable_id from the query, so a request without
        // them still gets results, and from the one fixed table of seeded sites, whereas the Baidu
        // LBS cloud nearby search requires both parameters.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        String[] location = query.getOrDefault("location", "").split(",");
        if (location.length != 2) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "location is invalid");
            BackendServer.reply(exchange, 200, answer.toString());
            return;
        }
        double lng = Double.parseDouble(location[0]);
        double lat = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.getOrDefault("radius", "1000"));
        int pageSize = Integer.parseInt(query.getOrDefault("page_size", "10"));
        String q = query.getOrDefault("q", "").trim();
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.seedArray("serviceSites")) {
                JsonObject site = e.getAsJsonObject();
                double d = distance(lat, lng, site.get("lat").getAsDouble(), site.get("lng").getAsDouble());
                if (d <= radius && matches(site, q)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("title", site.get("title").getAsString());
                    c.addProperty("address", site.get("address").getAsString());
                    c.addProperty("tel", site.get("tel").getAsString());
                    JsonArray point = new JsonArray();
                    point.add(site.get("lng").getAsDouble());
                    point.add(site.get("lat").getAsDouble());
                    c.add("location", point);
                    c.addProperty("distance", Math.round(d));
                    found.add(c);
                }
            }
        }
        found.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        JsonArray contents = new JsonArray();
        for (int i = 0; i < found.size() && i < pageSize; i++) {
            contents.add(found.get(i));
        }
        answer.addProperty("status", 0);
        answer.addProperty("total", found.size());
        answer.addProperty("size", contents.size());
        answer.add("contents", contents);
        BackendServer.reply(exchange, 200, answer.toString());
    }

    private static boolean matches(JsonObject site, String q) {
        if (q.isEmpty()) {
            return true;
        }
        return site.get("type").getAsString().equals(q) || site.get("title").getAsString().contains(q)
                || site.get("address").getAsString().contains(q) || site.get("tags").getAsString().contains(q);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8.name()), URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
        }
        return out;
    }
}
