// Part of the backend stand-in (see BackendServer): NFC card top-up.
// The card types (0501) come from seed/nfc.json. A top-up order is paid from the green account
// (0505), its load is authorised for the card (0502: MAC1 from the card checked, MAC2 for the card
// computed with the load key the cards are issued with), its result is recorded (0503) and the
// orders are listed (0504, 0514). Amounts are cents throughout.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class NfcOps {

    /** Key the wallet cards are issued with; MAC1 and MAC2 of a load are computed with it. */
    static final String LOAD_KEY = "3F01-LOAD-KEY-01";

    static final int PAGE_SIZE = 10;

    /** First 8 hex digits (upper case) of the MD5 of the key and the fields, joined by "|". */
    static String mac(String... fields) {
        StringBuilder data = new StringBuilder(LOAD_KEY);
        for (String field : fields) {
            data.append('|').append(field);
        }
        return Store.md5(data.toString()).substring(0, 8).toUpperCase();
    }

    /** The user an order belongs to: the session's, else the one of the phone number sent. */
    static Store.User owner(Store store, JsonObject body, Store.User user) throws NbcardOps.Reject {
        if (user == null) {
            user = store.usersByMobile.get(NbcardOps.str(body, "phoneNum"));
        }
        return NbcardOps.loggedIn(user);
    }

    static JsonObject order(Store store, Store.User user, String rechargeRecordId) throws NbcardOps.Reject {
        for (JsonObject order : store.<JsonObject>list(user, "nfcOrders")) {
            if (order.get("rechargeRecordId").getAsString().equals(rechargeRecordId)) {
                return order;
            }
        }
        throw new NbcardOps.Reject("500001", "充值订单不存在");
    }

    static JsonObject cardType(Store store, String mainType, String childType) {
        for (JsonElement e : store.seedArray("cardTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("mainType").getAsString().equalsIgnoreCase(mainType)
                    && type.get("childType").getAsString().equalsIgnoreCase(childType)
                    && type.get("partType").getAsString().isEmpty()) {
                return type;
            }
        }
        return null;
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // 0501 卡类型白名单：整表下发，客户端清空后重写
        NbcardOps.SERVICES.put("0501", (body, user, reply) -> reply.add("list", store.seedArray("cardTypes").deepCopy()));

        // 0505 预支付：从绿色账户扣款，生成待写卡的充值订单
        NbcardOps.SERVICES.put("0505", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            if ("0".equals(u.greenStatus)) {
                throw new NbcardOps.Reject("500002", "绿色账户未开通");
            }
            if (u.payPwd == null) {
                throw new NbcardOps.Reject("500003", "请先设置支付密码");
            }
            if (!u.payPwd.equalsIgnoreCase(Store.md5(NbcardOps.str(body, "payPwd")))) {
                throw new NbcardOps.Reject("500004", "支付密码错误");
            }
            JsonObject type = cardType(store, NbcardOps.str(body, "mainCardCode"), NbcardOps.str(body, "childCardCode"));
            if (type == null || !"01".equals(type.get("payTag").getAsString())) {
                throw new NbcardOps.Reject("500005", "对不起，不支持该卡片充值");
            }
            long amt = Long.parseLong(NbcardOps.str(body, "amt"));
            long current = Long.parseLong(NbcardOps.str(body, "currentAmt"));
            if (amt <= 0) {
                throw new NbcardOps.Reject("500006", "充值金额有误");
            }
            if (current + amt > Long.parseLong(type.get("payTop").getAsString()) * 100) {
                throw new NbcardOps.Reject("500007", "超过卡片" + type.get("payTop").getAsString() + "元充值上限");
            }
            if (u.balanceCents < amt) {
                throw new NbcardOps.Reject("500008", "绿色账户余额不足");
            }
            u.balanceCents -= amt;
            List<JsonObject> orders = store.list(u, "nfcOrders");
            int count = 0;
            for (Store.User any : store.usersByMobile.values()) {
                count += store.list(any, "nfcOrders").size();
            }
            JsonObject order = new JsonObject();
            order.addProperty("rechargeRecordId", "NFC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", count + 1));
            order.addProperty("userId", u.userId);
            order.addProperty("phoneNum", u.mobile);
            order.addProperty("cardNo", NbcardOps.str(body, "cardNum"));
            order.addProperty("cardType", NbcardOps.str(body, "cardCode"));
            order.addProperty("mainCardType", NbcardOps.str(body, "mainCardCode"));
            order.addProperty("childCardType", NbcardOps.str(body, "childCardCode"));
            order.addProperty("areaCode", NbcardOps.str(body, "areaCode"));
            order.addProperty("amt", String.valueOf(amt));
            order.addProperty("beforeRechAmt", String.valueOf(current));
            order.addProperty("afterRechAmt", "");
            order.addProperty("payType", "00");
            order.addProperty("tradeTime", String.valueOf(System.currentTimeMillis()));
            order.addProperty("stepState", "02");
            order.addProperty("rechState", "S");
            order.addProperty("orderState", "");
            orders.add(0, order);
            reply.addProperty("rechargeRecordId", order.get("rechargeRecordId").getAsString());
        });

        // 0502 写卡授权：核对订单与卡片送来的 58 域（MAC1），返回写卡用的日期、时间和 MAC2
        NbcardOps.SERVICES.put("0502", (body, user, reply) -> {
            Store.User u = owner(store, body, user);
            JsonObject order = order(store, u, NbcardOps.str(body, "rechargeRecordId"));
            if (!"02".equals(order.get("stepState").getAsString()) || !"S".equals(order.get("rechState").getAsString())) {
                throw new NbcardOps.Reject("500009", "订单状态异常，不能写卡");
            }
            String cardNum = NbcardOps.str(body, "cardNum");
            if (!cardNum.equals(order.get("cardNo").getAsString())) {
                throw new NbcardOps.Reject("500010", "卡号与订单不符");
            }
            long amt = Long.parseLong(NbcardOps.str(body, "amt"));
            if (amt != Long.parseLong(order.get("amt").getAsString())) {
                throw new NbcardOps.Reject("500011", "充值金额与订单不符");
            }
            // 卡号16 伪随机数8 联机交易序号4 余额6 金额8 交易类型及终端号14 MAC1 8 日期8 时间6
            String field58 = NbcardOps.str(body, "field58").toUpperCase();
            if (field58.length() != 78 || !field58.startsWith(cardNum.toUpperCase())) {
                throw new NbcardOps.Reject("500012", "58域格式错误");
            }
            String random = field58.substring(16, 24);
            String tradeNum = field58.substring(24, 28);
            long balance = Long.parseLong(field58.substring(28, 34));
            if (Long.parseLong(field58.substring(34, 42)) != amt) {
                throw new NbcardOps.Reject("500011", "充值金额与订单不符");
            }
            if (!field58.substring(56, 64).equals(mac(cardNum.toUpperCase(), random, tradeNum,
                    String.valueOf(balance), String.valueOf(amt)))) {
                throw new NbcardOps.Reject("500013", "MAC1校验失败");
            }
            Date now = new Date();
            String date = new SimpleDateFormat("yyyyMMdd").format(now);
            String time = new SimpleDateFormat("HHmmss").format(now);
            String answer = field58.substring(0, 50) + date + time
                    + mac(cardNum.toUpperCase(), random, tradeNum, String.valueOf(amt), date, time);
            order.addProperty("field58req", field58);
            order.addProperty("field58rsp", answer);
            order.addProperty("onlineTradeNum", tradeNum);
            order.addProperty("stepState", "03");
            reply.addProperty("field58", answer);
            reply.addProperty("rechargeRecordId", order.get("rechargeRecordId").getAsString());
        });

        // 0503 写卡结果：200000 成功；其它结果记为退款申请
        NbcardOps.SERVICES.put("0503", (body, user, reply) -> {
            Store.User u = owner(store, body, user);
            JsonObject order = order(store, u, NbcardOps.str(body, "rechargeRecordId"));
            String step = order.get("stepState").getAsString();
            if (!"S".equals(order.get("rechState").getAsString()) || !("02".equals(step) || "03".equals(step))) {
                throw new NbcardOps.Reject("500014", "订单已处理");
            }
            if ("200000".equals(NbcardOps.str(body, "retCode"))) {
                order.addProperty("stepState", "05");
                order.addProperty("rechState", "YS");
                order.addProperty("orderState", "200000");
                order.addProperty("afterRechAmt", String.valueOf(Long.parseLong(NbcardOps.str(body, "currentAmt"))));
                // the card system's record list of the card (card bag, 0215) shows the load
                CardBagOps.addRecharge(store, order.get("cardNo").getAsString(),
                        Long.parseLong(order.get("amt").getAsString()), "手机NFC充值");
            } else {
                order.addProperty("stepState", "04");
                order.addProperty("rechState", "F");
                order.addProperty("orderState", "100000");
            }
            order.addProperty("tac", NbcardOps.str(body, "tac"));
            order.addProperty("imei", NbcardOps.str(body, "imei"));
        });

        // 0504 用户充值记录：新的在前，每页 10 条
        NbcardOps.SERVICES.put("0504", (body, user, reply) -> {
            Store.User u = owner(store, body, user);
            List<JsonObject> orders = store.list(u, "nfcOrders");
            int page = Math.max(1, Integer.parseInt(NbcardOps.str(body, "pageNum")));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
                records.add(orders.get(i).deepCopy());
            }
            reply.add("records", records);
        });

        // 0514 是否有未完结（已支付未写卡或待确认）的订单：01 有，00 无
        NbcardOps.SERVICES.put("0514", (body, user, reply) -> {
            Store.User u = owner(store, body, user);
            String status = "00";
            for (JsonObject order : store.<JsonObject>list(u, "nfcOrders")) {
                String step = order.get("stepState").getAsString();
                if ("S".equals(order.get("rechState").getAsString()) && ("02".equals(step) || "03".equals(step))) {
                    status = "01";
                }
            }
            reply.addProperty("status", status);
        });
    }
}
