// Part of the backend stand-in (see BackendServer): its state. Users, sessions and SMS codes live
// in memory; the catalogue (banners, apps, notices, ...) comes from seed.json beside this class.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public String userId;
        public String mobile;
        public String passwordMd5;
        public String nickName;
        public String token;
    }

    public final JsonObject seed;
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store seeded() {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("backend seed data missing", e);
        }
    }

    public JsonArray seedArray(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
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
            user.nickName = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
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

    /** Sends (records) a new 6-digit code for the mobile number and returns it. */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True once per sent code: a right code is used up. */
    public boolean checkSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }
}
