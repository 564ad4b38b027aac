/*
 * Drives the card bag screens under Robolectric against the test backend: binding cards, refused
 * binds, unbinding, the bind review list and trade records. openCardBag logs in the first seeded
 * user and builds the bag, then waits past its loading dialog. bind taps add-card, follows the
 * intent to BindCardActivity and submits a number, leaving the result dialog open for the test to
 * read. backOnBag replays the bag's lifecycle so it reloads its list. Tests check both what the
 * screens show and the card list held in the backend store.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.Store;

import com.synelio.yysmy.ui.activity.BindCardActivity;
import com.synelio.yysmy.ui.activity.BindCardQueryActivity;
import com.synelio.yysmy.ui.activity.CardBagActivity;
import com.synelio.yysmy.ui.activity.CardTradeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/**
 * The card bag. Nothing in the running program opens {@link CardBagActivity}; it is opened
 * here as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBagTest extends AppTestSupport {

    /**
     * The tests find these two cards on screen by their last four digits, 0123 and 5678.
     */
    private static final String ZHANG_CARD = "3302011990000123";
    private static final String CITY_CARD = "3150000012345678";

    /**
     * Logs in first so the bag's list request carries a user; setup() takes the screen to resumed,
     * and the wait lets its first load finish before any tap.
     */
    private ActivityController<CardBagActivity> openCardBag() {
        loginAs("13805740001", "abc12345");
        ActivityController<CardBagActivity> bag = Robolectric.buildActivity(CardBagActivity.class).setup();
        waitUntil(() -> !latestDialogShowing());
        return bag;
    }

    private static boolean latestDialogShowing() {
        // True only while the newest dialog is the loading one, recognised by its leading text; a
        // result dialog with any other text counts as not showing.
        return latestDialog() != null && latestDialog().isShowing() && dialogText().startsWith("请稍后");
    }

    /** Adds a card on the add-card page the bag opens; returns that page. */
    private BindCardActivity bind(ActivityController<CardBagActivity> bag, String cardNo) {
        click(bag.get().findViewById(R.id.bt_addcard));
        Intent next = nextScreen(bag.get());
        // Fails at once if add-card opens some other screen, rather than later on a missing field.
        assertEquals(BindCardActivity.class.getName(), next.getComponent().getClassName());
        BindCardActivity page = open(next);
        ((EditText) page.findViewById(R.id.et_cardno)).setText(cardNo);
        click(page.findViewById(R.id.bt_bindcard));
        // Waits for a dialog that is not the loading one: the success or refusal message callers
        // then read through dialogText().
        waitUntil(() -> latestDialog().isShowing() && !dialogText().startsWith("请稍后"));
        return page;
    }

    /** Back on the bag after the add-card page closed: it reloads its list, here of this many cards. */
    private String backOnBag(ActivityController<CardBagActivity> bag, int cards) {
        // Replays leaving and returning to the bag (pause, stop, restart, resume), which is how
        // the bag comes to reload after the add-card page finishes.
        bag.pause().stop().restart().resume().visible();
        ListView list = bag.get().findViewById(R.id.lv_cardbag);
        // Waiting on the count, not just on an adapter, skips a list still showing the old cards;
        // after the second bind it waits for 2, not the earlier 1.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == cards);
        // Extra idle time lets the rows lay out so their text can be read.
        idleFor(300);
        return texts(bag.get().findViewById(R.id.lv_cardbag));
    }

    @Test
    public void bindTwoCardsSeeBothThenUnbindOne() {
        ActivityController<CardBagActivity> bag = openCardBag();
        BindCardActivity page = bind(bag, ZHANG_CARD);
        assertTrue(dialogText(), dialogText().contains("卡片绑定成功|"));
        // Dismissing the success dialog is what closes the add-card page, as the next line checks.
        click(latestDialog().findViewById(R.id.cancelTxt));
        assertTrue(page.isFinishing());
        backOnBag(bag, 1);
        bind(bag, CITY_CARD);
        click(latestDialog().findViewById(R.id.cancelTxt));
        String listed = backOnBag(bag, 2);
        assertTrue(listed, listed.contains("0123") && listed.contains("5678"));

        ListView list = bag.get().findViewById(R.id.lv_cardbag);
        // Row 0 is the first card bound, ZHANG_CARD, so its 0123 must be gone once the unbind
        // succeeds.
        click(list.getChildAt(0).findViewById(R.id.bt_unbind));
        // registerTxt confirms the unbind dialog, where cancelTxt above dismissed the bind result.
        click(latestDialog().findViewById(R.id.registerTxt));
        waitUntil(() -> dialogText().contains("卡片解绑成功"));
        idleFor(300);
        listed = texts(list);
        assertFalse(listed, listed.contains("0123"));
        assertTrue(listed, listed.contains("5678"));
        // The store must agree with the screen: the user's card bag now holds only CITY_CARD.
        Store.User zhang = backend.store.usersByMobile.get("13805740001");
        assertEquals(List.of(CITY_CARD), backend.store.<String>list(zhang, "cardBag"));

        // The title bar's right-hand text opens the bind review list, which must show the
        // successful binds.
        click(bag.get().findViewById(R.id.app_right_textview));
        BindCardQueryActivity reviews = open(nextScreen(bag.get()));
        waitUntil(() -> ((ListView) reviews.findViewById(R.id.lv_cardCheckInfo)).getAdapter() != null);
        idleFor(300);
        String shown = texts(reviews.findViewById(R.id.lv_cardCheckInfo));
        assertTrue(shown, shown.contains("|成功|") && shown.contains("|绑定成功|"));
    }

    @Test
    public void bindingIsRefusedWithTheMessageForEmptyUnknownTakenAndOthersCards() {
        Store.User lisi = backend.store.usersByMobile.get("13805740002");
        // Puts this card in another user's bag so that binding it as the logged-in user meets the
        // already-bound refusal.
        backend.store.<String>list(lisi, "cardBag").add("3150000055556666");
        ActivityController<CardBagActivity> bag = openCardBag();

        // Each attempt opens a fresh add-card page from the same bag. In turn: an empty number,
        // one the backend does not know, the card seeded above, and a known card whose holder is
        // not this account's real-name holder.
        bind(bag, "");
        assertTrue(dialogText(), dialogText().startsWith("请输入卡号|"));
        bind(bag, "3302019999999999");
        assertTrue(dialogText(), dialogText().startsWith("卡号不存在，请核对后重新输入|"));
        bind(bag, "3150000055556666");
        assertTrue(dialogText(), dialogText().startsWith("该卡已被其他账户绑定|"));
        bind(bag, "3302011990000456");
        assertTrue(dialogText(), dialogText().startsWith("持卡人与账户实名信息不一致|"));
        Store.User zhang = backend.store.usersByMobile.get("13805740001");
        // No refusal may leave a card in the user's bag.
        assertTrue(backend.store.<String>list(zhang, "cardBag").isEmpty());
    }

    @Test
    public void tradeRecordsSplitIntoConsumptionAndRechargeAndFilterByDate() {
        ActivityController<CardBagActivity> bag = openCardBag();
        bind(bag, ZHANG_CARD);
        click(latestDialog().findViewById(R.id.cancelTxt));
        backOnBag(bag, 1);

        ListView list = bag.get().findViewById(R.id.lv_cardbag);
        click(list.getChildAt(0).findViewById(R.id.bt_query));
        Intent next = nextScreen(bag.get());
        // The row's query button passes the card number as the cardNo extra.
        assertEquals(ZHANG_CARD, next.getStringExtra("cardNo"));
        CardTradeRecordActivity records = open(next);
        // Page 0 holds consumption and page 1 recharge; one known amount appearing on page 0 means
        // the records have loaded.
        waitUntil(() -> texts(pageOf(records, 0)).contains("|2.00|"));
        String consumption = texts(pageOf(records, 0));
        // 100.00 is a recharge amount, so its absence proves recharges stay off the consumption
        // page; page 1 likewise must not show the 2.00 fare.
        assertTrue(consumption, consumption.contains("|公交|") && consumption.contains("|2.00|")
                && consumption.contains("|地铁|") && consumption.contains("|4.00|")
                && consumption.contains("|自行车|") && consumption.contains("|1.50|") && !consumption.contains("100.00"));
        String recharge = texts(pageOf(records, 1));
        assertTrue(recharge, recharge.contains("|网点充值|") && recharge.contains("|100.00|")
                && recharge.contains("|手机充值|") && recharge.contains("|50.00|") && !recharge.contains("|2.00|"));

        // 100 days back is past the three-month limit and is refused; 10 days back is allowed and
        // drops 1.50, so that record is older than 10 days while 2.00 and 4.00 are newer.
        pickStartDate(records, LocalDate.now().minusDays(100));
        assertTrue(dialogText(), dialogText().startsWith("只能查询三个月内交易记录|"));
        pickStartDate(records, LocalDate.now().minusDays(10));
        waitUntil(() -> !texts(pageOf(records, 0)).contains("1.50"));
        consumption = texts(pageOf(records, 0));
        assertTrue(consumption, consumption.contains("|2.00|") && consumption.contains("|4.00|"));
    }

    private static View pageOf(CardTradeRecordActivity records, int page) {
        android.support.v4.view.ViewPager pager = records.findViewById(R.id.vp_trade_record);
        // Asks the pager's adapter for the fragment at that position instead of reading pager
        // children, so either page can be read whichever one is current.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    private void pickStartDate(CardTradeRecordActivity records, LocalDate date) {
        click(pageOf(records, 0).findViewById(R.id.al_start_time));
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePickerDialog months start at 0, hence getMonthValue() - 1: March, 3, becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Gives the page time to refilter or show its refusal before the caller reads it.
        idleFor(300);
    }
}
