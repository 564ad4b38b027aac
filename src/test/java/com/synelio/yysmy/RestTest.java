package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mpaas.demo.custom.CustomScanActivity;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.qr.QRCodeResultShowActivity;
import com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.doctor.HospitalOnlineRoomDoctorActivity;
import com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.patient.HospitalOnlineRoomPatientActivity;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    // ---- online 120 (opened by the core web page's openOnline120 handler) ----

    private static final String PATIENT = "{\"role\":\"patient\",\"userId\":\"p-3301\",\"userName\":\"张三\",\"channelId\":\"room-7\","
            + "\"appId\":\"yy120\",\"nonce\":\"n1\",\"timestamp\":1700000000,\"token\":\"t\",\"gslb\":\"https://gslb.example\","
            + "\"waitingLoadingTip\":\"正在呼叫120，请稍候\"}";

    /** The core web page asks for a room with these parameters, as its page would; the room page it opens. */
    private Intent roomFromWebPage(String params) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        NBSMTWebViewActivity page = open(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(
                RuntimeEnvironment.getApplication(), "在线120", "http://localhost:" + port + "/h5/120.html"));
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        WebTest.pageFinished(webView);
        WebTest.fromPage(webView, "openOnline120", params, "cb_1");
        return nextScreen(page);
    }

    private JsonObject member(String name) {
        synchronized (backend.store) {
            return backend.store.online120Members.get(name);
        }
    }

    /** Hangs up with the room's button and confirms. */
    private void hangUp(Activity room) {
        click(room.findViewById(R.id.hospitalonline_interruptbutton));
        assertTrue(dialogText().contains("是否确认挂断？"));
        click(WebTest.viewWithText(latestDialog().getWindow().getDecorView(), "确认"));
    }

    @Test
    public void patientRoomJoinsAndLeavingReportsToTheServer() throws Exception {
        Intent roomIntent = roomFromWebPage(PATIENT);
        assertEquals(HospitalOnlineRoomPatientActivity.class.getName(), roomIntent.getComponent().getClassName());
        System.setProperty("alirtc.join.result", "0");
        Activity room = open(roomIntent);
        idleFor(100);
        // joined: waiting for the hospital; the patient's place is shown and sent to the server
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.waitingLoading).getVisibility());
        assertTrue(texts(room.getWindow().getDecorView()).contains("正在呼叫120，请稍候"));
        waitUntil(() -> member("p-3301") != null);
        assertEquals(text(room.getWindow().getDecorView(), R.id.position), member("p-3301").get("address").getAsString());

        hangUp(room);
        waitUntil(room::isFinishing);
        assertTrue(member("p-3301").get("left").getAsBoolean());
    }

    @Test
    public void patientRoomThatCannotJoinSaysSoAndLeaves() throws Exception {
        Activity room = open(roomFromWebPage(PATIENT));
        idleFor(100);
        assertTrue(dialogText().contains("连接失败"));
        assertEquals(android.view.View.GONE, room.findViewById(R.id.waitingLoading).getVisibility());
        click(WebTest.viewWithText(latestDialog().getWindow().getDecorView(), "确认"));
        waitUntil(room::isFinishing);
        assertTrue(member("p-3301").get("left").getAsBoolean());
    }

    @Test
    public void doctorRoomShowsThePatientsPlaceAndLeavingReportsToTheServer() throws Exception {
        Intent roomIntent = roomFromWebPage("{\"role\":\"doctor\",\"userId\":\"d-12\",\"userName\":\"王医生\",\"channelId\":\"room-7\","
                + "\"gslb\":\"https://gslb.example\",\"patientUserId\":\"p-3301\",\"hospitalUserId\":\"h-1\",\"patientLocation\":\"余姚市阳明街道\"}");
        assertEquals(HospitalOnlineRoomDoctorActivity.class.getName(), roomIntent.getComponent().getClassName());
        System.setProperty("alirtc.join.result", "0");
        Activity room = open(roomIntent);
        assertEquals("余姚市阳明街道", text(room.getWindow().getDecorView(), R.id.position));
        hangUp(room);
        waitUntil(room::isFinishing);
        assertEquals("doctor", member("d-12").get("role").getAsString());
        assertTrue(member("d-12").get("left").getAsBoolean());
    }
}
