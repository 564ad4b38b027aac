// Part of the backend stand-in (see BackendServer): the reply envelopes the app's two client
// generations parse, and the registration of each area's operations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Ops {

    static void registerAll(BackendServer server) {
        StartOps.register(server);
        UserOps.register(server);
        HomeOps.register(server);
        MyOps.register(server);
        WebOps.register(server);
        MessageOps.register(server);
        AccountOps.register(server);
        RealNameOps.register(server);
        BusCodeOps.register(server);
        BikeOps.register(server);
        NfcOps.register(server);
        CardBagOps.register(server);
        ServiceOps.register(server);
        SearchOps.register(server);
        RestOps.register(server);
        NbcardOps.register(server);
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

    static String e1Ok(JsonElement data) {
        return e1("000000", "成功", data);
    }

    /** Older envelope: {"success","message","result"}. */
    static String e2(boolean success, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", result);
        }
        return o.toString();
    }

    /** Envelope of the search and upload services: {"resultCode","result"}. */
    static String e3(String resultCode, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", resultCode);
        if (result != null) {
            o.add("result", result);
        }
        return o.toString();
    }

    /** A JSON array of the seed entries whose field equals the value. */
    static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }
}
