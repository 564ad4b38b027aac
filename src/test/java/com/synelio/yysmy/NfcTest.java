/*
 * Drives NFC card top-up end to end: a card's tag reaches a screen as a tech-discovered intent,
 * SwipingCardActivity reads it and opens the card page, the chosen amount goes to
 * OrderPayActivity, and once the payment is accepted the write screen puts the new balance on the
 * card. Before every test phoneWithNfc turns NFC on, grants permissions and drops the DbImp
 * singleton, and each test calls startApp first so the card-type table is loaded before any card
 * is read. With frames paused on the card screens, settle and tap move the clock as well as
 * waiting. Assertions compare what the screens show with the balances held by the backend store
 * and by the WalletCard.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.Store;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.db.DbImp;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCCardOperationActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCHistoryRecordActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCRechargeResultActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCTradeRecordActivity;
import com.synelio.yysmy.ui.activity.nfccharge.OrderPayActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingToRechargeActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.utils.UserSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** NFC card top-up. The card is a {@link WalletCard} the phone's reader meets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalletCard.ShadowCardIsoDep.class)
public class NfcTest extends AppTestSupport {

    @Before
    public void phoneWithNfc() throws Exception {
        // the user has granted what the card pages ask for (CheckPermissionsActivity)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The hardware flag, the NFC system feature and an enabled default adapter together make
        // the phone report NFC as present and switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // the card-type table helper is a process singleton; each test has a fresh app and database
        Field instance = DbImp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private static field keeps a helper built for an earlier test's application
        // from being reused in this one.
        instance.set(null, null);
    }

    /** The main screen loads the card-type table (0501) into the app's database. */
    private void startApp() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until a known card-type row can be queried, so a card read afterwards finds the
        // table loaded.
        settle(() -> DbImp.getInstance(RuntimeEnvironment.getApplication()).queryWhiteCardInfo("80", "30") != null);
    }

    /** The card screen as the account page's "市民卡充值" row opens it (PersonControlListAdpter). */
    private ActivityController<SwipingCardActivity> openSwipingCard() {
        // the card screens pulse their rings for ever; frames then come only as the clock moves
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipingCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", new UserSp(RuntimeEnvironment.getApplication()).getUsername());
        // isLogin is true only when the static login flag is 2, the value it holds once logged in;
        // the login screen class goes along with it.
        bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
        bundle.putSerializable("activity", NewLoginActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(SwipingCardActivity.class, intent).setup();
    }

    private static void present(ActivityController<? extends Activity> screen, WalletCard card) {
        // Delivers the card as a new intent to a screen that is already running, the way a tag
        // found while that screen is in front reaches it.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
    }

    /**
     * Waits as {@link #waitUntil} does but lets the clock run too: with frames paused, lists and
     * dialogs lay out only as time moves.
     */
    private void settle(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, because background threads move on real time
        // while idleFor moves only the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Each round runs 20 ms of looper clock, for posted tasks and paused frames, then
            // sleeps 20 ms of real time for background threads.
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A tap, then frames: ButterKnife lets the next click through only once a frame has run the
     * re-enable it posts.
     */
    private void tap(View view) {
        click(view);
        idleFor(100);
    }

    private Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it took; that intent is consumed, so a
        // later call waits for the next started screen.
        settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * 张三 has an open green account holding the given balance, pay password 135790; he starts the
     * app and logs in.
     */
    private Store.User zhangWithGreenAccount(long balanceCents) {
        startApp();
        Store.User zhang = backend.store.usersByMobile.get("13805740001");
        // The account is changed on the store's user before login, so the app receives these
        // values; the pay password is stored as Store.md5 of it.
        zhang.greenStatus = "1";
        zhang.balanceCents = balanceCents;
        zhang.payPwd = Store.md5("135790");
        loginAs("13805740001", "abc12345");
        return zhang;
    }

    /** Reads the card on the card screen and opens the card page it leads to. */
    private NFCCardOperationActivity readCard(WalletCard card) {
        ActivityController<SwipingCardActivity> swiping = openSwipingCard();
        present(swiping, card);
        Intent next = next(swiping.get());
        assertEquals(NFCCardOperationActivity.class.getName(), next.getComponent().getClassName());
        NFCCardOperationActivity operation = open(next);
        // Lets the card page lay out its number, balance and records before the caller reads them.
        idleFor(300);
        return operation;
    }

    /** From the card page: choose a top-up of 100 yuan and go to the payment. */
    private OrderPayActivity orderHundred(NFCCardOperationActivity operation) {
        // Amount first, then recharge, each through tap so the second click is not swallowed by
        // the click guard.
        tap(operation.findViewById(R.id.tv_money_100));
        tap(operation.findViewById(R.id.bt_recharge));
        Intent payIntent = next(operation);
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        OrderPayActivity pay = open(payIntent);
        // The pay screen counts as ready once its balance line has loaded.
        settle(() -> text(pay.getWindow().getDecorView(), R.id.account_balance).startsWith("账户余额"));
        return pay;
    }

    private void enterPayPassword(OrderPayActivity pay, String password) {
        tap(pay.findViewById(R.id.bt_pay));
        DialogFragment input = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("Pay");
        // The pay button shows a DialogFragment tagged Pay; the password goes into the first
        // EditText of its window, and the tests go on to the next screen with no further tap.
        first(input.getDialog().getWindow().getDecorView(), EditText.class).setText(password);
        idleFor(100);
    }

    /**
     * Depth-first and in child order: returns the view itself if it matches, else the first match
     * found among its children, or null when there is none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ActivityController<SwipingToRechargeActivity> writeScreen(OrderPayActivity pay) {
        Intent next = next(pay);
        assertEquals(SwipingToRechargeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SwipingToRechargeActivity.class, next).setup();
    }

    @Test
    public void presentedCardShowsItsNumberBalanceAndRecords() {
        startApp();
        // A card holding 1250 cents with one recorded trade of 200 cents.
        WalletCard card = new WalletCard("3150000012345678", 1250).trade(200, "20240102", "081500");
        NFCCardOperationActivity operation = readCard(card);
        String shown = texts(operation.getWindow().getDecorView());
        // The number shows its first six and last four digits in groups of four, and 1250 cents
        // shows as ￥12.5.
        assertTrue(shown, shown.contains("甬城通互联互通卡|3150  00**  ****  5678  |￥12.5|"));

        tap(operation.findViewById(R.id.tv_right_title_text));
        NFCTradeRecordActivity records = open(next(operation));
        idleFor(300);
        String listed = texts(records.getWindow().getDecorView());
        assertTrue(listed, listed.contains("2.00"));
    }

    @Test
    public void paidTopUpWritesTheCardAndShowsTheNewBalanceAndAHistoryRecord() {
        Store.User zhang = zhangWithGreenAccount(20000);
        WalletCard card = new WalletCard("3150000012345678", 1250);
        OrderPayActivity pay = orderHundred(readCard(card));
        enterPayPassword(pay, "135790");
        ActivityController<SwipingToRechargeActivity> write = writeScreen(pay);
        // 20000 cents less the 10000-cent top-up leaves 10000 as soon as the write screen opens,
        // before the card is touched.
        assertEquals(10000, zhang.balanceCents);

        present(write, card);
        NFCRechargeResultActivity result = open(next(write.get()));
        // The card goes from 1250 to 11250 cents, shown as ¥112.5 next to a ¥100 top-up.
        assertEquals(11250, card.balanceCents);
        String shown = texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("充值成功") && shown.contains("充值金额|¥100|") && shown.contains("卡内余额|¥112.5|"));

        tap(result.findViewById(R.id.tv_right_title_text));
        NFCHistoryRecordActivity history = open(next(result));
        settle(() -> texts(history.getWindow().getDecorView()).contains("成功"));
        String listed = texts(history.getWindow().getDecorView());
        assertTrue(listed, listed.contains("100.00") && listed.contains("5678"));
    }

    @Test
    public void cardsOfUnsupportedTypesShowTheCodesMessage() {
        startApp();
        ActivityController<SwipingCardActivity> swiping = openSwipingCard();
        WalletCard freeRide = new WalletCard("3150000087654321", 0);
        // One card is refused for its childType and the other for its kafen; both get the same
        // dialog.
        freeRide.childType = "b5";
        present(swiping, freeRide);
        assertTrue(dialogText(), dialogText().startsWith("抱歉，此卡未开通查询充值功能|"));

        WalletCard staff = new WalletCard("3150000011112222", 3000);
        staff.kafen = "09";
        present(swiping, staff);
        assertTrue(dialogText(), dialogText().startsWith("抱歉，此卡未开通查询充值功能|"));
        // Neither refused card started a card page.
        assertNull(shadowOf(swiping.get()).getNextStartedActivity());
    }

    @Test
    public void aPrepayThatCannotBeSentSaysSoAndChargesNothing() {
        Store.User zhang = zhangWithGreenAccount(20000);
        WalletCard card = new WalletCard("3150000012345678", 1250);
        OrderPayActivity pay = orderHundred(readCard(card));
        // With the backend stopped before the password is entered, the prepay request cannot be
        // sent; the loading dialog closes and the store balance stays 20000.
        backend.stop();
        enterPayPassword(pay, "135790");
        settle(() -> dialogText().contains("网络异常，请稍后重试"));
        assertFalse(pay.loadingDialog.isShowing());
        assertEquals(20000, zhang.balanceCents);
    }

    @Test
    public void unpaidOrderIsNotWritten() {
        Store.User zhang = zhangWithGreenAccount(1000);
        WalletCard card = new WalletCard("3150000012345678", 1250);
        OrderPayActivity pay = orderHundred(readCard(card));
        // 1000 cents cannot cover a 100-yuan top-up, so the pay screen offers to top up the green
        // account by 100 yuan.
        assertTrue(texts(pay.getWindow().getDecorView()).contains("余额不足，绿色账户充值100元"));
        // the shortfall is to be paid through Alipay first
        settle(() -> pay.findViewById(R.id.ar_alipay).getVisibility() == View.VISIBLE);
        CheckBox alipay = pay.findViewById(R.id.alipay_box);
        // Ticked only when not already checked, since tapping a checked box would clear it.
        if (!alipay.isChecked()) {
            tap(alipay);
        }

        enterPayPassword(pay, "135790");
        // the pay service's answer (unpaid) shows; nothing goes on to the card
        settle(() -> latestDialog().isShowing() && !dialogText().startsWith("正在处理")
                && !dialogText().startsWith("请输入支付密码"));
        idleFor(500);
        // No write screen starts, both balances are unchanged and no NFC order is stored.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(1000, zhang.balanceCents);
        assertEquals(1250, card.balanceCents);
        assertTrue(backend.store.list(zhang, "nfcOrders").isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAnotherCardIsNotWrittenAndThePaidOrderStaysOpen() {
        Store.User zhang = zhangWithGreenAccount(20000);
        WalletCard card = new WalletCard("3150000012345678", 1250);
        OrderPayActivity pay = orderHundred(readCard(card));
        enterPayPassword(pay, "000000");
        settle(() -> dialogText().contains("支付密码错误"));
        // The wrong password charges nothing; the second, correct one goes on to the write screen.
        assertEquals(20000, zhang.balanceCents);

        enterPayPassword(pay, "135790");
        ActivityController<SwipingToRechargeActivity> write = writeScreen(pay);
        WalletCard other = new WalletCard("3150000099990000", 300);
        present(write, other);
        // A card whose last four digits differ from the ordered card's is refused, and neither
        // card's balance changes.
        settle(() -> dialogText().contains("请贴尾号为5678的卡"));
        assertEquals(300, other.balanceCents);
        assertEquals(1250, card.balanceCents);

        // the paid order waits for its card: the card screen says so
        openSwipingCard();
        settle(() -> dialogText().contains("存在未完结的充值订单，请及时处理"));
    }
}
