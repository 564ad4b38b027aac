// Part of the backend stand-in (see BackendServer): real-name verification.
// Bank-card verification checks the name, the 18-digit ID number's check digit and the card's Luhn
// digit; the operator check looks the mobile up in the carrier's records (seed
// operatorSubscribers); the Alipay check never completes here, as a sign-in service stand-in would.
// A verified user keeps realNameState "M" with the name, ID and card number.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class RealNameOps {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 18 位身份证号：前 17 位数字，末位为加权校验码 */
    static boolean idNumberOk(String id) {
        if (id == null || !id.toUpperCase().matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 银行卡号 Luhn 校验 */
    static boolean cardNumberOk(String card) {
        if (card == null || !card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** 中间以 * 遮住，如 330281********1235 */
    static String mask(String value, int head, int tail) {
        if (value == null || value.length() <= head + tail) {
            return value == null ? "" : value;
        }
        StringBuilder out = new StringBuilder(value.substring(0, head));
        for (int i = head; i < value.length() - tail; i++) {
            out.append('*');
        }
        return out.append(value.substring(value.length() - tail)).toString();
    }

    /** 姓名与身份证号的检查，不通过时返回提示 */
    static String checkPerson(String name, String idNumber) {
        if (name == null || name.trim().isEmpty()) {
            return "姓名不能为空";
        }
        if (!idNumberOk(idNumber)) {
            return "身份证号码有误，请核对后重新输入";
        }
        return null;
    }

    static void verified(Store.User user, String name, String idNumber, String card) {
        user.realName = name.trim();
        user.certNbr = idNumber.toUpperCase();
        user.bankCardNbr = card == null ? "" : card;
        user.realNameState = "M";
    }

    /**
     * The caller: the user of the call's session, or, for the two calls the app sends without its
     * session headers (the bank-card check and the first step of the Alipay check), the logged-in
     * user whose mobile number the request carries.
     */
    static Store.User caller(Store store, BackendServer.Call call, String mobileField) {
        if (call.user != null) {
            return call.user;
        }
        Store.User named = store.usersByMobile.get(String.valueOf(call.str(mobileField)));
        return named != null && named.token != null ? named : null;
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // 银行卡实名认证（姓名、身份证号、银行卡号）
        server.register("com.synelio.nbsmt.user.certification", call -> {
            Store.User user = caller(store, call, "mobile");
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String problem = checkPerson(call.str("name"), call.str("idumber"));
            if (problem == null && !cardNumberOk(call.str("cardno"))) {
                problem = "银行卡号有误，请核对后重新输入";
            }
            if (problem != null) {
                return Ops.e2(false, problem, null);
            }
            verified(user, call.str("name"), call.str("idumber"), call.str("cardno"));
            return Ops.e2(true, "实名认证成功", null);
        });

        // 运营商实名认证：手机号在运营商登记的机主须与姓名、身份证号一致
        server.register("com.synelio.nbsmt.user.operatorVerify", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String problem = checkPerson(call.str("name"), call.str("idCard"));
            if (problem != null) {
                return Ops.e2(false, problem, null);
            }
            for (JsonElement e : store.seedArray("operatorSubscribers")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("mobile").getAsString().equals(call.str("mobile"))
                        && call.user.mobile.equals(call.str("mobile"))
                        && s.get("name").getAsString().equals(call.str("name").trim())
                        && s.get("idCard").getAsString().equalsIgnoreCase(call.str("idCard"))) {
                    verified(call.user, call.str("name"), call.str("idCard"), null);
                    return Ops.e2(true, "认证成功", null);
                }
            }
            return Ops.e2(false, "手机号与身份证不匹配", null);
        });

        // 支付宝实名认证：发起时记下流水号；认证在支付宝一侧完成，这里查不到结果，保持未实名
        server.register("com.synelio.nbsmt.user.getAuthenticationUrl", call -> {
            Store.User user = caller(store, call, "phoneNum");
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String problem = checkPerson(call.str("certName"), call.str("certNo"));
            if (problem != null) {
                return Ops.e2(false, problem, null);
            }
            String bizNo = UUID.randomUUID().toString().replace("-", "");
            user.extra.put("realname.bizNo", bizNo);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("message", "成功");
            reply.addProperty("bizNo", bizNo);
            reply.addProperty("createUrl", "https://certify.alipay.example/certify?biz_no=" + bizNo);
            return reply.toString();
        });
        server.register("com.synelio.nbsmt.user.oauthResult", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!String.valueOf(call.str("bizNo")).equals(call.user.extra.get("realname.bizNo"))) {
                return Ops.e2(false, "认证流水不存在", null);
            }
            return Ops.e2(false, "支付宝认证未完成", null);
        });

        // 已实名用户的身份核对（重置支付密码）：须先通过短信验证
        server.register("com.synelio.nbsmt.user.checkRealNameIsExist", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!"sms".equals(user.extra.get(AccountOps.RESET_CHECK))) {
                return Ops.e2(false, "请先完成短信验证", null);
            }
            if (!"M".equals(user.realNameState) || !user.realName.equals(String.valueOf(call.str("realName")).trim())
                    || !user.certNbr.equalsIgnoreCase(String.valueOf(call.str("certNbr")).trim())) {
                return Ops.e2(false, "姓名或证件号码与实名信息不符", null);
            }
            user.extra.put(AccountOps.RESET_CHECK, "identity");
            return Ops.e2(true, "身份验证通过", null);
        });

        // 实名信息：姓名，遮住的证件号与银行卡号
        server.register("com.synelio.nbsmt.user.getRealNameInfo", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!"M".equals(user.realNameState)) {
                return Ops.e2(false, "未实名认证", null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("realName", user.realName);
            info.addProperty("certNbr", mask(user.certNbr, 6, 4));
            info.addProperty("bankCardNbr", mask(user.bankCardNbr, 4, 4));
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("message", "成功");
            reply.add("realNameInfo", info);
            return reply.toString();
        });
    }
}
