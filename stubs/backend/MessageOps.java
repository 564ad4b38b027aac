// Part of the backend stand-in (see BackendServer): messages and push.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The message box of the older client (nbsmt.msgBox.msgList) and its red points (getSysTips).
 * Each user keeps app-service messages (added by events such as login, see {@link #add}) and
 * questions answered by the customer assistant; system notices and discover items are global seed
 * data. What a user has read is kept per user as a list of keys.
 */
class MessageOps {

    /** The system list's two categories, by the titles the app routes on. */
    static final String NOTICE_ID = "XTGG";
    static final String ASSISTANT_ID = "KFZS";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Adds an unread app-service message for the user (other areas call this for their events). */
    static void add(Store store, Store.User user, String appId, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("appId", appId);
        m.addProperty("content", content);
        m.addProperty("stateDate", now());
        m.addProperty("read", false);
        messages(store, user).add(m);
    }

    /** App-service messages of the user: {appId, content, stateDate, read}, oldest first. */
    static List<JsonObject> messages(Store store, Store.User user) {
        return store.list(user, "message");
    }

    /** Assistant entries of the user: {id, createDate, content, answer, stateDate}. */
    static List<JsonObject> assistant(Store store, Store.User user) {
        return store.list(user, "message.assistant");
    }

    static List<String> readKeys(Store store, Store.User user) {
        return store.list(user, "message.read");
    }

    static JsonObject app(Store store, String appId) {
        for (JsonElement e : store.seedArray("msgApps")) {
            if (appId.equals(e.getAsJsonObject().get("appId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Seed items sorted newest first by the date field. */
    static List<JsonObject> newestFirst(Iterable<? extends JsonElement> items, String dateField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get(dateField).getAsString()).reversed());
        return out;
    }

    /** The user's messages of one app (all apps when appId is null), newest first. */
    static List<JsonObject> appMessages(Store store, Store.User user, String appId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = messages(store, user);
        // 同一时间的消息，后加的在前
        for (int i = all.size() - 1; i >= 0; i--) {
            if (appId == null || appId.equals(all.get(i).get("appId").getAsString())) {
                out.add(all.get(i));
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> m.get("stateDate").getAsString()).reversed());
        return out;
    }

    static boolean unreadNotice(Store store, Store.User user) {
        for (JsonElement e : store.seedArray("msgNotices")) {
            if (!readKeys(store, user).contains("notice:" + e.getAsJsonObject().get("noticeId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    static boolean unreadAssistant(Store store, Store.User user) {
        for (JsonObject a : assistant(store, user)) {
            if (!readKeys(store, user).contains("assistant:" + a.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    static boolean unreadDiscover(Store store, Store.User user) {
        for (JsonElement e : store.seedArray("msgDiscover")) {
            if (!readKeys(store, user).contains("discover:" + e.getAsJsonObject().get("advertId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** True while anything in the user's message box is unread. */
    static boolean hasUnread(Store store, Store.User user) {
        for (JsonObject m : messages(store, user)) {
            if (!m.get("read").getAsBoolean()) {
                return true;
            }
        }
        return unreadNotice(store, user) || unreadAssistant(store, user) || unreadDiscover(store, user);
    }

    static JsonObject listItem(String icon, String appName, String appId, String stateDate, String content, boolean unread) {
        JsonObject o = new JsonObject();
        o.addProperty("icon", icon);
        o.addProperty("appName", appName);
        o.addProperty("appId", appId);
        o.addProperty("stateDate", stateDate);
        o.addProperty("noticeContent", content);
        o.addProperty("status", unread);
        return o;
    }

    static String data(JsonArray data) {
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Ops.e2(true, "成功", result);
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // 种子用户已有的消息和客服回复
        for (JsonElement e : store.seedArray("msgUserMessages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("read", false);
            messages(store, store.user(m.remove("mobile").getAsString())).add(m);
        }
        for (JsonElement e : store.seedArray("msgAssistant")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            assistant(store, store.user(o.remove("mobile").getAsString())).add(o);
        }

        server.register("com.synelio.nbsmt.msgBox.msgList", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e2(false, "用户未登录", null);
            }
            String type = call.str("type");
            String appId = call.str("appId");
            JsonArray data = new JsonArray();
            if ("1001".equals(type)) {
                // 应用服务：每个应用一条，取最新消息，有未读即标红
                List<String> apps = new ArrayList<>();
                for (JsonObject m : appMessages(store, user, null)) {
                    String id = m.get("appId").getAsString();
                    if (apps.contains(id)) {
                        continue;
                    }
                    apps.add(id);
                    boolean unread = false;
                    for (JsonObject other : appMessages(store, user, id)) {
                        unread |= !other.get("read").getAsBoolean();
                    }
                    JsonObject app = app(store, id);
                    data.add(listItem(app == null ? "" : store.link(app.get("icon").getAsString()),
                            app == null ? id : app.get("appName").getAsString(), id,
                            m.get("stateDate").getAsString(), m.get("content").getAsString(), unread));
                }
            } else if ("1002".equals(type)) {
                for (JsonObject m : appMessages(store, user, appId)) {
                    JsonObject o = new JsonObject();
                    o.add("stateDate", m.get("stateDate"));
                    o.add("noticeContent", m.get("content"));
                    data.add(o);
                }
            } else if ("1003".equals(type)) {
                for (JsonObject item : newestFirst(store.seedArray("msgDiscover"), "effDate")) {
                    JsonObject o = item.deepCopy();
                    o.addProperty("imgSrc", store.link(item.get("imgSrc").getAsString()));
                    o.addProperty("status", !readKeys(store, user).contains("discover:" + item.get("advertId").getAsString()));
                    data.add(o);
                }
            } else if ("1004".equals(type)) {
                // 系统消息：系统公告、客服助手两类，各取最新一条
                List<JsonObject> notices = newestFirst(store.seedArray("msgNotices"), "stateDate");
                List<JsonObject> answers = newestFirst(assistant(store, user), "stateDate");
                List<JsonObject> rows = new ArrayList<>();
                if (!notices.isEmpty()) {
                    JsonObject n = notices.get(0);
                    rows.add(listItem(store.link("/files/msg_notice.png"), "系统公告", NOTICE_ID,
                            n.get("stateDate").getAsString(), n.get("noticeTitle").getAsString(), unreadNotice(store, user)));
                }
                if (!answers.isEmpty()) {
                    JsonObject a = answers.get(0);
                    rows.add(listItem(store.link("/files/msg_assistant.png"), "客服助手", ASSISTANT_ID,
                            a.get("stateDate").getAsString(), a.get("answer").getAsString(), unreadAssistant(store, user)));
                }
                rows.sort(Comparator.comparing((JsonObject o) -> o.get("stateDate").getAsString()).reversed());
                rows.forEach(data::add);
            } else if ("1005".equals(type)) {
                if (ASSISTANT_ID.equals(appId)) {
                    for (JsonObject a : newestFirst(assistant(store, user), "stateDate")) {
                        JsonObject o = a.deepCopy();
                        o.remove("id");
                        data.add(o);
                    }
                }
            } else if ("1006".equals(type)) {
                if (NOTICE_ID.equals(appId)) {
                    for (JsonObject n : newestFirst(store.seedArray("msgNotices"), "stateDate")) {
                        JsonObject o = n.deepCopy();
                        o.remove("noticeId");
                        data.add(o);
                    }
                }
            } else if ("1007".equals(type)) {
                // 已读：2001 应用服务（按 appId）、2002 发现、2003 客服助手、2004 系统公告
                List<String> read = readKeys(store, user);
                String method = call.str("method");
                if ("2001".equals(method)) {
                    List<JsonObject> ofApp = appMessages(store, user, appId);
                    if (ofApp.isEmpty()) {
                        return Ops.e2(false, "没有该应用的消息", null);
                    }
                    ofApp.forEach(m -> m.addProperty("read", true));
                } else if ("2002".equals(method)) {
                    for (JsonElement e : store.seedArray("msgDiscover")) {
                        String key = "discover:" + e.getAsJsonObject().get("advertId").getAsString();
                        if (!read.contains(key)) {
                            read.add(key);
                        }
                    }
                } else if ("2003".equals(method) && ASSISTANT_ID.equals(appId)) {
                    for (JsonObject a : assistant(store, user)) {
                        if (!read.contains("assistant:" + a.get("id").getAsString())) {
                            read.add("assistant:" + a.get("id").getAsString());
                        }
                    }
                } else if ("2004".equals(method) && NOTICE_ID.equals(appId)) {
                    for (JsonElement e : store.seedArray("msgNotices")) {
                        String key = "notice:" + e.getAsJsonObject().get("noticeId").getAsString();
                        if (!read.contains(key)) {
                            read.add(key);
                        }
                    }
                } else {
                    return Ops.e2(false, "参数错误", null);
                }
                return Ops.e2(true, "成功", null);
            } else {
                return Ops.e2(false, "参数错误", null);
            }
            return data(data);
        });

        // 红点：消息盒子里有未读时 status 为 1
        server.register("com.synelio.nbsmt.phpapi.getSysTips", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("status", call.user != null && hasUnread(store, call.user) ? 1 : 0);
            return Ops.e2(true, "成功", result);
        });

        // 推送、首页按 folderKey 取应用：{isLogin, jumpInfo, folderName, folderUri, folderId, folderKey}
        server.register("com.synelio.nbsmt.folder.selectById", call -> {
            JsonArray found = Ops.filter(store.seedArray("folders"), "folderKey", String.valueOf(call.str("folderKey")));
            if (found.size() == 0) {
                return Ops.e2(false, "应用不存在", null);
            }
            JsonObject folder = found.get(0).getAsJsonObject().deepCopy();
            folder.addProperty("folderUri", store.link(folder.get("folderUri").getAsString()));
            return folder.toString();
        });
    }
}
