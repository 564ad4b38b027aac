// Part of the backend stand-in (see BackendServer): search, voice assistant and more apps.
// The app catalogue (apps, their groups, the articles) comes from seed/search.json; each user's
// "my apps" list is kept in the user's extra state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class SearchOps {

    /** Slots of "my apps", shared with the apps that can't be removed (MoreAppsActivity's 9). */
    private static final int MY_APP_SLOTS = 9;
    private static final String MY_APPS = "search.myApps";

    static void register(BackendServer server) {
        Store store = server.store;
        // how often each word was searched with results: the hot words follow it
        Map<String, Integer> searchCounts = new HashMap<>();

        // 热搜词：逗号分隔
        server.register("com.synelio.nbsmt.hotKeyWords", call -> {
            List<String> words = new ArrayList<>();
            for (JsonElement e : store.seedArray("hotWords")) {
                words.add(e.getAsString());
            }
            for (String word : searchCounts.keySet()) {
                if (!words.contains(word)) {
                    words.add(word);
                }
            }
            List<String> ranked = new ArrayList<>(words);
            ranked.sort((a, b) -> Integer.compare(searchCounts.getOrDefault(b, 0), searchCounts.getOrDefault(a, 0)));
            return Ops.e3("000000", new JsonPrimitive(String.join(",", ranked.subList(0, Math.min(8, ranked.size())))));
        });

        // 关键字搜索：应用和资讯两组，各组 children 为匹配的条目
        server.register("com.synelio.nbsmt.queryByKeyword", call -> {
            String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
            JsonArray groups = new JsonArray();
            if (keyword.isEmpty()) {
                return Ops.e2(true, "成功", groups);
            }
            JsonArray apps = new JsonArray();
            for (JsonObject app : apps(store)) {
                if (app.get("title").getAsString().contains(keyword) || keywordsContain(app, keyword)) {
                    apps.add(columnOf(store, app));
                }
            }
            JsonArray articles = new JsonArray();
            for (JsonElement e : store.seedArray("articles")) {
                JsonObject article = e.getAsJsonObject();
                if (article.get("title").getAsString().contains(keyword) || keywordsContain(article, keyword)) {
                    JsonObject column = new JsonObject();
                    column.addProperty("folderId", article.get("id").getAsString());
                    column.addProperty("folderName", article.get("title").getAsString());
                    column.addProperty("jumpInfo", "N");
                    column.addProperty("folderUri", store.link(article.get("url").getAsString()));
                    column.addProperty("folderState", "A");
                    articles.add(column);
                }
            }
            addGroup(groups, "应用", apps);
            addGroup(groups, "资讯", articles);
            if (groups.size() > 0) {
                searchCounts.merge(keyword, 1, Integer::sum);
            }
            return Ops.e2(true, "成功", groups);
        });

        // 语音识别令牌：有效期 24 小时，单位秒
        server.register("com.synelio.nbsmt.recognizer.token", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("expireTime", System.currentTimeMillis() / 1000 + 24 * 3600);
            return Ops.e1Ok(data);
        });

        // 语音助手引导语
        server.register("com.synelio.semantics.index", call -> Ops.e1Ok(store.seedArray("voiceGuides")));

        // 语义分析：句中说到的应用（名称或关键词）作为列表回答（styleId 3），没有则文字回答（styleId 1）
        server.register("com.synelio.semantics.analysis", call -> {
            String content = call.str("content") == null ? "" : call.str("content").trim();
            String sessionId = call.str("sessionId");
            if (sessionId == null || sessionId.isEmpty()) {
                sessionId = UUID.randomUUID().toString();
            }
            JsonArray list = new JsonArray();
            for (JsonObject app : apps(store)) {
                if (!content.isEmpty() && (content.contains(app.get("title").getAsString()) || sentenceNames(app, content))) {
                    list.add(bannerOf(store, app));
                }
            }
            JsonObject element = new JsonObject();
            JsonArray styleIds = new JsonArray();
            if (list.size() > 0) {
                element.add("list", list);
                styleIds.add(3);
            } else {
                JsonArray guides = store.seedArray("voiceGuides");
                element.addProperty("content", "抱歉，没有找到与“" + content + "”相关的服务"
                        + (guides.size() > 0 ? "，您可以试试说“" + guides.get(0).getAsString() + "”" : ""));
                styleIds.add(1);
            }
            JsonObject answer = new JsonObject();
            answer.add("element", element);
            JsonArray contents = new JsonArray();
            contents.add(answer.toString());
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", sessionId);
            data.add("styleId", styleIds);
            data.add("content", contents);
            return Ops.e1Ok(data);
        });

        // 全部应用：先是 "index" 组（我的应用），再按分组列出所有应用
        server.register("com.synelio.smt.application.innerAppList", call -> {
            JsonArray groups = new JsonArray();
            JsonArray mine = new JsonArray();
            for (String id : myApps(store, call.user)) {
                JsonObject app = app(store, id);
                if (app != null) {
                    mine.add(innerAppOf(store, app));
                }
            }
            groups.add(group("index", mine));
            for (JsonElement g : store.seedArray("appGroups")) {
                JsonArray members = new JsonArray();
                for (JsonObject app : apps(store)) {
                    if (app.get("group").getAsString().equals(g.getAsString())) {
                        members.add(innerAppOf(store, app));
                    }
                }
                groups.add(group(g.getAsString(), members));
            }
            return Ops.e1Ok(groups);
        });

        // 保存我的应用：innerAppIds 形如 "id1;id2;"
        server.register("com.synelio.smt.application.editMyApp", call -> {
            if (call.user == null) {
                return Ops.e1("100001", "请先登录", null);
            }
            Set<String> ids = new LinkedHashSet<>();
            for (String id : (call.str("innerAppIds") == null ? "" : call.str("innerAppIds")).split(";")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            int fixed = 0;
            for (JsonObject app : apps(store)) {
                fixed += app.get("canDel").getAsBoolean() ? 0 : 1;
            }
            for (String id : ids) {
                JsonObject app = app(store, id);
                if (app == null || !app.get("canDel").getAsBoolean()) {
                    return Ops.e1("200001", "应用不存在或不能添加", null);
                }
            }
            if (ids.size() > MY_APP_SLOTS - fixed) {
                return Ops.e1("200002", "最多可以添加" + (MY_APP_SLOTS - fixed) + "个服务", null);
            }
            List<String> mine = store.list(call.user, MY_APPS);
            mine.clear();
            mine.addAll(ids);
            call.user.extra.put(MY_APPS + ".saved", Boolean.TRUE);
            return Ops.e1("000000", "保存成功", null);
        });

        // 打开内部应用：原生应用给 "yysmy://<innerAppId>"，H5 应用给页面地址
        server.register("com.synelio.smt.application.invokeInnerApp", call -> Ops.e1Ok(forward(store, call.user, call.str("innerAppId"))));
    }

    /** Where opening the app takes this user (also the target of a scanned code): a gate, a native id or a page. */
    static JsonObject forward(Store store, Store.User user, String innerAppId) {
        JsonObject app = app(store, innerAppId);
        JsonObject data = new JsonObject();
        if (app == null) {
            data.addProperty("type", "Native");
            data.addProperty("url", "yysmy://Unavailable");
        } else if ("Y".equals(app.get("isLogin").getAsString()) && user == null) {
            data.addProperty("type", "Native");
            data.addProperty("url", "yysmy://NeedLogin");
        } else if (app.get("native").getAsBoolean()) {
            data.addProperty("type", "Native");
            data.addProperty("url", "yysmy://" + app.get("innerAppId").getAsString());
        } else {
            data.addProperty("type", "H5");
            data.addProperty("url", store.link(app.get("url").getAsString()));
            JsonObject h5Info = new JsonObject();
            h5Info.addProperty("title", app.get("title").getAsString());
            data.add("h5Info", h5Info);
        }
        return data;
    }

    /** The user's saved "my apps", or the default list until the user saves one. */
    private static List<String> myApps(Store store, Store.User user) {
        List<String> ids = new ArrayList<>();
        if (user != null && user.extra.containsKey(MY_APPS + ".saved")) {
            ids.addAll(store.<String>list(user, MY_APPS));
        } else {
            for (JsonElement e : store.seedArray("defaultMyApps")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static List<JsonObject> apps(Store store) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement e : store.seedArray("apps")) {
            apps.add(e.getAsJsonObject());
        }
        return apps;
    }

    private static JsonObject app(Store store, String innerAppId) {
        for (JsonObject app : apps(store)) {
            if (app.get("innerAppId").getAsString().equals(innerAppId)) {
                return app;
            }
        }
        return null;
    }

    private static boolean keywordsContain(JsonObject item, String keyword) {
        for (JsonElement k : item.getAsJsonArray("keywords")) {
            if (k.getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sentenceNames(JsonObject item, String sentence) {
        for (JsonElement k : item.getAsJsonArray("keywords")) {
            if (sentence.contains(k.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void addGroup(JsonArray groups, String name, JsonArray children) {
        if (children.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("folderName", name);
            group.add("children", children);
            groups.add(group);
        }
    }

    private static JsonObject group(String name, JsonArray members) {
        JsonObject group = new JsonObject();
        group.addProperty("groupName", name);
        group.add("members", members);
        return group;
    }

    /** An app as the older search list shows it (ColumnDto): native apps by folder key, H5 by address. */
    private static JsonObject columnOf(Store store, JsonObject app) {
        JsonObject c = new JsonObject();
        boolean isNative = app.get("native").getAsBoolean();
        c.addProperty("folderId", app.get("folderId").getAsString());
        c.addProperty("folderName", app.get("title").getAsString());
        c.addProperty("folderKey", app.get("folderKey").getAsString());
        c.addProperty("jumpInfo", isNative ? "Y" : "N");
        c.addProperty("folderUri", isNative ? "" : store.link(app.get("url").getAsString()));
        c.addProperty("picUrl", store.link(app.get("pic").getAsString()));
        c.addProperty("isLogin", app.get("isLogin").getAsString());
        c.addProperty("folderState", "A");
        return c;
    }

    /** An app as the voice assistant's list shows it (BannerBean). */
    private static JsonObject bannerOf(Store store, JsonObject app) {
        JsonObject b = new JsonObject();
        boolean isNative = app.get("native").getAsBoolean();
        b.addProperty("toFoladerName", app.get("title").getAsString());
        b.addProperty("toFolderKey", app.get("folderKey").getAsString());
        b.addProperty("toFolderId", app.get("folderId").getAsString());
        b.addProperty("jumpInfo", isNative ? "Y" : "N");
        b.addProperty("isLogin", app.get("isLogin").getAsString());
        b.addProperty("folderUri", isNative ? "" : store.link(app.get("url").getAsString()));
        b.addProperty("popuUrl", isNative ? "" : store.link(app.get("url").getAsString()));
        b.addProperty("advertName", app.get("title").getAsString());
        b.addProperty("imgSrc", store.link(app.get("pic").getAsString()));
        return b;
    }

    /** An app as the all-apps page shows it (InnerApp). */
    private static JsonObject innerAppOf(Store store, JsonObject app) {
        JsonObject i = new JsonObject();
        i.addProperty("innerAppId", app.get("innerAppId").getAsString());
        i.addProperty("title", app.get("title").getAsString());
        i.addProperty("subTitle", app.get("subTitle").getAsString());
        i.addProperty("picUrl", store.link(app.get("pic").getAsString()));
        i.addProperty("labelUrl", "");
        i.addProperty("canDel", app.get("canDel").getAsBoolean());
        return i;
    }
}
