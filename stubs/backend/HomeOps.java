// Part of the backend stand-in (see BackendServer): main screen and home.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class HomeOps {

    /** Copy of the seed entries with their picture fields made absolute links. */
    static JsonArray linked(Store store, JsonArray items, String... pictureFields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String field : pictureFields) {
                if (o.has(field)) {
                    o.addProperty(field, store.link(o.get(field).getAsString()));
                }
            }
            out.add(o);
        }
        return out;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Compares dotted version numbers ("1.2.10" > "1.2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        JsonObject home = store.seed.getAsJsonObject("home");

        // 首页：背景、公告、功能模块
        server.register("com.synelio.nbsmt.phpapi.homePage", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "成功");
            JsonObject notice = new JsonObject();
            notice.add("data", home.getAsJsonArray("notices"));
            o.add("homeNotice", notice);
            JsonArray blocks = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("blocks")) {
                JsonObject block = e.getAsJsonObject().deepCopy();
                block.add("data", linked(store, block.getAsJsonArray("data"), "imgUrl"));
                blocks.add(block);
            }
            o.add("mouidContent", blocks);
            return o.toString();
        });

        // 首页活动块
        server.register("com.synelio.nbsmt.phpapi.getPlay", call -> {
            JsonObject play = home.getAsJsonObject("play").deepCopy();
            JsonObject big = play.getAsJsonObject("play");
            big.addProperty("imgUrl", store.link(big.get("imgUrl").getAsString()));
            play.add("playList", linked(store, play.getAsJsonArray("playList"), "imgUrl"));
            return Ops.e2(true, "成功", play);
        });

        // 轮播广告：按请求的栏位编码（逗号分隔）返回
        server.register("com.synelio.nbsmt.ad.getAdvertCarousel", call -> {
            JsonObject result = new JsonObject();
            for (String code : call.str("folderCode").split(",")) {
                result.add(code, linked(store, Ops.filter(home.getAsJsonArray("adverts"), "folderCode", code), "imgSrc"));
            }
            return Ops.e2(true, "成功", result);
        });

        // 天气：按城市
        server.register("com.synelio.nbsmt.weather.weather", call -> {
            JsonArray found = Ops.filter(home.getAsJsonArray("weather"), "cityName", call.str("cityName"));
            if (found.size() == 0) {
                return Ops.e2(false, "暂无该城市天气", null);
            }
            JsonObject w = found.get(0).getAsJsonObject().deepCopy();
            w.addProperty("icon", store.link(w.get("icon").getAsString()));
            return Ops.e2(true, "成功", w);
        });

        // 首页应用：热门事项与栏目
        server.register("com.synelio.nbsmt.indexFloder", call -> {
            JsonArray apps = Ops.filter(home.getAsJsonArray("folders"), "parentKey", call.str("folderKey"));
            return Ops.e2(true, "成功", linked(store, apps, "picUrl"));
        });

        // 发现：资讯分页（每页 pageSize 条），时间戳为最新一条的发布时间
        server.register("com.synelio.nbsmt.user.advertGetNews", call -> {
            JsonArray news = Ops.filter(home.getAsJsonArray("news"), "folderCode", call.str("folderCode"));
            int pageSize = home.get("newsPageSize").getAsInt();
            int page = number(call.str("pageNum"), 1);
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < news.size() && i < page * pageSize; i++) {
                pageItems.add(news.get(i));
            }
            JsonObject result = new JsonObject();
            result.add(call.str("folderCode"), linked(store, pageItems, "imgSrc"));
            result.addProperty("timestamp", news.size() == 0 ? "" : news.get(0).getAsJsonObject().get("effDate").getAsString());
            return Ops.e2(true, "成功", result);
        });

        // 广告位：type 1 启动页（从后台回到前台时），5 我的页
        server.register("com.synelio.nbsmt.phpapi.startPage", call -> Ops.e2(true, "成功",
                linked(store, Ops.filter(home.getAsJsonArray("startPages"), "pageType", call.str("type")), "imgUrl")));

        // 全局配置
        server.register("com.synelio.nbsmt.phpapi.globalConfig", call -> Ops.e2(true, "成功", home.getAsJsonObject("globalConfig")));

        // 首页弹窗
        server.register("com.synelio.nbsmt.user.popupWindowSelect", call ->
                Ops.e2(true, "成功", linked(store, home.getAsJsonArray("popups"), "imgSrc")));

        // 版本检查：比已装版本新才升级
        server.register("com.synelio.nbsmt.system.queryUpdateVersionList", call -> {
            JsonObject latest = home.getAsJsonObject("latestVersion").deepCopy();
            boolean upgrade = compareVersions(latest.get("versionNbr").getAsString(), String.valueOf(call.str("versionNbr"))) > 0;
            latest.addProperty("upgrade", upgrade);
            latest.addProperty("appPath", store.link(latest.get("appPath").getAsString()));
            return Ops.e2(true, "成功", latest);
        });

        // 分享码兑奖：复制的分享码须是种子数据中的有效码；share 0 无效，3 未登录，1 新用户，2 老用户
        server.register("com.synelio.nbsmt.phpapi.setAppShareCode", call -> {
            JsonObject codes = home.getAsJsonObject("shareCodes");
            String code = call.str("code") == null ? "" : call.str("code").trim();
            JsonObject r = new JsonObject();
            if (!codes.has(code)) {
                r.addProperty("share", 0);
            } else if (call.user == null) {
                r.addProperty("share", 3);
            } else {
                r.addProperty("share", call.user.extra.containsKey("seeded") ? 2 : 1);
            }
            return Ops.e2(true, "成功", r);
        });
    }
}
