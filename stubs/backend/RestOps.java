// Part of the backend stand-in (see BackendServer): scan, online 120, account deposit and the rest.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RestOps {

    /** The room member of this name, entered on first report. */
    static JsonObject member(Store store, String name, String role) {
        JsonObject m = store.online120Members.get(name);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("role", role);
            m.addProperty("left", false);
            store.online120Members.put(name, m);
        }
        return m;
    }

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

        // H5 扫码后请求解析：按服务（ruleId，空则不限）的规则匹配二维码前缀，得到要打开的内部应用
        server.register("com.synelio.system.scanQr", call -> {
            String qr = call.str("qrString") == null ? "" : call.str("qrString");
            String ruleId = call.str("ruleId") == null ? "" : call.str("ruleId");
            for (JsonElement e : store.seedArray("scanRules")) {
                JsonObject rule = e.getAsJsonObject();
                if ((ruleId.isEmpty() || ruleId.equals(rule.get("ruleId").getAsString()))
                        && qr.startsWith(rule.get("prefix").getAsString())) {
                    return Ops.e1Ok(SearchOps.forward(store, call.user, rule.get("innerAppId").getAsString()));
                }
            }
            return Ops.e1("300001", "无法识别的二维码", null);
        });

        // 在线120：患者位置上报、患者离开、医生离开（按房间用户名记录）
        server.register("com.synelio.120.userLocUpdate", call -> {
            String name = call.str("username");
            if (name == null || name.isEmpty()) {
                return Ops.e1("1001", "用户名不能为空", null);
            }
            JsonObject m = member(store, name, "patient");
            m.addProperty("address", call.str("address"));
            return Ops.e1Ok(null);
        });
        server.register("com.synelio.120.userLeave", call -> {
            String name = call.str("username");
            if (name == null || name.isEmpty()) {
                return Ops.e1("1001", "用户名不能为空", null);
            }
            member(store, name, "patient").addProperty("left", true);
            return Ops.e1Ok(null);
        });
        server.register("com.synelio.120.doctorLeave", call -> {
            String name = call.str("doctorName");
            if (name == null || name.isEmpty()) {
                return Ops.e1("1001", "医生不能为空", null);
            }
            member(store, name, "doctor").addProperty("left", true);
            return Ops.e1Ok(null);
        });
    }
}
