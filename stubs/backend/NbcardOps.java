// Part of the backend stand-in (see BackendServer): the citizen-card platform tunnel
// (nbsmt.platform.main), answered per service code (msgHeader.msgType) in the NBcard envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class NbcardOps {

    /** One service code: gets the request body and the caller, fills the reply body or rejects. */
    interface Service {
        void handle(JsonObject body, Store.User user, JsonObject reply) throws Reject;
    }

    static class Reject extends Exception {
        final String code;
        /** Reply body fields sent with the rejection (e.g. a new card number), or null. */
        JsonObject fields;
        /** Some codes come with a success status (e.g. "already open"); most with "100001". */
        String sts = "100001";

        Reject(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    static final Map<String, Service> SERVICES = new HashMap<>();

    /** The platform's bridge (nbsmt.platform.bridge) per msgType: fills resultData or rejects. */
    static final Map<String, Service> BRIDGE = new HashMap<>();

    static String str(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Store.User loggedIn(Store.User user) throws Reject {
        if (user == null) {
            throw new Reject("B00001", "请先登录");
        }
        return user;
    }

    static String yuan(long cents) {
        return String.valueOf(cents);
    }

    static void register(BackendServer server) {
        // 0304 绿色账户信息：余额（分）、状态、自动充值
        SERVICES.put("0304", (body, user, reply) -> {
            Store.User u = loggedIn(user);
            reply.addProperty("amt", yuan(u.balanceCents));
            reply.addProperty("greenStatus", AccountOps.appStatus(u.greenStatus));
            reply.addProperty("autoPay", u.autoPay);
        });

        server.register("com.synelio.nbsmt.platform.main", call -> {
            JsonObject header = call.params.getAsJsonObject("msgHeader");
            JsonObject body = call.params.has("msgBody") ? call.params.getAsJsonObject("msgBody") : new JsonObject();
            Service service = SERVICES.get(header.get("msgType").getAsString());
            JsonObject replyBody = new JsonObject();
            JsonObject rspn = new JsonObject();
            if (service == null) {
                rspn.addProperty("sts", "100001");
                rspn.addProperty("rjctCd", "B00099");
                rspn.addProperty("rjctInfo", "不支持的业务");
            } else {
                try {
                    service.handle(body, call.user, replyBody);
                    rspn.addProperty("sts", "000000");
                    rspn.addProperty("rjctCd", "");
                    rspn.addProperty("rjctInfo", "");
                } catch (Reject reject) {
                    replyBody = reject.fields != null ? reject.fields : new JsonObject();
                    rspn.addProperty("sts", reject.sts);
                    rspn.addProperty("rjctCd", reject.code);
                    rspn.addProperty("rjctInfo", reject.getMessage());
                }
            }
            replyBody.add("rspnMsg", rspn);
            JsonObject reply = new JsonObject();
            reply.add("msgHeader", header);
            reply.add("msgBody", replyBody);
            return reply.toString();
        });

        // 平台桥接：请求只有 mobile 与 msgType，答复 {"errorCode","errorInfo","resultData"}
        server.register("com.synelio.nbsmt.platform.bridge", call -> {
            Service service = BRIDGE.get(call.str("msgType"));
            JsonObject resultData = new JsonObject();
            JsonObject reply = new JsonObject();
            if (service == null) {
                reply.addProperty("errorCode", "B00099");
                reply.addProperty("errorInfo", "不支持的业务");
                return reply.toString();
            }
            try {
                service.handle(call.params, call.user, resultData);
                reply.addProperty("errorCode", "000000");
                reply.addProperty("errorInfo", "");
                reply.add("resultData", resultData);
            } catch (Reject reject) {
                reply.addProperty("errorCode", reject.code);
                reply.addProperty("errorInfo", reject.getMessage());
            }
            return reply.toString();
        });
    }
}
