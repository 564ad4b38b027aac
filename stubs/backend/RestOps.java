// Part of the backend stand-in (see BackendServer): scan, online 120, account deposit and the rest (JOBS.md O).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RestOps {

    static void register(BackendServer server) {
        Store store = server.store;

        // 扫码跳转：二维码 nbpi#forward# 之后的内容 -> 要打开的目标（BannerBean 列表）
        server.register("com.synelio.nbsmt.scan", call -> {
            String code = call.str("params");
            JsonArray targets = new JsonArray();
            for (JsonElement e : store.seedArray("scanCodes")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("code").getAsString().equals(code)) {
                    targets.add(entry.get("target"));
                }
            }
            if (targets.size() == 0) {
                return Ops.e2(false, "无法识别的二维码", null);
            }
            return Ops.e2(true, "成功", targets);
        });
    }
}
