/*
 * Walks real-name verification from the personal-info screen. realNameRow logs a user in and taps
 * the real-name row. methodChoice fills name and ID on the first screen. byBank goes on through
 * the method choice to the bank-card form. Results are read from the screens, toasts and dialogs
 * and from the test backend's user store, where realNameState is expected to be "M" after a
 * success and to stay "N" after a refusal. The static login flag is reset before every login and
 * after every test.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.Store;

import com.synelio.yysmy.ui.activity.PersonalInfoActivity;
import com.synelio.yysmy.ui.activity.RealMan1Activity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.RealManByBankActivity;
import com.synelio.yysmy.ui.activity.RealManInfoActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification from the personal-info screen, and the checks the server makes. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends AppTestSupport {

    /**
     * The test user who starts unverified, so the row leads to the entry screen; LISI_ID is the ID
     * number expected for that user.
     */
    private static final String LISI = "13805740002";
    private static final String LISI_ID = "330281198506124329";

    /** The login flag is a static of the app: leave it unset for the next test's login. */
    @After
    public void forgetLogin() {
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    /** The personal-info screen's real-name row, as a logged-in user taps it. */
    private Intent realNameRow(String mobile) {
        // the flag the login step waits for may still be set by an earlier test
        MockLauncherApplicationAgent.ISLOGIN = 0;
        loginAs(mobile, "abc12345");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.personal_layout7));
        // Returns the intent rather than the screen, so callers can either open it or only assert
        // its target.
        return nextScreen(info);
    }

    /** Name and ID on the first screen; answers the method choice it opens. */
    private Intent methodChoice(String name, String id) {
        // Always logs in as LISI, whatever name and ID are typed.
        RealManActivity realMan = open(realNameRow(LISI));
        ((EditText) realMan.findViewById(R.id.edit_realman)).setText(name);
        ((EditText) realMan.findViewById(R.id.edit_realmancard)).setText(id);
        click(realMan.findViewById(R.id.realman_btn));
        return nextScreen(realMan);
    }

    private RealManByBankActivity byBank(String card) {
        RealMan1Activity choice = open(methodChoice("李四", LISI_ID));
        click(choice.findViewById(R.id.rl_realnamebybank));
        RealManByBankActivity bank = open(nextScreen(choice));
        ((EditText) bank.findViewById(R.id.ed_realname_cardno)).setText(card);
        // Returns right after submitting, without waiting; each caller waits for the outcome it
        // expects.
        click(bank.findViewById(R.id.realname_commit));
        return bank;
    }

    @Test
    public void bankCardVerifiesAndInfoScreenShowsMaskedId() {
        RealManByBankActivity bank = byBank("6222021202000012345");
        // Success finishes the bank screen with RESULT_OK, so the caller would be told of the
        // change.
        waitUntil(bank::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The backend store is read directly to prove the server recorded both the state and the
        // card number.
        Store.User lisi = backend.store.usersByMobile.get(LISI);
        assertEquals("M", lisi.realNameState);
        assertEquals("6222021202000012345", lisi.bankCardNbr);

        // A new PersonalInfoActivity is built so it reads the state after verification instead of
        // the state before it.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertTrue(texts(info.getWindow().getDecorView()).contains("已认证"));
        click(info.findViewById(R.id.personal_layout7));
        RealManInfoActivity shown = open(nextScreen(info));
        waitUntil(() -> text(shown.getWindow().getDecorView(), R.id.realname_idumber_text).length() > 0);
        assertEquals("李四", text(shown.getWindow().getDecorView(), R.id.realname_name_text));
        // Of the 18 characters of the ID, the first 6 and the last 4 stay visible and the 8
        // between them become stars.
        assertEquals("330281********4329", text(shown.getWindow().getDecorView(), R.id.realname_idumber_text));
    }

    @Test
    public void badIdCheckDigitAndBadCardNumberAreRefused() {
        RealManActivity realMan = open(realNameRow(LISI));
        ((EditText) realMan.findViewById(R.id.edit_realman)).setText("李四");
        ((EditText) realMan.findViewById(R.id.edit_realmancard)).setText("330281198506124321");
        click(realMan.findViewById(R.id.realman_btn));
        assertTrue(dialogText().contains("请检查您的姓名和身份证是否正确"));

        // The card number differs from the accepted one only in its last digit and must be refused
        // by the server.
        byBank("6222021202000012340");
        waitUntil(() -> dialogText().contains("银行卡号有误，请核对后重新输入"));
        // Neither refusal may change the stored state.
        assertEquals("N", backend.store.usersByMobile.get(LISI).realNameState);
    }

    @Test
    public void verifiedUserGoesStraightToTheInfoScreen() {
        // The first test user is already verified, so the row leads straight to the info screen
        // and not to the entry screen.
        Intent next = realNameRow("13805740001");
        assertEquals(RealManInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void operatorCheckMatchesTheCarriersRecord() {
        RealMan1Activity choice = open(methodChoice("李四", LISI_ID));
        click(choice.findViewById(R.id.rl_realnamebyoperation));
        waitUntil(() -> "认证成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("M", backend.store.usersByMobile.get(LISI).realNameState);
    }

    @Test
    public void alipayCheckStaysUnverified() {
        // The choice screen is built from the intent through a controller so it can be paused and
        // resumed. The ID differs from LISI_ID, yet the flow still reaches the Alipay offer.
        ActivityController<RealMan1Activity> choice = Robolectric.buildActivity(RealMan1Activity.class,
                methodChoice("李四", "330281199203150022")).setup();
        click(choice.get().findViewById(R.id.rl_realnamebyzfb));
        waitUntil(() -> dialogText().contains("是否下载并安装支付宝完成认证"));
        // Pausing and resuming mimics leaving for the payment app and coming back without
        // finishing, which brings up the not-completed dialog.
        choice.pause().resume();
        waitUntil(() -> dialogText().contains("支付宝认证未完成"));
        assertEquals("N", backend.store.usersByMobile.get(LISI).realNameState);
    }
}
