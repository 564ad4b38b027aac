// Part of the backend stand-in (see BackendServer): card bag.
// The issued cards and their trade records come from seed/cardbag.json (record dates given as days
// before today); each user binds and unbinds cards (0214), lists them (0213) and their records by
// date and trade kind (0215); each bind request leaves a review record (0902).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CardBagOps {

    /** deptno of the real-name card's trades, by the industry codes the app filters with */
    static final String DEPT_PREFIX = "6001";

    static JsonObject issued(Store store, String cardNo) {
        for (JsonElement e : store.seedArray("issuedCards")) {
            if (e.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card numbers the user has bound, oldest first. */
    static List<String> bound(Store store, Store.User user) {
        return store.list(user, "cardBag");
    }

    static Store.User holder(Store store, String cardNo) {
        for (Store.User any : store.usersByMobile.values()) {
            if (bound(store, any).contains(cardNo)) {
                return any;
            }
        }
        return null;
    }

    /** All trade records of the issued cards; seed dates ("daysAgo") become dates on first use. */
    static JsonArray trades(Store store) {
        JsonArray trades = store.seedArray("cardTrades");
        for (JsonElement e : trades) {
            JsonObject trade = e.getAsJsonObject();
            if (trade.has("daysAgo")) {
                trade.addProperty("jyrq", LocalDate.now().minusDays(trade.remove("daysAgo").getAsLong())
                        .format(DateTimeFormatter.BASIC_ISO_DATE));
            }
        }
        return trades;
    }

    /** Records a recharge made elsewhere (e.g. an NFC top-up) on an issued card's record list. */
    static void addRecharge(Store store, String cardNo, long cents, String channel) {
        if (issued(store, cardNo) == null) {
            return;
        }
        Date now = new Date();
        JsonObject trade = new JsonObject();
        trade.addProperty("kh", cardNo);
        trade.addProperty("jyrq", new SimpleDateFormat("yyyyMMdd").format(now));
        trade.addProperty("jysj", new SimpleDateFormat("HH:mm:ss").format(now));
        trade.addProperty("flag", "1");
        trade.addProperty("jyje", String.format("%d.%02d", cents / 100, cents % 100));
        trade.addProperty("cflag", "02".equals(issued(store, cardNo).get("card_type").getAsString()) ? "0" : "1");
        trade.addProperty("deptno", "");
        trade.addProperty("biz_id", "");
        trade.addProperty("jyqd", channel);
        trades(store).add(trade);
    }

    /** Whether a trade is of the kind the app asks for: "0000" all, else the card's industry code. */
    static boolean ofIndustry(JsonObject trade, String industryCode) {
        if ("0000".equals(industryCode)) {
            return true;
        }
        if ("1".equals(trade.get("flag").getAsString())) {
            return false;
        }
        if ("0".equals(trade.get("cflag").getAsString())) {
            String deptno = trade.get("deptno").getAsString();
            if ("9999".equals(industryCode)) {
                // 金融消费: not one of the transport departments
                return !deptno.startsWith(DEPT_PREFIX + "000");
            }
            return deptno.equals(DEPT_PREFIX + industryCode);
        }
        return trade.get("biz_id").getAsString().equals(industryCode);
    }

    static void review(Store store, Store.User user, JsonObject card, String status, String detail) {
        JsonObject review = new JsonObject();
        review.addProperty("cardNo", card.get("cardNo").getAsString());
        review.addProperty("cardType", card.get("card_type").getAsString());
        review.addProperty("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        review.addProperty("detail", detail);
        review.addProperty("status", status);
        store.<JsonObject>list(user, "cardBagReviews").add(0, review);
    }

    /** The checks a bind passes: a card that exists, is free, and (real-name card) is the user's. */
    static JsonObject checkBindable(Store store, Store.User user, String cardNo) throws NbcardOps.Reject {
        JsonObject card = issued(store, cardNo);
        if (card == null) {
            throw new NbcardOps.Reject("200001", "卡号不存在，请核对后重新输入");
        }
        Store.User holder = holder(store, cardNo);
        if (holder == user) {
            throw new NbcardOps.Reject("200002", "该卡已绑定");
        }
        if (holder != null) {
            review(store, user, card, "F", "该卡已被其他账户绑定");
            throw new NbcardOps.Reject("200003", "该卡已被其他账户绑定");
        }
        String certNbr = card.get("certNbr").getAsString();
        if (!certNbr.isEmpty() && !certNbr.equals(user.certNbr)) {
            review(store, user, card, "F", "持卡人与账户实名信息不一致");
            throw new NbcardOps.Reject("200004", "持卡人与账户实名信息不一致");
        }
        return card;
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // 0213 已绑定的卡
        NbcardOps.SERVICES.put("0213", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            JsonArray cards = new JsonArray();
            for (String cardNo : bound(store, u)) {
                JsonObject card = issued(store, cardNo);
                JsonObject item = new JsonObject();
                item.addProperty("cardNo", cardNo);
                item.addProperty("card_type", card.get("card_type").getAsString());
                item.addProperty("allow_industry", card.get("allow_industry").getAsString());
                item.addProperty("binding_industry", "");
                item.addProperty("is_recog", card.get("is_recog").getAsString());
                cards.add(item);
            }
            reply.add("cards", cards);
        });

        // 0214 绑卡（operation 1）/ 解绑（operation 0）
        NbcardOps.SERVICES.put("0214", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            String cardNo = NbcardOps.str(body, "cardNo").trim();
            if ("1".equals(NbcardOps.str(body, "operation"))) {
                JsonObject card = checkBindable(store, u, cardNo);
                bound(store, u).add(cardNo);
                review(store, u, card, "S", "绑定成功");
            } else if ("0".equals(NbcardOps.str(body, "operation"))) {
                if (!bound(store, u).remove(cardNo)) {
                    throw new NbcardOps.Reject("200005", "该卡未绑定");
                }
            } else {
                throw new NbcardOps.Reject("200006", "操作类型有误");
            }
        });

        // 0901 绑卡前校验（与绑卡相同的检查，不绑定）
        NbcardOps.SERVICES.put("0901", (body, user, reply) ->
                checkBindable(store, NbcardOps.loggedIn(user), NbcardOps.str(body, "cardNo").trim()));

        // 0902 绑卡审核记录，新的在前
        NbcardOps.SERVICES.put("0902", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            JsonArray cardinfo = new JsonArray();
            for (JsonObject review : store.<JsonObject>list(u, "cardBagReviews")) {
                cardinfo.add(review.deepCopy());
            }
            reply.add("cardinfo", cardinfo);
        });

        // 0215 卡交易记录：本人已绑定的卡，按日期区间（yyyyMMdd，含两端）和行业，新的在前
        NbcardOps.SERVICES.put("0215", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            String cardNo = NbcardOps.str(body, "cardNo");
            if (!bound(store, u).contains(cardNo)) {
                throw new NbcardOps.Reject("200005", "该卡未绑定");
            }
            String start = NbcardOps.str(body, "startTime");
            String end = NbcardOps.str(body, "endTime");
            String industry = NbcardOps.str(body, "industryCode");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : trades(store)) {
                JsonObject trade = e.getAsJsonObject();
                String date = trade.get("jyrq").getAsString();
                if (trade.get("kh").getAsString().equals(cardNo) && date.compareTo(start) >= 0
                        && date.compareTo(end) <= 0 && ofIndustry(trade, industry)) {
                    found.add(trade.deepCopy());
                }
            }
            found.sort((a, b) -> (b.get("jyrq").getAsString() + b.get("jysj").getAsString())
                    .compareTo(a.get("jyrq").getAsString() + a.get("jysj").getAsString()));
            JsonArray ctis = new JsonArray();
            found.forEach(ctis::add);
            reply.add("ctis", ctis);
        });
    }
}
