// Part of the backend stand-in (see BackendServer): accounts, SMS codes and login.
package backend;

import com.google.gson.JsonObject;

class UserOps {

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The user record the older login screens store (result of nbsmt.user.login / currentUser). */
    static JsonObject record(Store.User user) {
        JsonObject r = new JsonObject();
        r.addProperty("userToken", user.token);
        r.addProperty("tmpToken", user.token);
        r.addProperty("pubUserId", Long.parseLong(user.userId));
        r.addProperty("loginName", user.mobile);
        r.addProperty("tel", user.mobile);
        r.addProperty("nickName", user.nickName);
        r.addProperty("email", user.email);
        r.addProperty("genderType", user.gender);
        r.addProperty("appAtchId", user.appAtchId);
        r.addProperty("realName", user.realName);
        r.addProperty("certNbr", user.certNbr);
        r.addProperty("realNameState", user.realNameState);
        r.addProperty("userType", "1");
        r.addProperty("oauthPlatType", "");
        r.addProperty("payAccountType", "");
        if (AccountOps.NORMAL.equals(user.greenStatus)) {
            JsonObject acct = new JsonObject();
            acct.addProperty("acctType", "G");
            acct.addProperty("acctCertNbr", user.certNbr);
            acct.addProperty("acctMobilePhone", user.mobile);
            r.add("pispAcct", acct);
        }
        return r;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        BackendServer.Operation sendCode = call -> {
            String mobile = call.str("inputPhone");
            if (!isMobile(mobile)) {
                return Ops.e2(false, "请输入正确的手机号码", null);
            }
            store.newSmsCode(mobile);
            return Ops.e2(true, "验证码已发送", null);
        };
        server.register("com.synelio.nbsmt.user.createRandomCodeForLogin", sendCode);
        server.register("com.synelio.nbsmt.user.createRandomCodeForOauthBind", sendCode);
        server.register("com.synelio.nbsmt.user.createRandomCodeForModifyPwd", sendCode);

        // 登录：C 短信验证码（首次登录即注册），P 密码（MD5），T H5 传入的令牌
        server.register("com.synelio.nbsmt.user.login", call -> {
            String type = call.str("loginType");
            String mobile = call.str("loginName");
            Store.User user;
            if ("T".equals(type)) {
                user = store.userByToken(call.str("jwtToken"));
                if (user == null) {
                    return Ops.e2(false, "登录已失效，请重新登录", null);
                }
            } else if (!isMobile(mobile)) {
                return Ops.e2(false, "请输入正确的手机号码", null);
            } else if ("P".equals(type)) {
                user = store.usersByMobile.get(mobile);
                if (user == null || user.passwordMd5 == null || !user.passwordMd5.equalsIgnoreCase(call.str("password"))) {
                    return Ops.e2(false, "账号或密码错误", null);
                }
            } else if (store.checkSmsCode(mobile, call.str("randomCode"))) {
                user = store.user(mobile);
            } else {
                return Ops.e2(false, "验证码错误", null);
            }
            store.login(user);
            MessageOps.add(store, user, "ZHAQ", "您的账号于" + MessageOps.now() + "登录余姚市民云，如非本人操作请及时修改密码。");
            return Ops.e2(true, "登录成功", record(user));
        });

        server.register("com.synelio.nbsmt.user.currentUser", call -> call.user == null
                ? Ops.e2(false, "未登录", null) : Ops.e2(true, "成功", record(call.user)));

        server.register("com.synelio.nbsmt.user.logout", call -> {
            store.logout(call.user);
            return Ops.e2(true, "退出成功", null);
        });
    }
}
