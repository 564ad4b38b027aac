// Part of the backend stand-in (see BackendServer): accounts, SMS codes and login.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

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
        r.addProperty("oauthPlatType", oauthPlatTypes(user));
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

    /** The user's third-party bindings: {oauthPlatType, oauthId, unionId}. */
    static List<JsonObject> bindings(Store store, Store.User user) {
        return store.list(user, "oauth");
    }

    /** The bound platforms joined, e.g. "QQWEIXIN", as the app keeps them (oauthPlatType). */
    static String oauthPlatTypes(Store.User user) {
        StringBuilder types = new StringBuilder();
        @SuppressWarnings("unchecked")
        List<JsonObject> list = (List<JsonObject>) user.extra.get("oauth");
        if (list != null) {
            for (JsonObject b : list) {
                types.append(b.get("oauthPlatType").getAsString());
            }
        }
        return types.toString();
    }

    /** The user the third-party account (platform + id) is bound to, or null. */
    static Store.User boundUser(Store store, String platType, String oauthId) {
        for (Store.User u : store.usersByMobile.values()) {
            for (JsonObject b : bindings(store, u)) {
                if (b.get("oauthPlatType").getAsString().equals(platType) && b.get("oauthId").getAsString().equals(oauthId)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Binds the third-party account to the user; null when done, else why it is refused. */
    static String bind(Store store, Store.User user, String platType, String oauthId, String unionId) {
        if (isEmpty(platType) || isEmpty(oauthId)) {
            return "授权信息不完整";
        }
        Store.User owner = boundUser(store, platType, oauthId);
        if (owner == user) {
            return null;
        }
        if (owner != null) {
            return "该第三方账号已绑定其他手机号";
        }
        if (oauthPlatTypes(user).contains(platType)) {
            return "该手机号已绑定其他" + platType + "账号";
        }
        JsonObject b = new JsonObject();
        b.addProperty("oauthPlatType", platType);
        b.addProperty("oauthId", oauthId);
        b.addProperty("unionId", unionId == null ? "" : unionId);
        bindings(store, user).add(b);
        return null;
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // 种子数据中已有的第三方绑定
        for (JsonElement e : store.seedArray("oauthBindings")) {
            JsonObject b = e.getAsJsonObject();
            bind(store, store.user(b.get("mobile").getAsString()), b.get("oauthPlatType").getAsString(),
                    b.get("oauthId").getAsString(), b.has("unionId") ? b.get("unionId").getAsString() : "");
        }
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
            } else {
                String problem = store.smsCodeProblem(mobile, call.str("randomCode"));
                if (problem != null) {
                    return Ops.e2(false, problem, null);
                }
                user = store.user(mobile);
                // 第三方授权后绑定手机号登录：同时绑定第三方账号
                if (!isEmpty(call.str("oauthPlatType")) || !isEmpty(call.str("oauthId"))) {
                    String refused = bind(store, user, call.str("oauthPlatType"), call.str("oauthId"), call.str("unionId"));
                    if (refused != null) {
                        return Ops.e2(false, refused, null);
                    }
                }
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

        // 忘记密码：短信验证码重置；知道原密码时用原密码重置（密码均为 MD5）
        server.register("com.synelio.nbsmt.user.resetUserPwdByPhone", call -> {
            Store.User user = store.usersByMobile.get(call.str("tel"));
            if (user == null) {
                return Ops.e2(false, "该手机号未注册", null);
            }
            if (isEmpty(call.str("password"))) {
                return Ops.e2(false, "请输入新密码", null);
            }
            String problem = store.smsCodeProblem(user.mobile, call.str("randomCode"));
            if (problem != null) {
                return Ops.e2(false, problem, null);
            }
            user.passwordMd5 = call.str("password");
            return Ops.e2(true, "密码设置成功", null);
        });
        server.register("com.synelio.nbsmt.user.resetUserPwdByOld", call -> {
            Store.User user = store.usersByMobile.get(call.str("tel"));
            if (user == null) {
                return Ops.e2(false, "该手机号未注册", null);
            }
            if (user.passwordMd5 == null || !user.passwordMd5.equalsIgnoreCase(call.str("oldPwd"))) {
                return Ops.e2(false, "原密码错误", null);
            }
            if (isEmpty(call.str("password"))) {
                return Ops.e2(false, "请输入新密码", null);
            }
            user.passwordMd5 = call.str("password");
            return Ops.e2(true, "密码设置成功", null);
        });

        // 修改用户信息：昵称、邮箱、性别；设置密码（还没有密码时）或凭原密码修改密码
        server.register("com.synelio.nbsmt.user.editUser", call -> {
            Store.User user = call.user;
            if (user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String nickName = call.str("nickName");
            if (nickName != null && (nickName.trim().isEmpty() || nickName.trim().length() > 20)) {
                return Ops.e2(false, "昵称为1-20个字符", null);
            }
            String gender = call.str("genderType");
            if (gender != null && !"M".equals(gender) && !"F".equals(gender)) {
                return Ops.e2(false, "性别不正确", null);
            }
            String email = call.str("email");
            String passwordNew = call.str("passwordNew");
            String passwordOld = call.str("passwordOld");
            if (passwordNew != null) {
                if (isEmpty(passwordNew)) {
                    return Ops.e2(false, "请输入新密码", null);
                }
                if (passwordOld == null && user.passwordMd5 != null) {
                    return Ops.e2(false, "已设置登录密码，请通过修改密码更改", null);
                }
                if (passwordOld != null && (user.passwordMd5 == null || !user.passwordMd5.equalsIgnoreCase(passwordOld))) {
                    return Ops.e2(false, "原密码错误", null);
                }
                user.passwordMd5 = passwordNew;
            }
            if (nickName != null) {
                user.nickName = nickName.trim();
            }
            if (gender != null) {
                user.gender = gender;
            }
            if (email != null) {
                user.email = email.trim();
            }
            return Ops.e2(true, "修改成功", null);
        });

        // 头像：上传接口返回的文件名（去掉扩展名）作为附件 id
        server.register("com.synelio.nbsmt.user.updatePhoto", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String id = call.str("appAtchId");
            for (String name : store.files.keySet()) {
                if (!isEmpty(id) && name.startsWith(id + ".")) {
                    call.user.appAtchId = store.link("/files/" + name);
                    return Ops.e2(true, "修改成功", null);
                }
            }
            return Ops.e2(false, "头像文件不存在，请重新上传", null);
        });

        // 快捷登录绑定：绑定、解除绑定第三方账号；支付宝授权的加签信息
        server.register("com.synelio.nbsmt.user.oauthBinding", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            String refused = bind(store, call.user, call.str("oauthPlatType"), call.str("oauthId"), call.str("unionId"));
            return refused == null ? Ops.e2(true, "绑定成功", null) : Ops.e2(false, refused, null);
        });
        server.register("com.synelio.nbsmt.user.oauthUnbinding", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            if (!call.user.userId.equals(call.str("userId"))) {
                return Ops.e2(false, "用户信息不符", null);
            }
            String platType = call.str("oauthPlatType");
            boolean removed = bindings(store, call.user).removeIf(b -> b.get("oauthPlatType").getAsString().equals(platType));
            return removed ? Ops.e2(true, "解除绑定成功", null) : Ops.e2(false, "未绑定该账号", null);
        });
        server.register("com.synelio.nbsmt.alipay.getSign", call -> {
            String content = "auth_type=AUTHACCOUNT&scope=kuaijie&target_id=" + java.util.UUID.randomUUID().toString().replace("-", "");
            return Ops.e2(true, content + "&sign=" + Store.md5(content), null);
        });
    }
}
