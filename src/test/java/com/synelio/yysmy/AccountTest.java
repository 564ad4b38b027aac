/*
 * Robolectric tests of the green account screens, run against the in-process backend that
 * AppTestSupport starts. Each test changes the seeded user's record in backend.store and logs in
 * through the real login screen. It then taps through the activities as a user would, using the
 * helpers that find views by their shown text. Results are checked on two sides: the dialogs and
 * toasts the app shows, and the fields the backend wrote back to the same record. The static login
 * flag is cleared before each login and after each test.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.google.gson.JsonObject;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.GreenAccountRechargeActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRecordActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRefundActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRefundRecordActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.OrderPayActivity;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.RealNameVerifiedActivity;
import com.synelio.yysmy.ui.activity.VerifynumActivity;
import com.synelio.yysmy.ui.activity.setting.RefactPayPwdActivity;
import com.synelio.yysmy.ui.activity.setting.ResetPayPwdActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.utils.UserSp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The green account (open, balance, recharge, records, refund) and its pay password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Mobile of the seeded user every test uses. Tests read and change this record in
     * backend.store directly, and the backend answers the app from it.
     */
    private static final String ZHANGSAN = "13805740001";

    /** The login flag is a static of the app: leave it unset for the next test's login. */
    @After
    public void forgetLogin() {
        // AppTestSupport.startBackend also clears it before each test, so the flag starts at 0 on
        // both sides of a test.
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    /** The first shown view under root whose text is exactly this. */
    private static View withText(View root, String text) {
        // The search is depth-first and checks a view before its children, so the first match in
        // that order wins. The whole text must be equal, and null comes back when nothing matches.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the menu row with this name (a row of the lists the my tab and the account screen show). */
    private static void clickRow(View root, String name) {
        View row = withText(root, name);
        // Climbs from the matched label to the direct child of the ListView, which is the row
        // itself. If the text is not found, row is null and the test fails here with a
        // NullPointerException.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The click goes to the ll_person view inside the row, not to the row.
        click(row.findViewById(R.id.ll_person));
    }

    /**
     * The decor view is the window's root, so searches from it cover the whole screen, including
     * the title.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * A dialog has its own window, so its texts are not found under the activity's decor view.
     */
    private static View screen(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Logs in through the login screen (the flag it waits for may still be set by an earlier test). */
    private void login(String mobile) {
        // loginAs returns as soon as the flag reads 2. A leftover 2 would let it return before
        // this login has finished.
        MockLauncherApplicationAgent.ISLOGIN = 0;
        loginAs(mobile, "abc12345");
    }

    /** The my tab of the main screen, logged in. */
    private MainActivity myTab(String mobile) {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_my));
        // Waiting for this label means the my tab's list is filled before clickRow looks for a row
        // in it.
        waitUntil(() -> withText(screen(main), "市民卡账户") != null);
        return main;
    }

    /** An open account with this balance and pay password 123456; its screen, logged in. */
    private MyAccountActivity account(long balanceCents) {
        // The record is changed before login, so the answers the app fetches during and after
        // login already carry the open status, password and balance.
        Store.User user = backend.store.usersByMobile.get(ZHANGSAN);
        user.greenStatus = "1";
        // The backend keeps the password as an md5 of the digits; the password tests compare
        // against Store.md5 the same way.
        user.payPwd = Store.md5("123456");
        user.balanceCents = balanceCents;
        login(ZHANGSAN);
        // the card service's user info (after login) stores the holder's name
        new UserSp(RuntimeEnvironment.getApplication()).setRealname("张三");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The balance text holds a "." only once an amount has arrived, for example "0.00" for 0
        // cents.
        waitUntil(() -> text(screen(account), R.id.tv_accountvalue).contains("."));
        return account;
    }

    /** Choose 20 yuan on the recharge screen; the pay screen once its fee lists are in. */
    private OrderPayActivity payTwentyYuan(MyAccountActivity account) {
        clickRow(screen(account), "充值");
        // Each step follows the intent the previous screen started and opens it as the system
        // would.
        GreenAccountRechargeActivity recharge = open(nextScreen(account));
        click(recharge.findViewById(R.id.tweentyBtn));
        click(recharge.findViewById(R.id.rechargeBtn));
        OrderPayActivity pay = open(nextScreen(recharge));
        // Until the button is enabled, its label and a tap would not yet reflect the fees.
        waitUntil(() -> pay.findViewById(R.id.bt_pay).isEnabled());
        return pay;
    }

    @Test
    public void accountIsOpenedFromTheMyTabWithAPayPassword() {
        MainActivity main = myTab(ZHANGSAN);
        clickRow(screen(main), "市民卡账户");
        // With the seeded status, the account row opens this dialog instead of the account screen.
        assertTrue(dialogText().contains("账号未激活绿色账号"));
        click(withText(screen(latestDialog()), "立即激活"));
        waitUntil(() -> dialogText().contains("绿色服务协议"));
        click(latestDialog().findViewById(R.id.registerTxt));
        // The agreement dialog's registerTxt starts the pay password screen from the main
        // activity.
        PaypwdsettingActivity setPwd = open(nextScreen(main));
        ((EditText) setPwd.findViewById(R.id.paypwdsettingEdt)).setText("123456");
        click(setPwd.findViewById(R.id.finishBtn));
        // The screen closes itself once the server has accepted the password, so the toast and the
        // store can be checked right after.
        waitUntil(setPwd::isFinishing);
        assertEquals("绿色账户激活成功！", ShadowToast.getTextOfLatestToast());
        // Activation is checked on the server side: the record's status changes to "1".
        assertEquals("1", backend.store.usersByMobile.get(ZHANGSAN).greenStatus);

        clickRow(screen(main), "市民卡账户");
        MyAccountActivity account = open(nextScreen(main));
        // A newly opened account shows 0 cents as "0.00".
        waitUntil(() -> "0.00".equals(text(screen(account), R.id.tv_accountvalue)));
    }

    @Test
    public void pendingAccountIsActivatedWithTheHoldersDetails() {
        backend.store.usersByMobile.get(ZHANGSAN).greenStatus = "2";
        MainActivity main = myTab(ZHANGSAN);
        // "2" in the store shows up in the app as "02". Waiting for it keeps the tap from acting
        // on the status read before this answer arrived.
        waitUntil(() -> "02".equals(new UserSp(main).getGreenAccountStatus()));
        clickRow(screen(main), "市民卡账户");
        click(withText(screen(latestDialog()), "立即激活"));
        waitUntil(() -> dialogText().contains("《用户授权协议》"));
        click(latestDialog().findViewById(R.id.registerTxt));
        // String.valueOf turns a missing toast into "null" instead of failing, so the wait can
        // keep polling.
        waitUntil(() -> "绿色账户激活成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", backend.store.usersByMobile.get(ZHANGSAN).greenStatus);
    }

    @Test
    public void unpaidRechargeShowsThePayResultAndCreditsNothing() {
        OrderPayActivity pay = payTwentyYuan(account(0));
        // 20 元，支付宝手续费 0.12 元减免 0.10 元
        assertEquals("确认支付￥20.02元", ((TextView) pay.findViewById(R.id.bt_pay)).getText().toString());
        // Alipay is the method preselected here, and without the paid-pay shadow this attempt ends
        // with the cancel message.
        click(pay.findViewById(R.id.bt_pay));
        waitUntil(() -> dialogText().contains("用户中途取消"));

        // Switching to UnionPay ends with a prompt to install its plugin, which this run does not
        // have.
        click(pay.findViewById(R.id.cb_unionpay));
        click(pay.findViewById(R.id.bt_pay));
        waitUntil(() -> dialogText().contains("完成购买需要安装银联支付控件"));
        // Neither attempt reaches the backend as a payment, so the balance stays at 0.
        assertEquals(0, backend.store.usersByMobile.get(ZHANGSAN).balanceCents);
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidRechargeCreditsTheBalanceAndShowsARecord() {
        MyAccountActivity account = account(0);
        OrderPayActivity pay = payTwentyYuan(account);
        click(pay.findViewById(R.id.bt_pay));
        // The pay screen finishes on success; the result dialog is read after that.
        waitUntil(pay::isFinishing);
        assertTrue(dialogText().contains("支付成功"));
        // 20 yuan is 2000 cents. Only the amount is credited, not the 0.02 yuan the user paid on
        // top.
        assertEquals(2000, backend.store.usersByMobile.get(ZHANGSAN).balanceCents);

        // A fresh account screen loads the balance again from the backend, so the wait checks the
        // new value, "20.00".
        MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitUntil(() -> "20.00".equals(text(screen(again), R.id.tv_accountvalue)));
        click(again.findViewById(R.id.icon_record));
        GreenAccountRecordActivity records = open(nextScreen(again));
        waitUntil(() -> withText(screen(records), "账户充值") != null);
        // texts joins with "|", so "20.0|" matches a text view whose text ends in "20.0".
        assertTrue(texts(screen(records)).contains("20.0|"));
    }

    @Test
    public void refundIsCheckedAgainstTheBalanceAndThePayPassword() {
        MyAccountActivity account = account(1000);
        clickRow(screen(account), "退款");
        GreenAccountRefundActivity refund = open(nextScreen(account));
        // The hint shows the 1000-cent balance as containing "10.0". Waiting for it means the
        // balance is loaded before the amount is checked.
        waitUntil(() -> String.valueOf(((EditText) refund.findViewById(R.id.et_amt)).getHint()).contains("10.0"));
        ((EditText) refund.findViewById(R.id.et_input_cardnum)).setText("6222021202000012345");
        ((EditText) refund.findViewById(R.id.et_amt)).setText("20");
        click(refund.findViewById(R.id.bt_confirm));
        // The dialog is asserted right after the click without a wait, so this limit takes effect
        // on the tap itself: 20 is above the 10 yuan balance.
        assertTrue(dialogText().contains("金额超过绿色账户余额"));

        ((EditText) refund.findViewById(R.id.et_amt)).setText("5");
        click(refund.findViewById(R.id.bt_confirm));
        // "654321" does not match the stored md5 of "123456", so the server rejects it.
        payPassword("654321");
        waitUntil(() -> dialogText().contains("支付密码错误"));

        // Each confirm opens the password dialog anew, so the second try types into a new dialog.
        click(refund.findViewById(R.id.bt_confirm));
        payPassword("123456");
        waitUntil(() -> dialogText().contains("退款成功"));
        // 1000 cents less the 5 yuan refund leaves 500.
        assertEquals(500, backend.store.usersByMobile.get(ZHANGSAN).balanceCents);

        // 退款记录页（程序里没有入口，按其调用方式打开）
        GreenAccountRefundRecordActivity records = Robolectric.buildActivity(GreenAccountRefundRecordActivity.class).setup().get();
        waitUntil(() -> withText(screen(records), "退款中") != null);
        // texts joins with "|", so this matches a text view ending in "- 5.00", the amount of the
        // refund just sent.
        assertTrue(texts(screen(records)).contains("- 5.00|"));

        // a failed refund is tapped to send it again, to another account
        JsonObject sent = backend.store.<JsonObject>list(
                backend.store.usersByMobile.get(ZHANGSAN), "account.refunds").get(0);
        // The record is edited in place in the store, so the next list the app loads shows this
        // refund as failed, with this reason.
        sent.addProperty("withdrawStatus", "F");
        sent.addProperty("withdrawFlag", "1");
        sent.addProperty("tradeInfo", "收款账户有误");
        GreenAccountRefundRecordActivity failed = Robolectric.buildActivity(GreenAccountRefundRecordActivity.class).setup().get();
        waitUntil(() -> withText(screen(failed), "收款账户有误") != null);
        View row = withText(screen(failed), "收款账户有误");
        // Same climb as in clickRow, but here the row itself takes the tap.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        click(row);
        Intent resend = nextScreen(failed);
        assertEquals(GreenAccountRefundActivity.class.getName(), resend.getComponent().getClassName());
        // The resend screen is opened with the failed record's merchantSeq, which ties the new
        // attempt to that refund.
        assertEquals(sent.get("merchantSeq").getAsString(), resend.getStringExtra("merchantSeq"));
        GreenAccountRefundActivity again = open(resend);
        ((EditText) again.findViewById(R.id.et_input_cardnum)).setText("6222021202000054321");
        click(again.findViewById(R.id.bt_confirm));
        payPassword("123456");
        waitUntil(() -> dialogText().contains("退款成功"));
        // The resend updates the same record, to status "N" and the new card number, instead of
        // adding one.
        assertEquals("N", sent.get("withdrawStatus").getAsString());
        assertEquals("6222021202000054321", sent.get("payAccount").getAsString());
        // Still 500: resending a refund does not take the 5 yuan a second time.
        assertEquals(500, backend.store.usersByMobile.get(ZHANGSAN).balanceCents);
    }

    /** Types the password into the pay-password dialog the screen opened. */
    private void payPassword(String pwd) {
        // Nothing is tapped after the text is set; the test only types the six digits and lets the
        // main looper run 100 ms on each side.
        idleFor(100);
        EditText input = findEditText(screen(latestDialog()));
        input.setText(pwd);
        idleFor(100);
    }

    /**
     * Returns the first EditText in depth-first order, with no visibility check, or null when
     * there is none.
     */
    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void autoPayIsSwitchedWithThePayPassword() {
        MyAccountActivity account = account(1000);
        click(account.findViewById(R.id.img_autopay2));
        // The auto-pay switch opens a popup window rather than a dialog, so its input is found
        // under the application's latest popup.
        findEditText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).setText("123456");
        waitUntil(() -> dialogText().contains("设置自动支付成功"));
        // The switch is checked on the server side: the record's autoPay becomes "1".
        assertEquals("1", backend.store.usersByMobile.get(ZHANGSAN).autoPay);
    }

    @Test
    public void payPasswordIsChangedOnlyWithTheOldOne() throws InterruptedException {
        MyAccountActivity account = account(0);
        clickRow(screen(account), "修改支付密码");
        RefactPayPwdActivity change = open(nextScreen(account));
        ((EditText) change.findViewById(R.id.originalEdt)).setText("111111");
        ((EditText) change.findViewById(R.id.newPwdEdt)).setText("246810");
        ((EditText) change.findViewById(R.id.secPwdEdt)).setText("246810");
        click(change.findViewById(R.id.confirmBtn));
        // "111111" is not the stored password, so the change is refused before the new password is
        // used.
        waitUntil(() -> dialogText().contains("原支付密码错误"));

        ((EditText) change.findViewById(R.id.originalEdt)).setText("123456");
        Thread.sleep(1100); // the button ignores a second tap within a second
        click(change.findViewById(R.id.confirmBtn));
        waitUntil(() -> dialogText().contains("修改支付密码成功"));
        // The new password is stored only after the old one matched.
        assertEquals(Store.md5("246810"), backend.store.usersByMobile.get(ZHANGSAN).payPwd);
    }

    @Test
    public void payPasswordIsResetAfterSmsAndIdentityChecks() {
        MyAccountActivity account = account(0);
        clickRow(screen(account), "重置支付密码");
        Intent verify = nextScreen(account);
        // The extra uses "resetpaypwd" as both key and value.
        assertEquals("resetpaypwd", verify.getStringExtra("resetpaypwd"));
        VerifynumActivity sms = open(verify);
        click(sms.findViewById(R.id.getVerifynumBtn));
        // The backend records each SMS code it sends, so the test reads the real code instead of
        // guessing one.
        waitUntil(() -> backend.store.lastSmsCode(ZHANGSAN) != null);
        ((EditText) sms.findViewById(R.id.idnumEdt)).setText(backend.store.lastSmsCode(ZHANGSAN));
        click(sms.findViewById(R.id.nextBtn));
        RealNameVerifiedActivity identity = open(nextScreen(sms));
        ((EditTextBlueWithDel) identity.findViewById(R.id.realname_name)).getEditTextView().setText("张三");
        ((EditTextBlueWithDel) identity.findViewById(R.id.realname_idumber)).getEditTextView().setText("330281199001011234");
        click(identity.findViewById(R.id.realname_commit));
        // The first ID number does not match the holder's record. The second differs only in its
        // last digit, and with it the next screen opens.
        waitUntil(() -> dialogText().contains("姓名或证件号码与实名信息不符"));

        ((EditTextBlueWithDel) identity.findViewById(R.id.realname_idumber)).getEditTextView().setText("330281199001011235");
        click(identity.findViewById(R.id.realname_commit));
        ResetPayPwdActivity reset = open(nextScreen(identity));
        ((EditText) reset.findViewById(R.id.newPwdEdt)).setText("135790");
        click(reset.findViewById(R.id.finishBtn));
        waitUntil(() -> dialogText().contains("重置支付密码成功"));
        assertEquals(Store.md5("135790"), backend.store.usersByMobile.get(ZHANGSAN).payPwd);
    }

    @Test
    public void identityCheckShowsWhyTheServerFailed() {
        login(ZHANGSAN);
        // Any call of this operation type now throws on the backend, and the assertion below
        // expects the exception's message to reach the app's dialog.
        backend.register("com.synelio.nbsmt.user.checkRealNameIsExist", call -> {
            throw new IllegalStateException("实名服务繁忙");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameVerifiedActivity.class);
        // Opens the identity screen directly, with the extra it takes here for the reset flow.
        intent.putExtra("reset_pay_pwd", "reset_pay_pwd");
        RealNameVerifiedActivity identity = open(intent);
        ((EditTextBlueWithDel) identity.findViewById(R.id.realname_name)).getEditTextView().setText("张三");
        ((EditTextBlueWithDel) identity.findViewById(R.id.realname_idumber)).getEditTextView().setText("330281199001011235");
        click(identity.findViewById(R.id.realname_commit));
        waitUntil(() -> dialogText().contains("实名服务繁忙"));
    }

    @Test
    public void tunnelRejectionShowsTheServersMessage() {
        // No login happens in this test, so the backend refuses the account screen's call and its
        // message is shown.
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        waitUntil(() -> dialogText().contains("请先登录"));
    }
}
