/*
 * Drives three app flows under Robolectric and checks which screens open and what the test backend
 * records. The first is scanning a code, either from the home screen's scan button or through a
 * web page's "scan" bridge call. The second is the online-120 room screens that a web page opens
 * with "openOnline120". The third is the web page's file chooser, which leads to the short-video
 * camera or a photo capture. The scan and room-join paths read the system properties
 * "scan.result.text" and "alirtc.join.result", so tests set them before acting and the @After
 * method clears them. The fields chosen and answered carry the file chooser callback's answer to
 * the camera tests' assertions.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.mpaas.demo.custom.CustomScanActivity;
import com.synelio.repository.base.shortvideocamera.ui.CameraVideoActivity;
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
import org.robolectric.shadows.ShadowCamcorderProfile;

/** O: the home scan and its result, the online-120 rooms, the short-video camera. */
@RunWith(RobolectricTestRunner.class)
public class RestTest extends AppTestSupport {

    @Before
    public void consent() {
        // Runs before every test, so each one starts with the privacy policy recorded as granted.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
    }

    @After
    public void clearSettings() {
        // Both properties are global to the JVM. patientRoomThatCannotJoinSaysSoAndLeaves sets
        // neither and expects the join to fail, so this clearing is what keeps it independent of
        // the order tests run in.
        System.clearProperty("scan.result.text");
        System.clearProperty("alirtc.join.result");
    }

    private MainActivity openMain() {
        // The main screen is reached as the launcher starts it: the launcher's next started intent
        // is opened rather than MainActivity being built directly.
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        MainActivity main = open(nextScreen(launcher));
        idleFor(500);
        // Pops whatever the main screen started on its own while idling, so a later
        // nextScreen(main) sees only the screen the test's own action starts.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Taps the home scan button; the scan page (stand-in) reads the code from its setting. */
    private void scanFromHome(MainActivity main, String code) {
        // The scan page takes its decoded text from this property, so it must be set before the
        // button is tapped.
        System.setProperty("scan.result.text", code);
        click(main.findViewById(R.id.headScan));
        Intent scanPage = nextScreen(main);
        assertEquals(CustomScanActivity.class.getName(), scanPage.getComponent().getClassName());
        Activity scan = open(scanPage);
        // The scan page is expected to finish as soon as it opens; the screen that follows is
        // started by the main screen, not by the scan page.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanOfAKnownCodeOpensItsTarget() {
        MainActivity main = openMain();
        // A forward code the backend knows, so its target opens as a WebViewActivity carrying the
        // backend's URL.
        scanFromHome(main, "nbpi#forward#YYWEB-WATER");
        Intent page = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://service-prd.example/web/water", page.getStringExtra("url"));
    }

    @Test
    public void scanOfAnUnknownCodeShowsTheResultPage() {
        MainActivity main = openMain();
        // An address the app does not handle goes to QRCodeResultShowActivity, whose title and
        // message are checked below.
        scanFromHome(main, "https://elsewhere.example/x");
        Intent result = nextScreen(main);
        assertEquals(QRCodeResultShowActivity.class.getName(), result.getComponent().getClassName());
        Activity page = open(result);
        assertEquals("扫描结果", text(page.getWindow().getDecorView(), R.id.pageTitle));
        assertTrue(texts(page.getWindow().getDecorView()).contains("该二维码无法识别"));
    }

    @Test
    public void forwardCodeTheBackendDoesNotKnowOpensNothing() {
        MainActivity main = openMain();
        scanFromHome(main, "nbpi#forward#NOPE-1");
        // The backend lookup is asynchronous; 1.5 s of idling gives its reply time to arrive
        // before the test asserts that nothing was started.
        idleFor(1500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void webPageScanIsResolvedByTheServiceRulesAndOpensTheApp() throws Exception {
        NBSMTWebViewActivity page = open(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(
                RuntimeEnvironment.getApplication(), "医院挂号", "http://localhost:" + port + "/h5/hospital.html"));
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        // Signals that the page has finished loading before any bridge call is sent, which the
        // bridge presumably requires.
        WebTest.pageFinished(webView);

        System.setProperty("scan.result.text", "YYHOSP-0301");
        // The page's scan request names the "hospital" rule; "cb_1" is the callback id the page
        // would use to hear the reply.
        WebTest.fromPage(webView, "scan", "{\"goBackDirectly\":false,\"ruleId\":\"hospital\"}", "cb_1");
        idleFor(100);
        // The page first starts the scan page; opening it delivers the code from the property, and
        // only then does the page start the app screen read by nextScreen.
        open(shadowOf(page).getNextStartedActivity());
        Intent app = nextScreen(page);
        assertEquals(WebViewActivity.class.getName(), app.getComponent().getClassName());
        // The rule maps the scanned code to a page served by the local test server, with the web
        // page's own title carried over.
        assertEquals("http://localhost:" + port + "/files/h5_hospital.html", app.getStringExtra("url"));
        assertEquals("医院挂号", app.getStringExtra("title"));

        // a code of another service: the page hears why, nothing opens
        System.setProperty("scan.result.text", "YYBIKE-0102");
        WebTest.fromPage(webView, "scan", "{\"goBackDirectly\":false,\"ruleId\":\"hospital\"}", "cb_2");
        idleFor(100);
        open(shadowOf(page).getNextStartedActivity());
        // A one-element array, because the lambda below can only assign into an effectively final
        // holder.
        String[] reply = new String[1];
        waitUntil(() -> {
            try {
                // Polls until the page's reply to "cb_2" arrives; the checked exception from
                // replyTo is rethrown unchecked because the condition cannot throw it.
                return (reply[0] = WebTest.replyTo(webView, "cb_2")) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("无法识别的二维码", new org.json.JSONObject(reply[0]).getString("msg"));
        // A code outside the rule only produces the error reply; no further screen is started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    // ---- online 120 (opened by the core web page's openOnline120 handler) ----

    private static final String PATIENT = "{\"role\":\"patient\",\"userId\":\"p-3301\",\"userName\":\"张三\",\"channelId\":\"room-7\","
            + "\"appId\":\"yy120\",\"nonce\":\"n1\",\"timestamp\":1700000000,\"token\":\"t\",\"gslb\":\"https://gslb.example\","
            + "\"waitingLoadingTip\":\"正在呼叫120，请稍候\"}";

    /** The core web page asks for a room with these parameters, as its page would; the room page it opens. */
    private Intent roomFromWebPage(String params) throws Exception {
        // Microphone, camera and storage permissions are granted up front, so the room page opened
        // later already holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        NBSMTWebViewActivity page = open(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(
                RuntimeEnvironment.getApplication(), "在线120", "http://localhost:" + port + "/h5/120.html"));
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        WebTest.pageFinished(webView);
        WebTest.fromPage(webView, "openOnline120", params, "cb_1");
        // Returns the room intent without opening it, so a test can set the join-result property
        // first.
        return nextScreen(page);
    }

    private JsonObject member(String name) {
        // The map is filled while the backend handles the room's reports, and the test polls it,
        // so reads lock the same store object.
        synchronized (backend.store) {
            return backend.store.online120Members.get(name);
        }
    }

    /** Hangs up with the room's button and confirms. */
    private void hangUp(Activity room) {
        click(room.findViewById(R.id.hospitalonline_interruptbutton));
        // Hanging up asks for confirmation first; the room only leaves once "确认" in that dialog is
        // clicked.
        assertTrue(dialogText().contains("是否确认挂断？"));
        click(WebTest.viewWithText(latestDialog().getWindow().getDecorView(), "确认"));
    }

    @Test
    public void patientRoomJoinsAndLeavingReportsToTheServer() throws Exception {
        Intent roomIntent = roomFromWebPage(PATIENT);
        assertEquals(HospitalOnlineRoomPatientActivity.class.getName(), roomIntent.getComponent().getClassName());
        // Set before the room opens, because joining happens as the room starts; "0" is the value
        // the successful-join tests use.
        System.setProperty("alirtc.join.result", "0");
        Activity room = open(roomIntent);
        idleFor(100);
        // joined: waiting for the hospital; the patient's place is shown and sent to the server
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.waitingLoading).getVisibility());
        assertTrue(texts(room.getWindow().getDecorView()).contains("正在呼叫120，请稍候"));
        // The patient's record reaches the backend asynchronously, so the test waits for it before
        // comparing addresses.
        waitUntil(() -> member("p-3301") != null);
        // The address sent to the server is the same text the room shows in its position field.
        assertEquals(text(room.getWindow().getDecorView(), R.id.position), member("p-3301").get("address").getAsString());

        hangUp(room);
        waitUntil(room::isFinishing);
        // Leaving is reported by setting the member's "left" flag on the existing record.
        assertTrue(member("p-3301").get("left").getAsBoolean());
    }

    @Test
    public void patientRoomThatCannotJoinSaysSoAndLeaves() throws Exception {
        Activity room = open(roomFromWebPage(PATIENT));
        // With no join result set the join fails, so a failure dialog is shown and the waiting
        // indicator is hidden.
        idleFor(100);
        assertTrue(dialogText().contains("连接失败"));
        assertEquals(android.view.View.GONE, room.findViewById(R.id.waitingLoading).getVisibility());
        click(WebTest.viewWithText(latestDialog().getWindow().getDecorView(), "确认"));
        waitUntil(room::isFinishing);
        // Even a failed join reports the patient as having left once the dialog is confirmed.
        assertTrue(member("p-3301").get("left").getAsBoolean());
    }

    @Test
    public void doctorRoomShowsThePatientsPlaceAndLeavingReportsToTheServer() throws Exception {
        // A doctor's parameters carry the patient's location directly, and the room shows it
        // without any server lookup.
        Intent roomIntent = roomFromWebPage("{\"role\":\"doctor\",\"userId\":\"d-12\",\"userName\":\"王医生\",\"channelId\":\"room-7\","
                + "\"gslb\":\"https://gslb.example\",\"patientUserId\":\"p-3301\",\"hospitalUserId\":\"h-1\",\"patientLocation\":\"余姚市阳明街道\"}");
        assertEquals(HospitalOnlineRoomDoctorActivity.class.getName(), roomIntent.getComponent().getClassName());
        System.setProperty("alirtc.join.result", "0");
        Activity room = open(roomIntent);
        assertEquals("余姚市阳明街道", text(room.getWindow().getDecorView(), R.id.position));
        hangUp(room);
        waitUntil(room::isFinishing);
        // The doctor's record is stored under the doctor's userId, and the role is kept in the
        // record.
        assertEquals("doctor", member("d-12").get("role").getAsString());
        assertTrue(member("d-12").get("left").getAsBoolean());
    }

    // ---- short-video camera (the core web page's file chooser for videos) ----

    private Uri[] chosen;
    private boolean answered;

    /** The page's file input asks for a file of this type; the list of sources the app shows. */
    private ListView fileChooser(NBSMTWebViewActivity page, String acceptType) {
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // Calls the page's WebChromeClient directly, as the WebView would for a file input; the
        // callback records the chosen URIs.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> {
            answered = true;
            chosen = value;
        }, new WebChromeClient.FileChooserParams() {
            // Minimal params: single-file mode and one accept type, with capture off and no title,
            // hint or intent.
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{acceptType}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The source list appears in a PopupWindow, the latest one shown by the application.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return list.getContentView().findViewById(R.id.map_listview);
    }

    private NBSMTWebViewActivity corePage() {
        // Camera, microphone and both storage permissions are granted before the page opens,
        // covering both the video and the photo paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return open(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(
                RuntimeEnvironment.getApplication(), "视频报料", "http://localhost:" + port + "/h5/report.html"));
    }

    /** The page's file input asks for a video; the user picks the back camera in the list shown. */
    private NBSMTWebViewActivity chooseVideoFromCamera() throws Exception {
        NBSMTWebViewActivity page = corePage();
        ListView items = fileChooser(page, "video/*");
        assertEquals("拍摄视频(前摄)|拍摄视频(后摄)|从视频库选择", items.getItemAtPosition(0) + "|" + items.getItemAtPosition(1) + "|" + items.getItemAtPosition(2));
        // Position 1 is the second row, the back-camera entry in the order asserted above.
        items.performItemClick(null, 1, 1);
        idleFor(100);
        return page;
    }

    /** The camera page as the system starts it, with its surface ready (the device has a camera and its profiles). */
    private CameraVideoActivity openCamera(NBSMTWebViewActivity page) {
        // Registers a high-quality profile for the back camera, so the camera page finds one when
        // it sets up recording.
        ShadowCamcorderProfile.addProfile(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 3000000, 30, 640, 480, 3, 128000, 48000, 1));
        // Peeked rather than popped, so returnToPage can still take the same for-result intent
        // later.
        Intent cameraIntent = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(CameraVideoActivity.class.getName(), cameraIntent.getComponent().getClassName());
        CameraVideoActivity camera = open(cameraIntent);
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        // The fake holder's callbacks are invoked by hand with surfaceCreated, so the camera page
        // sees its preview surface as ready.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return camera;
    }

    /** The countdown ticks once a second, each tick posting the next. */
    private void secondsPass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Each one-second idle lets one countdown tick run and post the next.
            idleFor(1000);
        }
    }

    /** The camera page's result goes back to the page that started it. */
    private void returnToPage(NBSMTWebViewActivity page, CameraVideoActivity camera) {
        // Pops the camera's for-result intent and feeds the camera's result code and intent back
        // to the page, which passes its answer on to the file chooser callback.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void recordedVideoGoesToThePage() throws Exception {
        NBSMTWebViewActivity page = chooseVideoFromCamera();
        CameraVideoActivity camera = openCamera(page);
        // The countdown starts at 30 seconds; two ticks after starting it reads 00:28 (30 − 2).
        assertEquals("00:30", text(camera.getWindow().getDecorView(), R.id.timeInfo));
        click(camera.findViewById(R.id.startStopButton));
        secondsPass(2);
        assertEquals("00:28", text(camera.getWindow().getDecorView(), R.id.timeInfo));
        click(camera.findViewById(R.id.startStopButton));
        // Stopping turns label2 into the confirm button, which returns the recording.
        assertEquals("确定", text(camera.getWindow().getDecorView(), R.id.label2));
        click(camera.findViewById(R.id.label2));
        assertTrue(camera.isFinishing());

        returnToPage(page, camera);
        assertEquals(1, chosen.length);
        // Exactly one URI comes back, pointing at a numbered .mp4 under a "shotVideo" folder; the
        // URI string is the failure message.
        assertTrue(chosen[0].toString(), chosen[0].getPath().matches(".*/shotVideo/\\d+\\.mp4"));
    }

    @Test
    public void recordingStopsAtTheTimeLimitAndCancelAnswersThePageWithNothing() throws Exception {
        NBSMTWebViewActivity page = chooseVideoFromCamera();
        CameraVideoActivity camera = openCamera(page);
        click(camera.findViewById(R.id.startStopButton));
        // 31 ticks pass the 30-second limit, so recording stops without a second tap and the
        // confirm and retake buttons appear.
        secondsPass(31);
        assertEquals("确定", text(camera.getWindow().getDecorView(), R.id.label2));
        assertEquals("重拍", text(camera.getWindow().getDecorView(), R.id.label1));
        // retake, then cancel
        click(camera.findViewById(R.id.label1));
        // After a retake, label1 becomes a cancel button.
        assertEquals("取消", text(camera.getWindow().getDecorView(), R.id.label1));
        click(camera.findViewById(R.id.label1));
        assertTrue(camera.isFinishing());

        returnToPage(page, camera);
        assertTrue(answered);
        // Cancel still answers the page, with a null array rather than no answer.
        assertNull(chosen);
    }

    @Test
    public void photoForThePageIsTakenIntoTheRepositoryFileProvider() throws Exception {
        NBSMTWebViewActivity page = corePage();
        ListView items = fileChooser(page, "image/*");
        assertEquals("拍照", items.getItemAtPosition(0));
        items.performItemClick(null, 0, 0);
        idleFor(100);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the repository module's FileProvider, under the
        // external storage path.
        assertEquals("content://com.synelio.yysmy.com.synelio.repository.base.provider/external/com.synelio.yysmy/takePhoto.png", output.toString());
        // the provider maps the link back to the file the page then crops
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "com.synelio.yysmy/takePhoto.png");
        // Three bytes are written so the provider's reported size can be checked against a known
        // value.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Querying the content URI resolves back to that file and reports its display name and its
        // size of 3.
        try (android.database.Cursor c = page.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("takePhoto.png", c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }
}
