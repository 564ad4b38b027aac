// Part of the backend stand-in (see BackendServer): its state. Users, sessions, SMS codes and what
// each user owns live in memory; the catalogue (banners, apps, notices, ...) comes from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public String userId;
        public String mobile;
        /** Lower-case hex MD5 of the password, as the app's MD5Util sends it; null until set. */
        public String passwordMd5;
        public String nickName;
        public String email = "";
        public String gender = "";
        public String appAtchId = "";
        public String token;
        /** Real name: empty until verified; realNameState "M" once verified. */
        public String realName = "";
        public String certNbr = "";
        public String bankCardNbr = "";
        public String realNameState = "N";
        /** Green account: status "0" not open, "1" normal, "2" to activate, "3" to open, "4" lost (AccountOps);
         *  balance in cents; pay password MD5. */
        public String greenStatus = "0";
        public long balanceCents;
        public String payPwd;
        public String autoPay = "0";
        /** Per-area extra state, keyed by area. */
        public final Map<String, Object> extra = new HashMap<>();
    }

    public final JsonObject seed;
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** When each mobile's code was sent; a code is good for SMS_CODE_LIFETIME_MILLIS. */
    private final Map<String, Long> smsCodeSentAt = new HashMap<>();
    public static final long SMS_CODE_LIFETIME_MILLIS = 5 * 60 * 1000;
    /** The server's clock (tests move it on to let a code expire). */
    public java.util.function.LongSupplier clock = System::currentTimeMillis;
    /** Uploaded or served files by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    /** Base URL of the running server, e.g. http://localhost:18081, for links in replies. */
    public String baseUrl = "";
    /** Members of online-120 rooms by their room user name: role, last reported address, whether they left. */
    public final Map<String, JsonObject> online120Members = new LinkedHashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = user(u.get("mobile").getAsString());
            user.nickName = u.get("nickName").getAsString();
            user.passwordMd5 = md5(u.get("password").getAsString());
            user.extra.put("seeded", true);
            if (u.has("realName")) {
                user.realName = u.get("realName").getAsString();
                user.certNbr = u.get("certNbr").getAsString();
                user.realNameState = "M";
            }
        }
    }

    /** The areas whose seed data lives in seed/<area>.json beside seed.json. */
    private static final String[] AREAS = {"home", "my", "web", "message", "account", "realname", "buscode",
            "bike", "nfc", "cardbag", "service", "search", "rest"};

    /** The store seeded from seed.json and the areas' seed files (top-level keys merged). */
    public static Store seeded() {
        JsonObject seed = read("/backend/seed.json");
        for (String area : AREAS) {
            if (Store.class.getResource("/backend/seed/" + area + ".json") != null) {
                for (Map.Entry<String, JsonElement> e : read("/backend/seed/" + area + ".json").entrySet()) {
                    if (seed.has(e.getKey()) && seed.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                        seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new Store(seed);
    }

    private static JsonObject read(String resource) {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend seed data missing: " + resource, e);
        }
    }

    public JsonArray seedArray(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A seed link made absolute: "/files/x.png" becomes "<baseUrl>/files/x.png". */
    public String link(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    public User userByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The user with this mobile number, registered on first use. */
    public User user(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextUserId++);
            user.mobile = mobile;
            user.nickName = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
            usersByMobile.put(mobile, user);
        }
        return user;
    }

    /** Starts a session for the user and returns its token. */
    public String login(User user) {
        if (user.token != null) {
            sessions.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.token, user);
        return user.token;
    }

    public void logout(User user) {
        if (user != null && user.token != null) {
            sessions.remove(user.token);
            user.token = null;
        }
    }

    /** Sends (records) a new 4-digit code for the mobile number and returns it. */
    public String newSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        smsCodeSentAt.put(mobile, clock.getAsLong());
        return code;
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True once per sent code: a right code is used up; an expired one is refused. */
    public boolean checkSmsCode(String mobile, String code) {
        return smsCodeProblem(mobile, code) == null;
    }

    /**
     * Checks and uses up the code: null when it is right, else the reason it is refused (expired
     * after five minutes, or wrong — which includes a code already used).
     */
    public String smsCodeProblem(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return "验证码错误";
        }
        smsCodes.remove(mobile);
        if (clock.getAsLong() - smsCodeSentAt.remove(mobile) > SMS_CODE_LIFETIME_MILLIS) {
            return "验证码已过期，请重新获取";
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list(User user, String area) {
        return (List<T>) user.extra.computeIfAbsent(area, k -> new ArrayList<T>());
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
