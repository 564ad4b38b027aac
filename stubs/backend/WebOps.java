// Part of the backend stand-in (see BackendServer): web pages and H5 apps. Third-party
// H5 apps (seed "thirdApps") get the user's licence consent and a token; their pages (seed
// "pages") are served under /h5/.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

class WebOps {

    static void register(BackendServer server) {
        Store store = server.store;

        // 三方应用令牌：未登录时让 App 直接打开应用地址（isNeed），未授权的 third 类应用要求授权（isExist），
        // 已授权或 oauth 类应用返回带令牌/clientId 的应用地址
        server.register("com.synelio.nbsmt.user.getThirdClientToken", call -> {
            JsonObject app = app(store, call.str("folderId"));
            JsonObject r = new JsonObject();
            if (app == null) {
                r.addProperty("success", false);
                r.addProperty("message", "该服务暂未开放");
            } else if (call.user == null) {
                r.addProperty("success", false);
                r.addProperty("isNeed", "Y");
                r.addProperty("message", "请先登录");
            } else if ("oauth".equals(str(app, "type"))) {
                r.addProperty("success", true);
                r.addProperty("type", "oauth");
                r.addProperty("flag", str(app, "flag"));
                r.addProperty("folderUrl", store.link(str(app, "page")) + "?clientId=" + str(app, "clientId"));
                r.addProperty("licenseUrl", store.link(str(app, "licenseUrl")));
            } else {
                JsonObject consent = consent(store, call.user, str(app, "folderId"));
                if (consent == null && "B".equals(str(app, "flag"))) {
                    // B 类应用不经授权页（App 直接登记），首次取令牌即登记
                    consent = register(store, call.user, app);
                }
                if (consent == null) {
                    r.addProperty("success", false);
                    r.addProperty("isExist", "N");
                    r.addProperty("flag", str(app, "flag"));
                    r.addProperty("license", str(app, "license"));
                    r.addProperty("advertContent", str(app, "advertContent"));
                    r.addProperty("advertName", str(app, "advertName"));
                    r.addProperty("clientOwner", str(app, "clientOwner"));
                    r.addProperty("message", "请先授权");
                } else {
                    r.addProperty("success", true);
                    r.addProperty("type", "third");
                    r.addProperty("flag", str(app, "flag"));
                    r.addProperty("folderUrl", store.link(str(app, "page")) + "?token=" + str(consent, "token"));
                }
            }
            return r.toString();
        });

        // 用户同意授权：登记到三方应用并返回带令牌的应用地址
        server.register("com.synelio.nbsmt.user.registerThirdClientUser", call -> {
            JsonObject app = app(store, call.str("folderId"));
            JsonObject r = new JsonObject();
            if (call.user == null) {
                r.addProperty("success", false);
                r.addProperty("message", "请先登录");
            } else if (app == null) {
                r.addProperty("success", false);
                r.addProperty("message", "该服务暂未开放");
            } else {
                JsonObject consent = consent(store, call.user, str(app, "folderId"));
                if (consent == null) {
                    consent = register(store, call.user, app);
                }
                r.addProperty("success", true);
                r.addProperty("type", "third");
                r.addProperty("folderUrl", store.link(str(app, "page")) + "?token=" + str(consent, "token"));
            }
            return r.toString();
        });

        // H5 免登：用户的登录令牌（或已授权应用的令牌）换取该应用的一次性授权码
        server.register("com.synelio.nbsmt.oauth.appAuthCode", call -> {
            JsonObject app = appByClient(store, call.str("clientId"));
            Store.User user = store.userByToken(call.str("token"));
            if (user == null && app != null && call.user != null) {
                JsonObject consent = consent(store, call.user, str(app, "folderId"));
                user = consent != null && str(consent, "token").equals(call.str("token")) ? call.user : null;
            }
            JsonObject r = new JsonObject();
            if (app == null || user == null) {
                r.addProperty("resultCode", "000001");
                r.addProperty("result", "授权失败");
                return r.toString();
            }
            r.addProperty("resultCode", "000000");
            r.addProperty("code", newCode());
            return r.toString();
        });

        // 分享内容：栏目（channel A）按应用的分享设置，广告（channel B）按可分享（isShare 1）的资讯或广告；
        // 都没有时不返回 shareObj
        server.register("com.synelio.nbsmt.share.shareFolderAndAdvert", call -> {
            JsonObject share = null;
            String page = null;
            if ("A".equals(call.str("channel"))) {
                JsonObject app = app(store, call.str("folderId"));
                if (app != null && app.has("share")) {
                    share = app.getAsJsonObject("share");
                    page = str(app, "page");
                }
            } else {
                JsonObject advert = advert(store, call.str("advertId"));
                if (advert != null && "1".equals(str(advert, "isShare"))) {
                    share = new JsonObject();
                    share.addProperty("type", "B");
                    share.addProperty("title", str(advert, "shareTitle"));
                    share.addProperty("desc", str(advert, "shareDesc"));
                    share.addProperty("img", str(advert, "imgSrc"));
                    page = str(advert, "popuUrl");
                }
            }
            if (share == null) {
                return Ops.e2(false, "无分享内容", null);
            }
            JsonObject r = new JsonObject();
            r.addProperty("success", true);
            JsonObject shareObj = new JsonObject();
            shareObj.addProperty("shareTitle", str(share, "title"));
            shareObj.addProperty("shareDesc", str(share, "desc"));
            r.add("shareObj", shareObj);
            r.addProperty("SHARE_URL", store.link(page));
            r.addProperty("SHARE_IMG_SRC", store.link(str(share, "img")));
            r.addProperty("TYPE", str(share, "type"));
            r.addProperty("BTN_CHAR", str(share, "button"));
            return r.toString();
        });

        // H5 自动登录地址：code 为应用的 clientId，返回带当前用户新授权码的应用地址
        server.register("com.synelio.gateway.code", call -> {
            JsonObject app = appByClient(store, call.str("code"));
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            if (app == null) {
                return Ops.e1("000001", "应用不存在", null);
            }
            String url = store.link(str(app, "page")) + "?code=" + newCode();
            return Ops.e1Ok(new JsonPrimitive(url));
        });

        // H5 取用户信息：openId 须是当前登录用户的
        server.register("com.synelio.smt.user.jsapiUserInfo", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            if (!call.user.userId.equals(call.str("openId"))) {
                return Ops.e1("000001", "用户信息不符", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("openId", call.user.userId);
            data.addProperty("nickName", call.user.nickName);
            data.addProperty("mobile", call.user.mobile);
            data.addProperty("realName", call.user.realName);
            data.addProperty("realNameState", call.user.realNameState);
            return Ops.e1Ok(data);
        });

        // H5 上传用的临时凭证：每次新发，对象名按类型和文件名，上传后由本服务 /files/ 提供
        server.register("com.synelio.smt.message.ossSts", call -> {
            String fileName = call.str("fileName");
            if (fileName == null || fileName.isEmpty()) {
                return Ops.e1("000001", "文件名为空", null);
            }
            String type = call.str("type");
            JsonObject data = new JsonObject();
            data.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            data.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("stsToken", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("objectName", (type == null || type.isEmpty() ? "h5" : type) + "/" + fileName);
            data.addProperty("bucket", "h5-upload");
            data.addProperty("sourceDomain", store.link("/files/"));
            data.addProperty("region", "local");
            return Ops.e1Ok(data);
        });
    }

    /** A page of the seed data at /h5/<name>; with a token of a logged-in or authorised user it greets that user. */
    static void page(Store store, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/h5/".length());
        String query = exchange.getRequestURI().getQuery();
        String html;
        synchronized (store) {
            JsonObject page = null;
            for (JsonElement e : store.seedArray("pages")) {
                if (name.equals(str(e.getAsJsonObject(), "name"))) {
                    page = e.getAsJsonObject();
                }
            }
            if (page == null) {
                BackendServer.reply(exchange, 404, "");
                return;
            }
            Store.User user = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("token=") || pair.startsWith("tmpToken=")) {
                    user = tokenUser(store, pair.substring(pair.indexOf('=') + 1));
                }
            }
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body>"
                    + "<h3>" + str(page, "title") + "</h3><p>" + str(page, "text") + "</p>"
                    + (user == null ? "" : "<p>当前用户：" + user.nickName + "</p>") + "</body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Store.User tokenUser(Store store, String token) {
        Store.User user = store.userByToken(token);
        for (Store.User u : store.usersByMobile.values()) {
            for (Object o : store.list(u, "web")) {
                if (user == null && str((JsonObject) o, "token").equals(token)) {
                    user = u;
                }
            }
        }
        return user;
    }

    /** 一次性授权码，由三方应用向其后台核验 */
    private static String newCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private static JsonObject consent(Store store, Store.User user, String folderId) {
        List<JsonObject> consents = store.list(user, "web");
        for (JsonObject c : consents) {
            if (str(c, "folderId").equals(folderId)) {
                return c;
            }
        }
        return null;
    }

    /** 登记用户到三方应用，发给该用户的应用令牌 */
    private static JsonObject register(Store store, Store.User user, JsonObject app) {
        JsonObject consent = new JsonObject();
        consent.addProperty("folderId", str(app, "folderId"));
        consent.addProperty("clientId", str(app, "clientId"));
        consent.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        store.<JsonObject>list(user, "web").add(consent);
        return consent;
    }

    private static JsonObject app(Store store, String folderId) {
        for (JsonElement e : store.seedArray("thirdApps")) {
            if (str(e.getAsJsonObject(), "folderId").equals(folderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 首页广告或发现资讯 */
    private static JsonObject advert(Store store, String advertId) {
        JsonObject home = store.seed.getAsJsonObject("home");
        for (String list : new String[]{"news", "adverts"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "advertId").equals(advertId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject appByClient(Store store, String clientId) {
        for (JsonElement e : store.seedArray("thirdApps")) {
            if (str(e.getAsJsonObject(), "clientId").equals(clientId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
