// Part of the backend stand-in (see BackendServer): the operations, grouped by the app's areas,
// and the reply envelopes the app's two client generations parse.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Ops {

    static void registerAll(BackendServer server) {
        Store store = server.store;
        // 开屏及首页广告：按类型取种子数据中的广告
        server.register("com.synelio.smt.advert.getBanner", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.seedArray("banners")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(call.str("type"))) {
                    banners.add(e);
                }
            }
            return e1("000000", "成功", banners);
        });
    }

    /** Core envelope: {"code","msg","data"}. */
    static String e1(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }
}
