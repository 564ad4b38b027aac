// Part of the backend stand-in (see BackendServer): green account and payments.
// Per user: status, balance (cents), pay password (MD5), auto pay, a ledger, recharge orders and
// refunds. A recharge order is credited only when the pay service reports it paid to the notify
// address named in the order (/pay/alipay/notify); the pay stand-ins never do.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

class AccountOps {

    /** 账户状态（Store.User.greenStatus）："0" 未开通 "1" 正常 "2" 待激活 "3" 待开通 "4" 挂失 */
    static final String NOT_OPEN = "0";
    static final String NORMAL = "1";
    static final String PENDING = "2";

    /** 交易类型（0308 tradeType）：2003 账户充值，2008 退款 */
    static final String RECHARGE = "2003";
    static final String REFUND = "2008";

    /** 重置支付密码前的验证进度（user.extra）："sms" 短信已验证，"identity" 身份已核对 */
    static final String RESET_CHECK = "account.resetCheck";

    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** 充值订单 */
    static class Order {
        String orderId;
        String payId;
        String payType;
        long amt;
        long fee;
        long feeCut;
        long payAmt;
        /** N 待支付，S 已支付 */
        String status = "N";
        Store.User user;
    }

    /**
     * The status as the app reads it: its screens take "00" for a normal (usable) account and set
     * "01" themselves when opening fails; the other states keep their digit ("02" 待激活 ...).
     */
    static String appStatus(String status) {
        if (NORMAL.equals(status)) {
            return "00";
        }
        return NOT_OPEN.equals(status) ? "01" : "0" + status;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static List<JsonObject> ledger(Store store, Store.User user) {
        return store.list(user, "account.ledger");
    }

    static List<JsonObject> refunds(Store store, Store.User user) {
        return store.list(user, "account.refunds");
    }

    static List<Order> orders(Store store, Store.User user) {
        return store.list(user, "account.orders");
    }

    static Store.User open(Store.User user) throws NbcardOps.Reject {
        NbcardOps.loggedIn(user);
        if (!NORMAL.equals(user.greenStatus)) {
            throw new NbcardOps.Reject("300001", "绿色账户未开通或未激活");
        }
        return user;
    }

    static void checkPayPwd(Store.User user, String payPwd) throws NbcardOps.Reject {
        if (user.payPwd == null || !user.payPwd.equals(Store.md5(payPwd))) {
            throw new NbcardOps.Reject("300002", "支付密码错误");
        }
    }

    static long cents(String value, String what) throws NbcardOps.Reject {
        try {
            long cents = Long.parseLong(value);
            if (cents > 0) {
                return cents;
            }
        } catch (NumberFormatException e) {
            // 落到下面的拒绝
        }
        throw new NbcardOps.Reject("300003", what + "有误");
    }

    /** 一种支付方式的充值手续费规则（种子 accountRechargeFees） */
    static JsonObject feeRule(Store store, String payType) throws NbcardOps.Reject {
        for (JsonElement e : store.seedArray("accountRechargeFees")) {
            if (e.getAsJsonObject().get("payType").getAsString().equals(payType)) {
                return e.getAsJsonObject();
            }
        }
        throw new NbcardOps.Reject("300004", "不支持的支付方式");
    }

    /** 手续费：金额乘千分比，不足一分按一分 */
    static long fee(JsonObject rule, long amt) {
        long permille = rule.get("permille").getAsLong();
        return (amt * permille + 999) / 1000;
    }

    /** 减免：不超过手续费 */
    static long feeCut(JsonObject rule, long fee) {
        return Math.min(fee, rule.get("cutCents").getAsLong());
    }

    static JsonObject ledgerEntry(String tradeType, long amt, String status, String discharge) {
        JsonObject entry = new JsonObject();
        entry.addProperty("tradeAmout", String.valueOf(amt));
        entry.addProperty("tradeTime", now());
        entry.addProperty("tradeType", tradeType);
        entry.addProperty("transStatus", status);
        entry.addProperty("capital_discharge", discharge);
        return entry;
    }

    /** 新到旧、每页 PAGE_SIZE 条；page 从 1 起 */
    static JsonArray page(List<JsonObject> newestLast, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        List<JsonObject> items = new ArrayList<>(newestLast);
        java.util.Collections.reverse(items);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < items.size() && i < p * PAGE_SIZE; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    /** 支付结果通知：只有 TRADE_SUCCESS 且金额相符才入账，同一订单只入账一次 */
    static String paid(Store store, Map<String, String> notify) {
        Order order = null;
        for (Store.User u : store.usersByMobile.values()) {
            for (Order o : orders(store, u)) {
                if (o.orderId.equals(notify.get("out_trade_no"))) {
                    order = o;
                }
            }
        }
        if (order == null) {
            return "fail";
        }
        if (!"TRADE_SUCCESS".equals(notify.get("trade_status"))) {
            return "success";
        }
        if (!yuan(order.payAmt).equals(notify.get("total_amount"))) {
            return "fail";
        }
        if ("N".equals(order.status)) {
            order.status = "S";
            order.user.balanceCents += order.amt;
            JsonObject entry = ledgerEntry(RECHARGE, order.amt, "S", "01");
            entry.addProperty("orderId", order.orderId);
            entry.addProperty("payFee", String.valueOf(order.fee - order.feeCut));
            ledger(store, order.user).add(entry);
        }
        return "success";
    }

    /** 分转元文本，如 2002 -> "20.02" */
    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // 0301 开通绿色账户：须已实名，设置支付密码
        NbcardOps.SERVICES.put("0301", (body, user, reply) -> {
            NbcardOps.loggedIn(user);
            if (!"M".equals(user.realNameState)) {
                throw new NbcardOps.Reject("300005", "请先进行实名认证");
            }
            if (!NOT_OPEN.equals(user.greenStatus)) {
                throw new NbcardOps.Reject("300006", "绿色账户已开通");
            }
            String pwd = NbcardOps.str(body, "greenpwd");
            if (!pwd.matches("\\d{6}")) {
                throw new NbcardOps.Reject("300007", "支付密码为6位数字");
            }
            user.payPwd = Store.md5(pwd);
            user.greenStatus = NORMAL;
        });

        // 0302 修改支付密码：核对原密码
        NbcardOps.SERVICES.put("0302", (body, user, reply) -> {
            open(user);
            if (user.payPwd == null || !user.payPwd.equals(Store.md5(NbcardOps.str(body, "oldpwd")))) {
                throw new NbcardOps.Reject("300008", "原支付密码错误");
            }
            String pwd = NbcardOps.str(body, "newpwd");
            if (!pwd.matches("\\d{6}")) {
                throw new NbcardOps.Reject("300007", "支付密码为6位数字");
            }
            user.payPwd = Store.md5(pwd);
        });

        // 0303 重置支付密码：须先通过短信验证和身份核对，核对结果只用一次
        NbcardOps.SERVICES.put("0303", (body, user, reply) -> {
            open(user);
            if (!"identity".equals(user.extra.get(RESET_CHECK))) {
                throw new NbcardOps.Reject("300009", "请先完成身份验证");
            }
            String pwd = NbcardOps.str(body, "newpwd");
            if (!pwd.matches("\\d{6}")) {
                throw new NbcardOps.Reject("300007", "支付密码为6位数字");
            }
            user.extra.remove(RESET_CHECK);
            user.payPwd = Store.md5(pwd);
        });

        // 0305 自动支付开关：核对支付密码
        NbcardOps.SERVICES.put("0305", (body, user, reply) -> {
            open(user);
            checkPayPwd(user, NbcardOps.str(body, "payPwd"));
            user.autoPay = "1".equals(NbcardOps.str(body, "autoPay")) ? "1" : "0";
        });

        // 0313 充值金额与手续费列表
        NbcardOps.SERVICES.put("0313", (body, user, reply) -> {
            JsonObject rule = feeRule(store, NbcardOps.str(body, "payType"));
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seedArray("accountRechargeAmounts")) {
                long amt = e.getAsLong();
                long fee = fee(rule, amt);
                JsonObject item = new JsonObject();
                item.addProperty("amt", String.valueOf(amt));
                item.addProperty("payFee", String.valueOf(fee));
                item.addProperty("payFeeCut", String.valueOf(feeCut(rule, fee)));
                list.add(item);
            }
            reply.add("list", list);
        });

        // 0306 充值下单：核对金额、应付金额与余额上限，生成待支付订单
        NbcardOps.SERVICES.put("0306", (body, user, reply) -> {
            open(user);
            String payType = NbcardOps.str(body, "payType");
            JsonObject rule = feeRule(store, payType);
            long amt = cents(NbcardOps.str(body, "amt"), "充值金额");
            boolean listed = false;
            for (JsonElement e : store.seedArray("accountRechargeAmounts")) {
                listed |= e.getAsLong() == amt;
            }
            if (!listed) {
                throw new NbcardOps.Reject("300003", "充值金额有误");
            }
            Order order = new Order();
            order.fee = fee(rule, amt);
            order.feeCut = feeCut(rule, order.fee);
            order.payAmt = amt + order.fee - order.feeCut;
            if (cents(NbcardOps.str(body, "payAmt"), "支付金额") != order.payAmt) {
                throw new NbcardOps.Reject("300003", "支付金额有误");
            }
            long limit = store.seed.get("accountLimitCents").getAsLong();
            if (user.balanceCents + amt > limit) {
                throw new NbcardOps.Reject("300010", "账户余额上限为" + yuan(limit) + "元");
            }
            order.user = user;
            order.amt = amt;
            order.payType = payType;
            order.orderId = "GA" + now() + SEQ.incrementAndGet() % 10000;
            order.payId = "TN" + now() + SEQ.incrementAndGet() % 10000;
            orders(store, user).add(order);
            reply.addProperty("orderId", order.orderId);
            reply.addProperty("payId", order.payId);
            if ("02".equals(payType)) {
                // 建行支付页在银行一侧，这里到不了
                reply.addProperty("url", "https://pay.bank.example/ccb/pay?orderId=" + order.orderId);
            }
            if ("05".equals(payType)) {
                JsonObject alipay = new JsonObject();
                alipay.addProperty("data", "out_trade_no=" + order.orderId
                        + "&total_amount=" + yuan(order.payAmt)
                        + "&subject=" + encode("绿色账户充值")
                        + "&notify_url=" + encode(store.link("/pay/alipay/notify")));
                reply.add("alipayMap", alipay);
            }
        });

        // 0308 交易记录：按日期（yyyyMMdd，含两端）与类型筛选，分页
        NbcardOps.SERVICES.put("0308", (body, user, reply) -> {
            NbcardOps.loggedIn(user);
            String from = NbcardOps.str(body, "createTime");
            String to = NbcardOps.str(body, "endTime");
            String type = NbcardOps.str(body, "tradeType");
            List<JsonObject> match = new ArrayList<>();
            for (JsonObject entry : ledger(store, user)) {
                String day = entry.get("tradeTime").getAsString().substring(0, 8);
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && (type.isEmpty() || type.equals(entry.get("tradeType").getAsString()))) {
                    match.add(entry);
                }
            }
            reply.add("record", page(match, NbcardOps.str(body, "page")));
        });

        // 0311 退款：核对支付密码与余额，收款人须为本人
        NbcardOps.SERVICES.put("0311", (body, user, reply) -> {
            open(user);
            checkPayPwd(user, NbcardOps.str(body, "payPwd"));
            String name = NbcardOps.str(body, "refundName");
            String account = NbcardOps.str(body, "refundAccount");
            if (name.isEmpty() || account.isEmpty()) {
                throw new NbcardOps.Reject("300011", "收款人和收款账户不能为空");
            }
            if (!name.equals(user.realName)) {
                throw new NbcardOps.Reject("300012", "收款人须为账户本人");
            }
            String seq = NbcardOps.str(body, "merchantSeq");
            if (!seq.isEmpty()) {
                // 退款失败后重新提交：按流水号换收款账户，重新进入退款中（金额首次提交时已扣除）
                for (JsonObject failed : refunds(store, user)) {
                    if (seq.equals(failed.get("merchantSeq").getAsString())
                            && "F".equals(failed.get("withdrawStatus").getAsString())) {
                        failed.addProperty("withdrawStatus", "N");
                        failed.addProperty("withdrawFlag", "0");
                        failed.addProperty("tradeInfo", "");
                        failed.addProperty("payAccount", account);
                        failed.addProperty("payBankName", NbcardOps.str(body, "refundBank"));
                        return;
                    }
                }
                throw new NbcardOps.Reject("300015", "没有可重新提交的退款");
            }
            long amt = cents(NbcardOps.str(body, "withdrawAmt"), "退款金额");
            if (amt > user.balanceCents) {
                throw new NbcardOps.Reject("300014", "退款金额超过账户余额");
            }
            user.balanceCents -= amt;
            ledger(store, user).add(ledgerEntry(REFUND, amt, "S", "02"));
            JsonObject refund = new JsonObject();
            refund.addProperty("tradeType", REFUND);
            refund.addProperty("tradeTime", now());
            refund.addProperty("withdrawAmout", String.valueOf(amt));
            // 退款中：3-7 个工作日到账
            refund.addProperty("withdrawStatus", "N");
            refund.addProperty("payAccount", account);
            refund.addProperty("payName", name);
            refund.addProperty("withdrawFlag", "0");
            refund.addProperty("tradeInfo", "");
            refund.addProperty("merchantSeq", "WD" + now() + SEQ.incrementAndGet() % 10000);
            refund.addProperty("payBankName", NbcardOps.str(body, "refundBank"));
            refunds(store, user).add(refund);
        });

        // 0312 退款记录，分页
        NbcardOps.SERVICES.put("0312", (body, user, reply) -> {
            NbcardOps.loggedIn(user);
            reply.add("record", page(refunds(store, user), NbcardOps.str(body, "page")));
        });

        // 1059 是否开通过绿色账户：待激活的账户答复持有人姓名与证件号，未开通答复 100019
        NbcardOps.BRIDGE.put("1059", (body, user, resultData) -> {
            NbcardOps.loggedIn(user);
            if (PENDING.equals(user.greenStatus)) {
                resultData.addProperty("name", user.realName);
                resultData.addProperty("idCode", user.certNbr);
            } else if (NOT_OPEN.equals(user.greenStatus)) {
                throw new NbcardOps.Reject("100019", "未开通绿色账户");
            } else if (NORMAL.equals(user.greenStatus)) {
                throw new NbcardOps.Reject("100020", "绿色账户已开通");
            } else {
                throw new NbcardOps.Reject("100021", "绿色账户暂不可用");
            }
        });

        // 激活待激活的绿色账户：姓名与证件号须为账户持有人
        server.register("com.synelio.nbsmt.user.activeAcct", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!PENDING.equals(user.greenStatus)) {
                return Ops.e2(false, NORMAL.equals(user.greenStatus) ? "绿色账户已激活" : "绿色账户未开通", null);
            }
            if (!user.realName.equals(call.str("name")) || !user.certNbr.equalsIgnoreCase(String.valueOf(call.str("idnum")))) {
                return Ops.e2(false, "姓名或证件号与账户不符", null);
            }
            user.greenStatus = NORMAL;
            return Ops.e2(true, "绿色账户激活成功", null);
        });

        // 0201 / 0208 手机验证码：发送与核对
        NbcardOps.SERVICES.put("0201", (body, user, reply) -> {
            String phone = NbcardOps.str(body, "phoneNum");
            if (!UserOps.isMobile(phone)) {
                throw new NbcardOps.Reject("300015", "手机号码格式错误");
            }
            store.newSmsCode(phone);
        });
        NbcardOps.SERVICES.put("0208", (body, user, reply) -> {
            if (!store.checkSmsCode(NbcardOps.str(body, "phoneNum"), NbcardOps.str(body, "checkCode"))) {
                throw new NbcardOps.Reject("300016", "验证码错误");
            }
            reply.addProperty("phonenum", NbcardOps.str(body, "phoneNum"));
        });

        // 身份验证短信（重置支付密码）：发给本人手机，核对通过记下进度
        server.register("com.synelio.nbsmt.sms.sendPhoneValidationCodeForCheckIdCardNew", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!call.user.mobile.equals(call.str("tel"))) {
                return Ops.e2(false, "请使用本人手机号码", null);
            }
            store.newSmsCode(call.user.mobile);
            return Ops.e2(true, "验证码已发送", null);
        });
        server.register("com.synelio.nbsmt.sms.checkRandomCodeNew", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!call.user.mobile.equals(call.str("inputPhone"))
                    || !store.checkSmsCode(call.user.mobile, call.str("inputCode"))) {
                return Ops.e2(false, "验证码错误", null);
            }
            call.user.extra.put(RESET_CHECK, "sms");
            return Ops.e2(true, "验证通过", null);
        });

        // 支付宝的支付结果通知（异步，表单）：答复 success / fail
        server.registerPath("/pay/alipay/notify", exchange -> {
            String answer;
            try {
                Map<String, String> notify = form(new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                synchronized (store) {
                    answer = paid(store, notify);
                }
            } catch (IOException e) {
                answer = "fail";
            }
            BackendServer.reply(exchange, 200, answer);
        });
    }
}
