// Part of the backend stand-in (see BackendServer): what the app's start asks for.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StartOps {

    static void register(BackendServer server) {
        Store store = server.store;
        // 广告：按类型取种子数据中的广告，图片地址指向本服务
        server.register("com.synelio.smt.advert.getBanner", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : Ops.filter(store.seedArray("banners"), "type", call.str("type"))) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("picUrl", store.link(banner.get("picUrl").getAsString()));
                banners.add(banner);
            }
            return Ops.e1Ok(banners);
        });
    }
}
