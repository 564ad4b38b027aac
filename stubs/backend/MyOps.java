// Part of the backend stand-in (see BackendServer): my tab and settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MyOps {

    /**
     * The user's favourite service points: the bike screens' collect operations (BikeOps) save and
     * delete them; the my-collection screen lists them here.
     */
    static List<JsonObject> collected(Store store, Store.User user) {
        return store.list(user, "collect");
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // 种子数据中用户已有的收藏
        for (JsonElement e : store.seedArray("collections")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            Store.User user = store.user(c.remove("mobile").getAsString());
            c.addProperty("pubUserId", user.userId);
            collected(store, user).add(c);
        }
        // 收到的意见反馈（放在种子数据旁）
        JsonArray feedback = new JsonArray();
        store.seed.add("feedback", feedback);

        // 个人中心栏目：按栏目 key 取种子数据
        server.register("com.synelio.nbsmt.user.userFolderQuery", call -> {
            for (JsonElement e : store.seedArray("userFolders")) {
                if (e.getAsJsonObject().get("folderKey").getAsString().equals(call.str("folderKey"))) {
                    return Ops.e2(true, "成功", e);
                }
            }
            return Ops.e2(false, "栏目不存在", null);
        });

        // 意见反馈
        server.register("com.synelio.nbsmt.ideaBack.submit", call -> {
            if (UserOps.isEmpty(call.str("content"))) {
                return Ops.e2(false, "请输入反馈内容", null);
            }
            String contactWay = call.str("contactWay");
            if (!UserOps.isEmpty(contactWay) && !UserOps.isMobile(contactWay)) {
                return Ops.e2(false, "请输入正确的手机号码", null);
            }
            JsonObject idea = new JsonObject();
            for (String name : new String[]{"content", "qrName", "contactWay", "qaPic"}) {
                idea.addProperty(name, call.str(name) == null ? "" : call.str(name));
            }
            idea.addProperty("pubUserId", call.user == null ? "" : call.user.userId);
            feedback.add(idea);
            return Ops.e2(true, "提交成功", null);
        });

        // 我的收藏：按类型（A 自行车站点，P 服务网点，空为全部）分页
        server.register("com.synelio.nbsmt.collect.findServPosWithType", call -> {
            JsonObject o = new JsonObject();
            JsonObject json = new JsonObject();
            o.add("json", json);
            if (call.user == null) {
                json.addProperty("success", false);
                json.addProperty("message", "请先登录");
                return o.toString();
            }
            String type = call.str("servPosType");
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject c : collected(store, call.user)) {
                if (UserOps.isEmpty(type) || type.equals(c.get("servPosType").getAsString())) {
                    matched.add(c);
                }
            }
            int page = Math.max(1, HomeOps.number(call.str("page"), 1));
            int rows = Math.max(1, HomeOps.number(call.str("rows"), 15));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(matched.size(), page * rows); i++) {
                pageRows.add(matched.get(i));
            }
            json.addProperty("success", true);
            json.addProperty("message", "成功");
            JsonObject grid = new JsonObject();
            grid.addProperty("total", matched.size());
            grid.add("rows", pageRows);
            o.add("dataGridData", grid);
            return o.toString();
        });

        // 注销账号（新版接口）：绿色账户有余额时不能注销
        server.register("com.synelio.smt.user.canclellation", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e1("100001", "请先登录", null);
            }
            if (user.balanceCents > 0) {
                return Ops.e1("100002", "绿色账户尚有余额，请先退款后再注销", null);
            }
            store.logout(user);
            store.usersByMobile.remove(user.mobile);
            return Ops.e1("000000", "账号已注销", null);
        });
    }
}
