package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mpaas.demo.custom.CustomScanActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.qr.QRCodeResultShowActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O: the home scan and its result, the online-120 rooms, the short-video camera. */
@RunWith(RobolectricTestRunner.class)
public class RestTest extends AppTestSupport {

    @Before
    public void consent() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
    }

    @After
    public void clearSettings() {
        System.clearProperty("scan.result.text");
        System.clearProperty("alirtc.join.result");
    }

    private MainActivity openMain() {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        MainActivity main = open(nextScreen(launcher));
        idleFor(500);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Taps the home scan button; the scan page (stand-in) reads the code from its setting. */
    private void scanFromHome(MainActivity main, String code) {
        System.setProperty("scan.result.text", code);
        click(main.findViewById(R.id.headScan));
        Intent scanPage = nextScreen(main);
        assertEquals(CustomScanActivity.class.getName(), scanPage.getComponent().getClassName());
        Activity scan = open(scanPage);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanOfAKnownCodeOpensItsTarget() {
        MainActivity main = openMain();
        scanFromHome(main, "nbpi#forward#YYWEB-WATER");
        Intent page = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://service-prd.example/web/water", page.getStringExtra("url"));
    }

    @Test
    public void scanOfAnUnknownCodeShowsTheResultPage() {
        MainActivity main = openMain();
        scanFromHome(main, "https://elsewhere.example/x");
        Intent result = nextScreen(main);
        assertEquals(QRCodeResultShowActivity.class.getName(), result.getComponent().getClassName());
        Activity page = open(result);
        assertTrue(texts(page.getWindow().getDecorView()).contains("扫描结果"));
    }

    @Test
    public void forwardCodeTheBackendDoesNotKnowOpensNothing() {
        MainActivity main = openMain();
        scanFromHome(main, "nbpi#forward#NOPE-1");
        idleFor(1500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
