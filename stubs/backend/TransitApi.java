// Part of the backend stand-in (see BackendServer): the transit station API the station SDK
// (com.norlalor.stationinfo) calls. POST /api/AccessProvider/<Method>/<AppId>, form
// field "data" and header "header-data" AES/CBC encrypted (Base64) with the key shared with the app
// and an IV both sides derive from the GetPassword reply; answers {"Code","Message","Data"}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class TransitApi {

    private static final String PATH = "/api/AccessProvider/";

    private final Store store;
    private final String appId;
    private final String key;
    /** IVs handed out (derived from each GetPassword reply) and tokens handed out by Login. */
    private final List<String> ivs = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private TransitApi(Store store) {
        this.store = store;
        JsonObject transit = store.seed.getAsJsonObject("transit");
        appId = transit.get("appId").getAsString();
        key = transit.get("aesKey").getAsString();
    }

    static void register(BackendServer server) {
        TransitApi api = new TransitApi(server.store);
        server.registerPath(PATH, api::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        String method = parts[0];
        JsonObject reply;
        if (parts.length < 2 || !appId.equals(parts[1])) {
            reply = answer(401, "接入方未授权", null);
        } else {
            Map<String, String> form = ServiceOps.query(new String(BackendServer.readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8));
            synchronized (this) {
                reply = answer(method, form.getOrDefault("data", ""), exchange.getRequestHeaders().getFirst("header-data"));
            }
        }
        BackendServer.reply(exchange, 200, reply.toString());
    }

    private JsonObject answer(String method, String data, String header) {
        if ("GetPassword".equals(method)) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 300; i++) {
                hex.append(Integer.toHexString(random.nextInt(16)));
            }
            ivs.add(iv(hex.toString()));
            return answer(200, "成功", hex.toString());
        }
        // the body must decrypt, with one of the IVs handed out, to URL-encoded JSON
        String iv = null;
        JsonObject body = null;
        for (String candidate : ivs) {
            body = open(data, candidate);
            if (body != null) {
                iv = candidate;
                break;
            }
        }
        if (body == null) {
            return answer(225, "向量已失效", null);
        }
        if ("Login".equals(method)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject t = new JsonObject();
            t.addProperty("Token", token);
            return answer(200, "成功", seal(t.toString(), iv));
        }
        JsonObject head = header == null ? null : open(header, iv);
        if (head == null || !head.has("b") || !tokens.contains(decode(head.get("b").getAsString()))) {
            return answer(204, "令牌已失效", null);
        }
        if ("GetStationList".equals(method)) {
            JsonArray stations = new JsonArray();
            String line = body.has("LineNo") ? body.get("LineNo").getAsString() : "";
            for (JsonElement e : store.seedArray("transitStations")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("LineNo").getAsString().equals(line)) {
                    JsonObject station = new JsonObject();
                    station.addProperty("StationId", s.get("StationId").getAsString());
                    station.addProperty("StationName", s.get("StationName").getAsString());
                    stations.add(station);
                }
            }
            if (stations.size() == 0) {
                return answer(404, "线路不存在", null);
            }
            return answer(200, "成功", seal(stations.toString(), iv));
        }
        if ("GetStationDetail".equals(method)) {
            String id = body.has("StationId") ? body.get("StationId").getAsString() : "";
            for (JsonElement e : store.seedArray("transitStations")) {
                if (e.getAsJsonObject().get("StationId").getAsString().equals(id)) {
                    return answer(200, "成功", seal(e.toString(), iv));
                }
            }
            return answer(404, "站点不存在", null);
        }
        return answer(404, "接口不存在", null);
    }

    private static JsonObject answer(int code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.addProperty("Data", data == null ? "" : data);
        return o;
    }

    /** Decrypts and URL-decodes to a JSON object; null when that fails. */
    private JsonObject open(String text, String iv) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.getMimeDecoder().decode(text));
            JsonElement e = JsonParser.parseString(decode(new String(plain, StandardCharsets.UTF_8)));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String seal(String text, String iv) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * The IV the SDK derives from a GetPassword reply: the first 16 hex digits are steps; from
     * index 16 on, each step moves forward and the two hex digits there, mod 100, give one
     * character (itself when a digit or letter, else the last hex digit of its value).
     */
    static String iv(String hex) {
        StringBuilder iv = new StringBuilder();
        int index = 16;
        for (int i = 0; i < 16; i++) {
            index += Integer.parseInt(hex.substring(i, i + 1), 16);
            int v = Integer.parseInt(hex.substring(index, index + 2), 16) % 100;
            if ((v > 47 && v < 58) || (v > 64 && v < 91) || (v > 96 && v < 123)) {
                iv.append((char) v);
            } else {
                String h = Integer.toHexString(v);
                iv.append(h.charAt(h.length() - 1));
            }
        }
        return iv.toString();
    }
}
