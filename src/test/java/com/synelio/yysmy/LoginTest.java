/*
 * Exercises login and account flows end to end under Robolectric against the test backend:
 * password and SMS-code login, the fallback from one-key login, third-party binding, setting,
 * changing and resetting passwords, and log out. Each test starts logged out through the @Before
 * method, which also drops the shared EventBus instance. Helpers type into the app's own field
 * widgets, follow the intents screens fire, and take SMS codes straight from the backend store.
 * Failures come from stopping the backend, replacing a handler through register, or holding a
 * reply until a latch is released. Saved user data is checked through UserSp.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.Store;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.ui.activity.BindPhoneNumberActivity;
import com.synelio.yysmy.ui.activity.BuildPasswordActivity;
import com.synelio.yysmy.ui.activity.ExtraordinaryLoginActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.ModePasswordActivity;
import com.synelio.yysmy.ui.activity.ModeVerifyPasswordActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.PasswordReGetActivity;
import com.synelio.yysmy.ui.activity.PasswordReGetConfirmActivity;
import com.synelio.yysmy.ui.activity.SMSLoginActivity;
import com.synelio.yysmy.ui.activity.SigninActivity;
import com.synelio.yysmy.ui.activity.setting.QuickLoginBindActivity;
import com.synelio.yysmy.ui.activity.setting.SafeSettingActivity;
import com.synelio.yysmy.ui.activity.setting.SettingActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel2;
import com.synelio.yysmy.utils.UserSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Login, one-key login fallback, third-party binding, passwords, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Reads what the app saved at login or log out; made anew before each test.
     */
    private UserSp sp;

    @Before
    public void loggedOut() {
        // the login state and the event bus are process-wide; each test starts as a fresh run of
        // the app (screens of earlier tests stay subscribed to the old bus)
        MockLauncherApplicationAgent.ISLOGIN = 0;
        resetEventBus();
        sp = new UserSp(RuntimeEnvironment.getApplication());
        // Records the privacy policy as granted before any screen is built.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
    }

    /**
     * Clears EventBus's static default instance so the next getDefault() builds a new bus. A
     * missing field fails the test, since carrying on would share the old bus.
     */
    static void resetEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the tab bar a while after the last one (the tabs ignore taps within a second). */
    static void tapTab(android.view.View tab) {
        try {
            java.lang.reflect.Field lastClick = com.synelio.yysmy.utils.BaseUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Zeroing the static lastClickTime makes the next tap count as more than a second
            // after the last one, without sleeping.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        click(tab);
    }

    static String text(Activity screen, int id) {
        // Searches from the decor view, so the id is found anywhere in the window.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types into the screen's field (plain or with a delete button). */
    static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        // The two wrapper widgets are not EditTexts, so text goes to their inner EditText; any
        // other view is cast to EditText and throws ClassCastException if it is not one.
        if (field instanceof EditTextBlueWithDel) {
            ((EditTextBlueWithDel) field).getEditTextView().setText(text);
        } else if (field instanceof EditTextBlueWithDel2) {
            ((EditTextBlueWithDel2) field).getEditTextView().setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    /** The login screen in code mode with the number typed and the terms accepted. */
    private NewLoginActivity loginScreen(String mobile) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.edit_username, mobile);
        ((CheckBox) login.findViewById(R.id.login_protocol_check)).setChecked(true);
        return login;
    }

    /** Follows the screen to the SMS page it opens and waits for the code to be sent. */
    private SMSLoginActivity smsPage(Activity from, String mobile) {
        Intent intent = nextScreen(from);
        assertEquals(SMSLoginActivity.class.getName(), intent.getComponent().getClassName());
        SMSLoginActivity page = open(intent);
        // The code comes from the backend store, so the wait is for the store to hold one for this
        // number.
        waitUntil(() -> backend.store.lastSmsCode(mobile) != null);
        return page;
    }

    private static void typeCode(SMSLoginActivity page, String code) {
        type(page, R.id.input, code);
    }

    /**
     * Requests a code, types the one the store issued, and waits until ISLOGIN is 2 and the SMS
     * page is finishing. Returns the code so a test can try it again.
     */
    private String smsLogin(String mobile) {
        NewLoginActivity login = loginScreen(mobile);
        click(login.findViewById(R.id.log_login_btn));
        SMSLoginActivity page = smsPage(login, mobile);
        String code = backend.store.lastSmsCode(mobile);
        typeCode(page, code);
        waitUntil(() -> MockLauncherApplicationAgent.ISLOGIN == 2 && page.isFinishing());
        return code;
    }

    @Test
    public void passwordLoginStoresTheUserAndReturnsToTheMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1100);
        tapTab(main.findViewById(R.id.ll_main_my));
        // With nobody logged in, the My tab opens the login screen instead of switching tabs.
        Intent loginIntent = nextScreen(main);
        assertEquals(NewLoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        NewLoginActivity login = open(loginIntent);
        // Switches from code mode to password mode; the heading confirms the switch.
        click(login.findViewById(R.id.login_usepassword));
        assertEquals("密码登录", text(login, R.id.logTypeName));
        type(login, R.id.edit_username, "13805740001");
        type(login, R.id.edit_password, "abc12345");
        ((CheckBox) login.findViewById(R.id.login_protocol_check)).setChecked(true);
        click(login.findViewById(R.id.log_login_btn));
        // The login screen finishes itself on success; the saved user is then checked field by
        // field against the seeded account, token included.
        waitUntil(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sp.getLogin());
        assertEquals("张三", sp.getNickName());
        assertEquals("10001", sp.getPubUserId());
        assertEquals(backend.store.usersByMobile.get("13805740001").token, sp.getSpecialToken());
        // Robolectric does not hand results back by itself, so receiveResult passes the screen's
        // result, code 38, to main, which then shows the nickname and real-name state.
        assertEquals(38, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idleFor(500);
        assertEquals("张三", text(main, R.id.login_nickname));
        assertEquals("已实名", text(main, R.id.login_realnamestate));
    }

    @Test
    public void smsCodeLoginRegistersANewNumber() {
        // A number not yet in the store gets an account from SMS login; the saved token and login
        // name must be the new user's.
        smsLogin("13905740077");
        Store.User user = backend.store.usersByMobile.get("13905740077");
        assertEquals(user.token, sp.getSpecialToken());
        assertEquals("13905740077", sp.getLoginName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingInsideTheNumberKeepsTheCaretThere() {
        NewLoginActivity login = loginScreen("13805740001");
        EditText field = ((EditTextBlueWithDel) login.findViewById(R.id.edit_username)).getEditTextView();
        // The full number was typed, so the caret starts at its end, 11. Deleting index 1 must
        // leave it at 1; inserting at index 3 must leave it at 4, just after the new digit.
        assertEquals(11, field.getSelectionStart());
        field.getText().delete(1, 2);
        assertEquals(1, field.getSelectionStart());
        field.getText().insert(3, "9");
        assertEquals(4, field.getSelectionStart());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        NewLoginActivity login = loginScreen("13805740001");
        click(login.findViewById(R.id.login_usepassword));
        type(login, R.id.edit_password, "wrong999");
        click(login.findViewById(R.id.log_login_btn));
        waitUntil(() -> login.findViewById(R.id.password_error).getVisibility() == View.VISIBLE);
        // A wrong password shows the message in the error area and leaves the user logged out and
        // the screen open.
        assertEquals("账号或密码错误", text(login, R.id.password_error_tip));
        assertFalse(sp.getLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithoutANetworkSaysSo() {
        NewLoginActivity login = loginScreen("13805740001");
        click(login.findViewById(R.id.login_usepassword));
        type(login, R.id.edit_password, "abc12345");
        // With the backend stopped, the request fails at the network, and the same error area
        // shows the network message.
        backend.stop();
        click(login.findViewById(R.id.log_login_btn));
        waitUntil(() -> login.findViewById(R.id.password_error).getVisibility() == View.VISIBLE);
        assertEquals("网络异常，请稍后重试", text(login, R.id.password_error_tip));
        assertFalse(sp.getLogin());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() {
        NewLoginActivity login = loginScreen("13805740002");
        click(login.findViewById(R.id.log_login_btn));
        SMSLoginActivity page = smsPage(login, "13805740002");
        String code = backend.store.lastSmsCode("13805740002");
        // Types whichever of 0000 and 1111 differs from the issued code, so the code is wrong in
        // every case.
        typeCode(page, code.equals("0000") ? "1111" : "0000");
        waitUntil(() -> page.findViewById(R.id.errorTipFrame).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", text(page, R.id.errorTip));
        // ISLOGIN stays at 0, the value set before each test.
        assertEquals(0, MockLauncherApplicationAgent.ISLOGIN);
        assertFalse(page.isFinishing());
    }

    @Test
    public void usedOrExpiredCodesAreRefused() {
        String used = smsLogin("13805740002");
        ModeVerifyPasswordActivity verify = Robolectric.buildActivity(ModeVerifyPasswordActivity.class).setup().get();
        type(verify, R.id.mode_new_pwd, "newpass123");
        type(verify, R.id.mode_crm_new_pwd, "newpass123");
        // The code already consumed by the SMS login must be refused.
        type(verify, R.id.mode_verify, used);
        click(verify.findViewById(R.id.save_pwd_btn));
        waitUntil(() -> dialogText().contains("验证码错误"));

        click(verify.findViewById(R.id.get_teccode_btn));
        waitUntil(() -> backend.store.lastSmsCode("13805740002") != null);
        // Moves the store's clock one second past the code lifetime, so the fresh code reads as
        // expired without waiting.
        backend.store.clock = () -> System.currentTimeMillis() + Store.SMS_CODE_LIFETIME_MILLIS + 1000;
        type(verify, R.id.mode_verify, backend.store.lastSmsCode("13805740002"));
        click(verify.findViewById(R.id.save_pwd_btn));
        waitUntil(() -> dialogText().contains("验证码已过期，请重新获取"));
        // Neither refused attempt may change the password, which still hashes as the seeded one.
        assertEquals(Store.md5("abc12345"), backend.store.usersByMobile.get("13805740002").passwordMd5);
    }

    @Test
    public void oneKeyLoginIsUnavailableSoTheAppsOwnLoginOpens() {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        Intent mainIntent = nextScreen(launcher);
        // One-key login reports itself initialised, yet tapping My still opens the app's own login
        // screen.
        assertTrue(AppSpecializedInfoStoreManager.isOneKeyInit());
        MainActivity main = open(mainIntent);
        idleFor(1100);
        tapTab(main.findViewById(R.id.ll_main_my));
        assertEquals(NewLoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginBindsTheAccountToAPhone() {
        NewLoginActivity login = loginScreen("");
        // With no authorisation possible here, the WeChat button ends in the authorisation-failed
        // toast.
        click(login.findViewById(R.id.login_btn_wx));
        idleFor(100);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        // opened the way the login screen opens it once an authorisation succeeds
        Intent bind = new Intent(login, BindPhoneNumberActivity.class);
        // These extras describe a QQ login with an empty unionId.
        bind.putExtra("thirdLogin", true);
        bind.putExtra("oauthId", "qq-openid-0099");
        bind.putExtra("unionId", "");
        bind.putExtra("oauthType", "QQ");
        BindPhoneNumberActivity bindPage = open(bind);
        type(bindPage, R.id.edit_username, "13805740002");
        click(bindPage.findViewById(R.id.next_btn));
        SMSLoginActivity page = smsPage(bindPage, "13805740002");
        typeCode(page, backend.store.lastSmsCode("13805740002"));
        // Binding logs the user in and saves QQ as the third-party platform; the bind page returns
        // 38 as the login screen does.
        waitUntil(() -> MockLauncherApplicationAgent.ISLOGIN == 2);
        assertEquals("QQ", sp.getOauthPlatType());
        assertEquals(38, shadowOf(bindPage).getResultCode());
        // The bind page closes on a delay after success, so the test idles just over two seconds
        // before checking.
        idleFor(2100);
        assertTrue(bindPage.isFinishing());
        assertEquals("恭喜你，绑定成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickLoginBindingUnbindsWeChatAndAlipayIsNotAuthorised() {
        loginAs("13805740001", "abc12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.setting_layout_aq));
        SafeSettingActivity safe = open(nextScreen(settings));
        click(safe.findViewById(R.id.safe_layout_quicklogin));
        QuickLoginBindActivity quick = open(nextScreen(safe));
        // The seeded user starts with row 2 bound and row 3 unbound.
        assertEquals("已绑定", text(quick, R.id.tv_isbind2));
        assertEquals("未绑定", text(quick, R.id.tv_isbind3));

        click(quick.findViewById(R.id.personal_layout2));
        // Confirming the unbind dialog must update the row and also empty the user's oauth list in
        // the store.
        click(latestDialog().findViewById(R.id.tv_sure));
        waitUntil(() -> "未绑定".equals(text(quick, R.id.tv_isbind2)));
        assertTrue(dialogText().contains("解除绑定成功"));
        assertTrue(backend.store.list(backend.store.usersByMobile.get("13805740001"), "oauth").isEmpty());

        click(quick.findViewById(R.id.personal_layout3));
        // String.valueOf turns a missing toast's null into text, so the wait keeps polling instead
        // of throwing.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"));
        assertEquals("未绑定", text(quick, R.id.tv_isbind3));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        NewLoginActivity login = loginScreen("13805740002");
        click(login.findViewById(R.id.login_usepassword));
        click(login.findViewById(R.id.passwordReget));
        // The number typed on the login screen carries to the reset page, whose next button sends
        // the code without more typing.
        PasswordReGetActivity reget = open(nextScreen(login));
        click(reget.findViewById(R.id.next_btn));
        SMSLoginActivity page = smsPage(reget, "13805740002");
        typeCode(page, backend.store.lastSmsCode("13805740002"));
        // A correct code here leads to the confirm page instead of logging in, since the flow
        // began as a reset.
        Intent confirmIntent = nextScreen(page);
        assertEquals(PasswordReGetConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        PasswordReGetConfirmActivity confirm = open(confirmIntent);
        type(confirm, R.id.edit_newPassword, "reset2024");
        type(confirm, R.id.edit_confirmNewPassword, "reset2024");
        click(confirm.findViewById(R.id.confirm_btn));
        waitUntil(confirm::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Saving closes the whole chain: confirm, SMS and reset pages all finish.
        assertTrue(page.isFinishing());
        assertTrue(reget.isFinishing());

        // Logging in with the new password proves the store now holds it.
        loginAs("13805740002", "reset2024");
        assertTrue(sp.getLogin());
    }

    @Test
    public void theCodeTypedOnTheExtraordinaryPageIsCheckedByTheReset() {
        // Issues a code straight from the store and opens the page with the extras it reads; the
        // final hash shows the reset accepted this code.
        String code = backend.store.newSmsCode("13805740002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraordinaryLoginActivity.class);
        intent.putExtra("phoneNum", "13805740002");
        intent.putExtra("type", "rePassword");
        ExtraordinaryLoginActivity page = Robolectric.buildActivity(ExtraordinaryLoginActivity.class, intent).setup().get();
        type(page, R.id.input, code);
        PasswordReGetConfirmActivity confirm = open(nextScreen(page));
        type(confirm, R.id.edit_newPassword, "again2024");
        type(confirm, R.id.edit_confirmNewPassword, "again2024");
        click(confirm.findViewById(R.id.confirm_btn));
        waitUntil(confirm::isFinishing);
        assertEquals(Store.md5("again2024"), backend.store.usersByMobile.get("13805740002").passwordMd5);
    }

    @Test
    public void passwordIsSetThenChanged() {
        // A number registered by SMS has no password yet, so it goes through the build-password
        // screen first.
        smsLogin("13905740088");
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        click(safe.findViewById(R.id.safe_layout_buildpwd));
        BuildPasswordActivity build = open(nextScreen(safe));
        type(build, R.id.mode_new_pwd, "first123");
        type(build, R.id.mode_crm_new_pwd, "first123");
        click(build.findViewById(R.id.save_pwd_btn));
        waitUntil(build::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("first123"), backend.store.usersByMobile.get("13905740088").passwordMd5);

        click(safe.findViewById(R.id.safe_layout_modepwd));
        ModePasswordActivity mode = open(nextScreen(safe));
        // A wrong old password is refused and leaves the first123 hash; retyping only the old
        // field then succeeds.
        type(mode, R.id.mode_old_pwd, "nottheold1");
        type(mode, R.id.mode_new_pwd, "second123");
        type(mode, R.id.mode_crm_new_pwd, "second123");
        click(mode.findViewById(R.id.save_pwd_btn));
        waitUntil(() -> dialogText().contains("原密码错误"));
        type(mode, R.id.mode_old_pwd, "first123");
        click(mode.findViewById(R.id.save_pwd_btn));
        waitUntil(mode::isFinishing);
        assertEquals(Store.md5("second123"), backend.store.usersByMobile.get("13905740088").passwordMd5);
    }

    @Test
    public void passwordScreensCheckBeforeWaitingAndReportANetworkFailure() {
        loginAs("13805740001", "abc12345");
        BuildPasswordActivity build = Robolectric.buildActivity(BuildPasswordActivity.class).setup().get();
        type(build, R.id.mode_new_pwd, "first123");
        type(build, R.id.mode_crm_new_pwd, "other123");
        click(build.findViewById(R.id.save_pwd_btn));
        // Mismatched entries are refused on the screen itself, and the loading dialog is not
        // showing, so no request is awaited.
        assertTrue(dialogText().contains("新密码和确认密码输入不一致"));
        assertFalse(build.loadingDialog.isShowing());

        // With matching entries and the backend stopped, the request goes out and fails with the
        // network message; the change-password screen must report the same.
        backend.stop();
        type(build, R.id.mode_crm_new_pwd, "first123");
        click(build.findViewById(R.id.save_pwd_btn));
        waitUntil(() -> dialogText().contains("网络异常，请稍后重试"));
        // Dismissing it means the isShowing check below can pass only on a new dialog.
        latestDialog().dismiss();
        ModePasswordActivity mode = Robolectric.buildActivity(ModePasswordActivity.class).setup().get();
        type(mode, R.id.mode_old_pwd, "abc12345");
        type(mode, R.id.mode_new_pwd, "second123");
        type(mode, R.id.mode_crm_new_pwd, "second123");
        click(mode.findViewById(R.id.save_pwd_btn));
        waitUntil(() -> latestDialog().isShowing() && dialogText().contains("网络异常，请稍后重试"));
    }

    @Test
    public void aCodeRequestThatFailsEndsTheCountdownAndSaysWhy() {
        loginAs("13805740002", "abc12345");
        ModeVerifyPasswordActivity verify = Robolectric.buildActivity(ModeVerifyPasswordActivity.class).setup().get();
        backend.stop();
        click(verify.findViewById(R.id.get_teccode_btn));
        waitUntil(() -> dialogText().contains("网络异常，请稍后重试"));
        // A failed code request must put the button back to its label and make it clickable, not
        // leave a countdown running; SigninActivity is checked the same way.
        assertEquals("获取验证码", text(verify, R.id.get_teccode_btn));
        assertTrue(verify.findViewById(R.id.get_teccode_btn).isClickable());
        latestDialog().dismiss();

        SigninActivity bind = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(bind, R.id.signin_tel, "13805740002");
        click(bind.findViewById(R.id.get_teccode_btn));
        waitUntil(() -> dialogText().contains("网络异常，请稍后重试"));
        assertEquals("获取验证码", text(bind, R.id.get_teccode_btn));
    }

    @Test
    public void leavingTheBindScreenWhileItsLoginIsPendingStillTakesTheFailure() {
        loginAs("13805740001", "abc12345");
        // The login reply, a failure, waits on the returned latch; the screen is destroyed before
        // the latch is released, so the failure arrives after the screen is gone.
        CountDownLatch left = holdReply("com.synelio.nbsmt.user.login", "{\"success\":false,\"message\":\"验证码错误\"}");
        ActivityController<SigninActivity> bind = Robolectric.buildActivity(SigninActivity.class).setup();
        type(bind.get(), R.id.signin_tel, "13805740001");
        type(bind.get(), R.id.signin_telcode, "1234");
        click(bind.get().findViewById(R.id.signin_nextstep));
        bind.pause().stop().destroy();
        left.countDown();
        // The failure must still reach the app: ISLOGIN drops to 0 and the saved login flag is
        // false.
        waitUntil(() -> MockLauncherApplicationAgent.ISLOGIN == 0);
        assertFalse(sp.getLogin());
    }

    @Test
    public void changingThePasswordBySmsCode() {
        loginAs("13805740002", "abc12345");
        ModePasswordActivity mode = Robolectric.buildActivity(ModePasswordActivity.class).setup().get();
        click(mode.findViewById(R.id.gotoverify));
        ModeVerifyPasswordActivity verify = open(nextScreen(mode));
        // The number is shown masked, keeping the first three and last four digits.
        assertEquals("138****0002", text(verify, R.id.mode_mobile));
        click(verify.findViewById(R.id.get_teccode_btn));
        waitUntil(() -> backend.store.lastSmsCode("13805740002") != null);
        type(verify, R.id.mode_new_pwd, "bysms1234");
        type(verify, R.id.mode_crm_new_pwd, "bysms1234");
        type(verify, R.id.mode_verify, backend.store.lastSmsCode("13805740002"));
        click(verify.findViewById(R.id.save_pwd_btn));
        waitUntil(verify::isFinishing);
        // Success closes the verify screen and also the change-password screen that opened it.
        assertTrue(mode.isFinishing());
        assertEquals(Store.md5("bysms1234"), backend.store.usersByMobile.get("13805740002").passwordMd5);
    }

    @Test
    public void aLogOutReplyWithoutSuccessKeepsTheUserLoggedIn() throws InterruptedException {
        loginAs("13805740001", "abc12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An empty JSON object has neither a success flag nor a message: the dialog shows the text
        // null and the user stays logged in. An empty body is then tried after the tap guard, with
        // the same outcome.
        backend.register("com.synelio.nbsmt.user.logout", call -> "{}");
        click(settings.findViewById(R.id.log_out_btn));
        waitUntil(() -> dialogText().contains("null"));
        backend.register("com.synelio.nbsmt.user.logout", call -> "");
        latestDialog().dismiss();
        Thread.sleep(1100); // the button ignores a second tap within a second
        click(settings.findViewById(R.id.log_out_btn));
        waitUntil(() -> latestDialog().isShowing());
        assertTrue(sp.getLogin());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndTheMyTabAsksForLoginAgain() {
        loginAs("13805740001", "abc12345");
        String token = sp.getSpecialToken();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1100);
        tapTab(home.findViewById(R.id.ll_main_my));
        click(home.findViewById(R.id.settings));
        SettingActivity settings = open(nextScreen(home));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.log_out_btn).getVisibility());
        click(settings.findViewById(R.id.log_out_btn));
        Intent mainIntent = nextScreen(settings);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sp.getLogin());
        // Log out empties the saved token, and the backend no longer finds a user by the old one.
        assertEquals("", sp.getSpecialToken());
        assertNull(backend.store.userByToken(token));

        // On the main screen that log out opens, the My tab asks for login again.
        MainActivity main = open(mainIntent);
        idleFor(1100);
        tapTab(main.findViewById(R.id.ll_main_my));
        assertEquals(NewLoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }
}
