// Part of the backend stand-in (see BackendServer): ride code. Both client generations
// reach the same per-user card state: the core operations (nbcard.increator*, closeVirtualCard,
// smt.user.getUserQr), the older cloud-card tunnel (nbsmt.cloudcard.main / getToken) and the
// RSA-wrapped card service (/ningbo/Service.ashx). The bus's code reader is /debug/busreader.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BusCodeOps {

    /** 码的有效期：超过即失效，读码器拒收 */
    static final long CODE_VALID_MILLIS = 60 * 1000;

    /** 未开通（乘车码未申请虚拟卡，身份码未实名）的返回码，页面据此显示开通区域 */
    static final String NOT_ACTIVE = "100019";

    private static final DateTimeFormatter DEAL_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** 码的校验密钥与乘车码服务的 RSA 密钥对：每个服务进程新做一份 */
    private static final byte[] CODE_KEY = new byte[32];
    private static final KeyPair NINGBO_KEYS;

    static {
        new SecureRandom().nextBytes(CODE_KEY);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            NINGBO_KEYS = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card service's public key (Base64 of its X.509 form): the app's "ningbo.rsa.public.key". */
    public static String ningboPublicKey() {
        return Base64.getEncoder().encodeToString(NINGBO_KEYS.getPublic().getEncoded());
    }

    /** 一个用户的交通云卡 */
    public static class Card {
        /** 虚拟卡账号，null 表示未开通或已关闭 */
        public String accId;
        int openCount;
        /** 乘车码服务的令牌及其日期（当天有效） */
        String busToken;
        String busTokenDay = "";
        /** 乘车记录：dealtime, busline, industrycode, carno, price(分), preference(分) */
        public final List<JsonObject> rides = new ArrayList<>();
    }

    static Card card(Store store, Store.User user) {
        return (Card) user.extra.computeIfAbsent("buscode", k -> {
            Card card = new Card();
            // 种子中的历史乘车记录：日期按当月往前数的月份和日子算出
            YearMonth now = YearMonth.now();
            for (JsonElement e : store.seedArray("busRides")) {
                JsonObject seed = e.getAsJsonObject();
                if (!seed.get("mobile").getAsString().equals(user.mobile)) {
                    continue;
                }
                YearMonth month = now.minusMonths(seed.get("monthsAgo").getAsInt());
                int lastDay = month.equals(now) ? LocalDate.now().getDayOfMonth() : month.lengthOfMonth();
                int day = Math.min(seed.get("day").getAsInt(), lastDay);
                JsonObject ride = new JsonObject();
                ride.addProperty("dealtime", month.atDay(day).format(DAY) + seed.get("time").getAsString());
                for (String field : new String[]{"busline", "industrycode", "carno", "price", "preference"}) {
                    ride.addProperty(field, seed.get(field).getAsString());
                }
                card.rides.add(ride);
            }
            return card;
        });
    }

    static String check(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CODE_KEY, "HmacSHA256"));
            byte[] d = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                hex.append(String.format("%02x", d[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 码内容：类型|账号|生成时刻(毫秒)|校验值，整体 Base64 */
    static String code(String type, String account, long millis) {
        String text = type + "|" + account + "|" + millis;
        return Base64.getEncoder().encodeToString((text + "|" + check(text)).getBytes(StandardCharsets.UTF_8));
    }

    /** 解开并校验码内容，返回 [类型, 账号]；伪造或过期时给出原因 */
    static String[] readCode(String code, long now) throws NbcardOps.Reject {
        String[] parts;
        try {
            parts = new String(Base64.getDecoder().decode(code.trim()), StandardCharsets.UTF_8).split("\\|");
        } catch (IllegalArgumentException e) {
            throw new NbcardOps.Reject("1", "无效的二维码");
        }
        if (parts.length != 4 || !check(parts[0] + "|" + parts[1] + "|" + parts[2]).equals(parts[3])) {
            throw new NbcardOps.Reject("1", "无效的二维码");
        }
        if (now - Long.parseLong(parts[2]) > CODE_VALID_MILLIS) {
            throw new NbcardOps.Reject("2", "二维码已过期，请刷新");
        }
        return new String[]{parts[0], parts[1]};
    }

    static String yuan(String cents) {
        return java.math.BigDecimal.valueOf(Long.parseLong(cents), 2).stripTrailingZeros().toPlainString();
    }

    /** 乘车记录：起止日期（yyyyMMdd，含）与线路（空为全部）筛选，新的在前，按页取 */
    static List<JsonObject> rides(Card card, String startDate, String endDate, String busLine, int pageIndex, int pageSize) {
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject ride : card.rides) {
            String day = ride.get("dealtime").getAsString().substring(0, 8);
            if (day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0
                    && (busLine == null || busLine.isEmpty() || busLine.equals(ride.get("busline").getAsString()))) {
                matched.add(ride);
            }
        }
        matched.sort((a, b) -> b.get("dealtime").getAsString().compareTo(a.get("dealtime").getAsString()));
        int from = Math.min(matched.size(), Math.max(0, pageIndex) * pageSize);
        return matched.subList(from, Math.min(matched.size(), from + pageSize));
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // ---------------- 新版接口（code/msg/data） ----------------

        // 开通乘车码（申请虚拟卡）：需实名
        server.register("com.synelio.nbcard.increatorApplyVirtualCard", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            if (!"M".equals(call.user.realNameState)) {
                return Ops.e1("100021", "请先完成实名认证", null);
            }
            Card card = card(store, call.user);
            if (card.accId == null) {
                card.accId = "Y" + call.user.userId + String.format("%03d", ++card.openCount);
            }
            JsonObject data = new JsonObject();
            data.addProperty("accid", card.accId);
            return Ops.e1("000000", "开通成功", data);
        });

        // 乘车码：由账号和当前时刻算出，每次不同
        server.register("com.synelio.nbcard.increatorCreateQcode", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            Card card = card(store, call.user);
            if (card.accId == null) {
                return Ops.e1(NOT_ACTIVE, "您还未开通乘车码", null);
            }
            return Ops.e1Ok(new JsonPrimitive(code("BUS", card.accId, System.currentTimeMillis())));
        });

        server.register("com.synelio.nbcard.closeVirtualCard", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            Card card = card(store, call.user);
            if (card.accId == null) {
                return Ops.e1(NOT_ACTIVE, "您还未开通乘车码", null);
            }
            card.accId = null;
            return Ops.e1("000000", "乘车码已关闭", null);
        });

        server.register("com.synelio.nbcard.greenAccountAmt", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("amt", String.valueOf(call.user.balanceCents));
            return Ops.e1Ok(data);
        });

        // 身份码：实名用户才有
        server.register("com.synelio.smt.user.getUserQr", call -> {
            if (call.user == null) {
                return Ops.e1("2000", "请先登录", null);
            }
            if (!"M".equals(call.user.realNameState)) {
                return Ops.e1(NOT_ACTIVE, "请先完成实名认证", null);
            }
            return Ops.e1Ok(new JsonPrimitive(code("ID", call.user.userId, System.currentTimeMillis())));
        });

        server.register("com.synelio.smt.overall.getIntroduce", call ->
                Ops.e1Ok(store.seed.get("busIdCodeIntroduce")));

        // ---------------- 旧版：交通云卡通道与令牌 ----------------

        // 乘车码服务令牌：每个用户每天一个
        server.register("com.synelio.nbsmt.cloudcard.getToken", call -> {
            JsonObject reply = new JsonObject();
            if (call.user == null) {
                reply.addProperty("success", false);
                reply.addProperty("message", "请先登录");
                return reply.toString();
            }
            Card card = card(store, call.user);
            String today = LocalDate.now().format(DAY);
            if (card.busToken == null || !today.equals(card.busTokenDay)) {
                card.busToken = UUID.randomUUID().toString().replace("-", "");
                card.busTokenDay = today;
            }
            reply.addProperty("success", true);
            reply.addProperty("token", card.busToken);
            return reply.toString();
        });

        // 交通云卡通道：按 msgType 答复 {"code","info",...}，值都为字符串
        server.register("com.synelio.nbsmt.cloudcard.main", call -> {
            String msgType = call.params.getAsJsonObject("msgHeader").get("msgType").getAsString();
            JsonObject body = call.params.has("msgBody") ? call.params.getAsJsonObject("msgBody") : new JsonObject();
            JsonObject reply = new JsonObject();
            if (call.user == null) {
                reply.addProperty("code", "100001");
                reply.addProperty("info", "请先登录");
                return reply.toString();
            }
            Card card = card(store, call.user);
            switch (msgType) {
                case "10001": // 用户信息
                    JsonObject info = new JsonObject();
                    info.addProperty("userid", call.user.userId);
                    info.addProperty("state", card.accId == null ? "00" : "01");
                    info.addProperty("name", call.user.realName);
                    info.addProperty("certno", call.user.certNbr);
                    reply.addProperty("code", "000000");
                    reply.addProperty("info", "成功");
                    reply.add("userinfo", info);
                    break;
                case "10002": // 记录卡状态：01 已开通，02 已关闭
                    String accId = NbcardOps.str(body, "accid");
                    if (card.accId == null || !(accId.isEmpty() || accId.equals(card.accId))) {
                        reply.addProperty("code", "100002");
                        reply.addProperty("info", "交通云卡账号不符");
                    } else {
                        if ("02".equals(NbcardOps.str(body, "state"))) {
                            card.accId = null;
                        }
                        reply.addProperty("code", "000000");
                        reply.addProperty("info", "成功");
                    }
                    break;
                case "90001": // 已开通交通云卡的线路
                    reply.addProperty("code", "000000");
                    reply.addProperty("info", "成功");
                    reply.add("buslinelist", store.seedArray("busLines"));
                    break;
                default:
                    reply.addProperty("code", "100099");
                    reply.addProperty("info", "不支持的业务");
            }
            return reply.toString();
        });

        // ---------------- 乘车码服务（RSA 报文） ----------------
        server.registerPath("/ningbo/Service.ashx", exchange -> {
            String request;
            try {
                String form = new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                request = rsa(Cipher.DECRYPT_MODE, URLDecoder.decode(form, "UTF-8"));
            } catch (Exception e) {
                BackendServer.reply(exchange, 400, "");
                return;
            }
            JsonObject reply;
            synchronized (store) {
                reply = ningbo(store, JsonParser.parseString(request).getAsJsonObject());
            }
            try {
                BackendServer.reply(exchange, 200, rsa(Cipher.ENCRYPT_MODE, reply.toString()));
            } catch (Exception e) {
                BackendServer.reply(exchange, 500, "");
            }
        });

        // 车上的读码器：读乘车码记一笔乘车并从绿色账户扣款
        server.registerPath("/debug/busreader", exchange -> {
            Map<String, String> query = query(exchange);
            String answer;
            synchronized (store) {
                answer = readBusCode(store, query.get("code"), query.getOrDefault("line", ""),
                        query.getOrDefault("carno", ""), query.getOrDefault("price", "200"));
            }
            BackendServer.reply(exchange, answer.startsWith("ok") ? 200 : 403, answer);
        });
    }

    static String readBusCode(Store store, String code, String line, String carNo, String price) {
        try {
            String[] read = readCode(code == null ? "" : code, System.currentTimeMillis());
            if (!"BUS".equals(read[0])) {
                return "无效的二维码";
            }
            for (Store.User user : store.usersByMobile.values()) {
                Card card = card(store, user);
                if (read[1].equals(card.accId)) {
                    long cents = Long.parseLong(price);
                    // 乘车码九折
                    long preference = cents / 10;
                    if (user.balanceCents < cents - preference) {
                        return "余额不足";
                    }
                    JsonObject ride = new JsonObject();
                    ride.addProperty("dealtime", LocalDateTime.now().format(DEAL_TIME));
                    ride.addProperty("busline", line);
                    ride.addProperty("industrycode", "0001");
                    ride.addProperty("carno", carNo);
                    ride.addProperty("price", String.valueOf(cents - preference));
                    ride.addProperty("preference", String.valueOf(preference));
                    card.rides.add(ride);
                    user.balanceCents -= cents - preference;
                    return "ok " + yuan(String.valueOf(cents - preference));
                }
            }
            return "乘车码已关闭";
        } catch (NbcardOps.Reject reject) {
            return reject.getMessage();
        }
    }

    /** 乘车码服务的业务：funcode 1002 申领、1003 乘车记录、1004 注销、3002 生成二维码 */
    static JsonObject ningbo(Store store, JsonObject request) {
        JsonObject reply = new JsonObject();
        String token = NbcardOps.str(request, "token");
        Store.User user = null;
        for (Store.User u : store.usersByMobile.values()) {
            Card card = (Card) u.extra.get("buscode");
            if (card != null && card.busToken != null && card.busToken.equals(token)
                    && LocalDate.now().format(DAY).equals(card.busTokenDay)) {
                user = u;
            }
        }
        if (user == null) {
            reply.addProperty("retcode", "9700");
            reply.addProperty("retmsg", "token已失效");
            return reply;
        }
        if (!user.mobile.equals(NbcardOps.str(request, "msisdn")) || !user.userId.equals(NbcardOps.str(request, "userid"))) {
            reply.addProperty("retcode", "9701");
            reply.addProperty("retmsg", "用户信息不符");
            return reply;
        }
        Card card = card(store, user);
        switch (NbcardOps.str(request, "funcode")) {
            case "1002":
                if (NbcardOps.str(request, "name").isEmpty() || NbcardOps.str(request, "certno").isEmpty()) {
                    reply.addProperty("retcode", "9710");
                    reply.addProperty("retmsg", "实名信息为空");
                } else if (!NbcardOps.str(request, "certno").equals(user.certNbr)
                        || !NbcardOps.str(request, "name").equals(user.realName)) {
                    reply.addProperty("retcode", "9711");
                    reply.addProperty("retmsg", "实名信息不符");
                } else if (card.accId != null) {
                    reply.addProperty("retcode", "9943");
                    reply.addProperty("retmsg", "已申领");
                    reply.addProperty("accid", card.accId);
                } else {
                    card.accId = "Y" + user.userId + String.format("%03d", ++card.openCount);
                    reply.addProperty("retcode", "9000");
                    reply.addProperty("retmsg", "申领成功");
                    reply.addProperty("accid", card.accId);
                }
                break;
            case "1003":
                JsonArray list = new JsonArray();
                int pageSize = parse(NbcardOps.str(request, "pagesize"), 10);
                for (JsonObject ride : rides(card, NbcardOps.str(request, "startdate"), NbcardOps.str(request, "enddate"),
                        NbcardOps.str(request, "busline"), parse(NbcardOps.str(request, "pageindex"), 0), pageSize)) {
                    // 价格以分计，优惠金额以元计
                    JsonObject item = ride.deepCopy();
                    item.addProperty("preference", yuan(ride.get("preference").getAsString()));
                    list.add(item);
                }
                reply.addProperty("retcode", "9000");
                reply.addProperty("retmsg", "成功");
                reply.add("list", list);
                break;
            case "1004":
                if (card.accId == null) {
                    reply.addProperty("retcode", "9801");
                    reply.addProperty("retmsg", "未申领交通云卡");
                } else {
                    card.accId = null;
                    reply.addProperty("retcode", "9000");
                    reply.addProperty("retmsg", "注销成功");
                }
                break;
            case "3002":
                if (card.accId == null) {
                    reply.addProperty("retcode", "9801");
                    reply.addProperty("retmsg", "未申领交通云卡");
                } else {
                    reply.addProperty("retcode", "9000");
                    reply.addProperty("retmsg", "成功");
                    reply.addProperty("qrcode", code("BUS", card.accId, System.currentTimeMillis()));
                }
                break;
            default:
                reply.addProperty("retcode", "9999");
                reply.addProperty("retmsg", "不支持的业务");
        }
        return reply;
    }

    static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The card service's wrapping: requests come encrypted with the public key, replies go out
     * encrypted with the private key (the app opens them with the public key); Base64 of the
     * joined RSA blocks.
     */
    static String rsa(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, NINGBO_KEYS.getPrivate());
        int keyBytes = (((RSAPrivateKey) NINGBO_KEYS.getPrivate()).getModulus().bitLength() + 7) / 8;
        byte[] input = mode == Cipher.DECRYPT_MODE ? Base64.getMimeDecoder().decode(text.trim())
                : text.getBytes(StandardCharsets.UTF_8);
        int block = mode == Cipher.DECRYPT_MODE ? keyBytes : keyBytes - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return mode == Cipher.DECRYPT_MODE ? new String(out.toByteArray(), StandardCharsets.UTF_8)
                : Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
