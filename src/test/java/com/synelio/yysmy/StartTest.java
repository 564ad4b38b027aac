package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.userpolicy.RequestUserPrivacyPolicyGrantActivity;
import com.synelio.yysmy.ui.activity.GuidepageActivity;
import com.synelio.yysmy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** First launch and later launch without an answer from the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    private Intent launch() {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        idleFor(700);
        return nextScreen(launcher);
    }

    @Test
    public void firstLaunchAgreeLeadsThroughGuideToMainScreen() {
        Intent consent = launch();
        assertEquals(RequestUserPrivacyPolicyGrantActivity.class.getName(), consent.getComponent().getClassName());

        Activity consentPage = open(consent);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.policyAgreeButton));
        assertTrue(AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy());

        Intent guide = nextScreen(consentPage);
        assertEquals(GuidepageActivity.class.getName(), guide.getComponent().getClassName());
        GuidepageActivity guidePage = open(guide);
        ViewPager pager = guidePage.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idleFor(100);
        long now = SystemClock.uptimeMillis();
        guidePage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        guidePage.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 298, 300, 0));
        assertEquals(MainActivity.class.getName(), nextScreen(guidePage).getComponent().getClassName());
    }

    @Test
    public void declineClearsConsentAndExits() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        Intent consent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequestUserPrivacyPolicyGrantActivity.class);
        open(consent);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(latestDialog().findViewById(R.id.policyDisagreeButton));
            fail("the app should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertFalse(AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy());
    }

    @Test
    public void laterLaunchWithoutBackendOpensMainScreen() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        backend.stop();
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("ADDataTransfer"));
    }
}
