package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.ui.activity.AuthorizationActivity;
import com.synelio.yysmy.ui.activity.CCBWebViewActivity;
import com.synelio.yysmy.ui.activity.WebViewExitActivity;
import com.synelio.yysmy.ui.activity.XSWebViewActivity;
import com.synelio.yysmy.ui.activity.listener.IntentParseActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.js.JsInvokeClass;
import com.synelio.yysmy.ui.widget.MyWebView;
import com.synelio.yysmy.ui.widget.MyXSWebView;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.UserSp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** E1/E2: the web screens, their JS bridge, third-party H5 apps with licence consent. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestSupport {

    /** A new process starts logged out; the static login flag would otherwise carry over from the last test. */
    @Before
    public void loggedOut() {
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    // ---- helpers: the page side of the bridge (Robolectric's WebView runs no JavaScript) ----

    /** The page has loaded: the bridge client sends what was queued and answers directly from now on. */
    static void pageFinished(BridgeWebView webView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        client.onPageFinished(webView, webView.getUrl());
    }

    String waitForReply(BridgeWebView webView, String callbackId) {
        String[] reply = new String[1];
        java.util.function.BooleanSupplier replied = () -> {
            try {
                return (reply[0] = replyTo(webView, callbackId)) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        waitUntil(replied);
        return reply[0];
    }

    /** The visible view showing exactly this text under root, or null. */
    static View viewWithText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A message the page's bridge hands over (its _fetchQueue answer), as the app's WebViewClient receives it. */
    static void fromPage(BridgeWebView webView, String handlerName, String data, String callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.putOpt("handlerName", handlerName);
        message.putOpt("data", data);
        message.putOpt("callbackId", callbackId);
        String queue = new JSONArray().put(message).toString();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue));
    }

    /** The answer to callbackId the app last sent to the page, or null if the last thing loaded is no such answer. */
    static String replyTo(WebView webView, String callbackId) throws Exception {
        String js = shadowOf(webView).getLastLoadedUrl();
        int start = js == null ? -1 : js.lastIndexOf("})(");
        if (start < 0 || !js.startsWith("javascript:")) {
            return null;
        }
        String literal = js.substring(start + 3, js.length() - 2);
        JSONObject message = new JSONObject((String) new JSONTokener(literal).nextValue());
        return callbackId.equals(message.optString("responseId")) ? message.optString("responseData") : null;
    }

    static BridgeWebView bridge(Activity activity) {
        return ((MyWebView) activity.findViewById(R.id.myWebview)).getWebView();
    }

    String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    MainActivity mainScreen() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(2000);
        return main;
    }

    /** A third-party service behind an ad or banner of the main screen (jumpInfo "F"). */
    static BannerBean thirdPartyBanner(String folderId, String name) {
        BannerBean banner = new BannerBean();
        banner.setIsLogin("Y");
        banner.setJumpInfo("F");
        banner.setToFolderId(folderId);
        banner.setToFoladerName(name);
        banner.setAdvertId("0");
        return banner;
    }

    /** The licence dialog showing now (the one with the licence page and its confirm button), or null. */
    static Dialog licenceDialog() {
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.registerTxt) != null && dialog.findViewById(R.id.webView) != null) {
                return dialog;
            }
        }
        return null;
    }

    WebViewActivity openPage(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    // ---- web view screens and their JS bridge ----

    @Test
    public void pageOpensWithItsTitleAndBackAndCloseWork() {
        String first = "http://localhost:" + port + "/h5/portal.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", first).putExtra("title", "市民服务");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).create();
        WebViewActivity page = controller.get();
        assertEquals(first, shadowOf(bridge(page)).getLastLoadedUrl());
        controller.start().resume().visible();
        assertEquals("市民服务", text(page.getWindow().getDecorView(), R.id.app_title_tv));

        // the user followed a link in the page: back returns to the first page, a second back closes the screen
        shadowOf(bridge(page)).pushEntryToHistory(first);
        shadowOf(bridge(page)).pushEntryToHistory("http://localhost:" + port + "/h5/library.html");
        click(page.findViewById(R.id.app_back_imgBtn));
        assertFalse(page.isFinishing());
        click(page.findViewById(R.id.app_back_imgBtn));
        assertTrue(page.isFinishing());

        // close leaves at once, whatever the page history
        WebViewActivity again = openPage(first, "市民服务");
        shadowOf(bridge(again)).pushEntryToHistory(first);
        shadowOf(bridge(again)).pushEntryToHistory("http://localhost:" + port + "/h5/library.html");
        click(again.findViewById(R.id.app_exit_imgBtn));
        assertTrue(again.isFinishing());
    }

    @Test
    public void tmpTokenPlaceholderIsFilledFromTheLoggedInUser() throws Exception {
        String portal = "http://localhost:" + port + "/h5/portal.html?tmpToken={tmpToken}";
        WebViewActivity loggedOut = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", portal).putExtra("title", "市民服务")).create().get();
        assertEquals("http://localhost:" + port + "/h5/portal.html?tmpToken=", shadowOf(bridge(loggedOut)).getLastLoadedUrl());

        loginAs("13805740001", "abc12345");
        WebViewActivity loggedIn = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", portal).putExtra("title", "市民服务")).create().get();
        String url = shadowOf(bridge(loggedIn)).getLastLoadedUrl();
        assertEquals("http://localhost:" + port + "/h5/portal.html?tmpToken=" + new UserSp(loggedIn).getTmpToken(), url);
        assertTrue(get(url).contains("当前用户：张三"));
    }

    @Test
    public void pageThatCannotBeLoadedShowsTheErrorView() {
        WebViewActivity page = openPage("http://localhost:" + port + "/h5/no-such-page.html", "市民服务");
        shadowOf(bridge(page)).getWebViewClient().onReceivedError(bridge(page), WebViewClient.ERROR_HOST_LOOKUP, "not found",
                "http://localhost:" + port + "/h5/no-such-page.html");
        assertEquals(View.VISIBLE, page.findViewById(R.id.network_error_ly).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.myWebview).getVisibility());
    }

    @Test
    public void userInfoHandlerAnswersWithTheLoggedInUser() throws Exception {
        loginAs("13805740001", "abc12345");
        WebViewActivity page = openPage("http://localhost:" + port + "/h5/portal.html", "市民服务");
        pageFinished(bridge(page));
        fromPage(bridge(page), "getUserInfo", "", "cb_1");
        JSONObject user = new JSONObject(replyTo(bridge(page), "cb_1"));
        assertEquals("13805740001", user.getString("phoneNum"));
        assertEquals("张三", user.getString("nickName"));
    }

    @Test
    public void h5LoginByTokenLogsTheUserIn() throws Exception {
        WebViewActivity page = openPage("http://localhost:" + port + "/h5/portal.html", "市民服务");
        WebViewActivity.JavaScriptInterface android =
                (WebViewActivity.JavaScriptInterface) shadowOf(bridge(page)).getJavascriptInterface("android");
        UserSp sp = new UserSp(page);

        String token;
        synchronized (backend.store) {
            token = backend.store.login(backend.store.usersByMobile.get("13805740002"));
        }
        android.loginSuccsee("{\"phoneNumber\":\"13805740002\",\"token\":\"" + token + "\"}");
        waitUntil(() -> sp.getLogin() && "13805740002".equals(sp.getUsername()));
        assertEquals(2, MockLauncherApplicationAgent.ISLOGIN);
        assertEquals("李四", sp.getNickName());

        // a token the backend does not know (or no longer knows): the app is logged out
        android.loginSuccsee("{\"phoneNumber\":\"13805740002\",\"token\":\"no-such-token\"}");
        waitUntil(() -> !sp.getLogin());
        assertEquals(0, MockLauncherApplicationAgent.ISLOGIN);
    }

    @Test
    public void theGyroAPageListensToStopsWhenThePageCloses() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", "http://localhost:" + port + "/h5/portal.html").putExtra("title", "市民服务")).setup();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ((JsInvokeClass) shadowOf(bridge(controller.get())).getJavascriptInterface("native")).getGyro();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void photoFromThePageIsUploadedAndItsLinkHandedBack() throws Exception {
        // the app's start reads the web service address (uploads) from its setting
        Robolectric.buildActivity(com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity.class).setup();
        WebViewActivity page = openPage("http://localhost:" + port + "/h5/portal.html", "市民服务");
        pageFinished(bridge(page));
        fromPage(bridge(page), "getPhoto", "", "cb_4");

        // the photo menu: from the album (the device has its storage mounted)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.select_album));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop screen writes the picture where the app asked, then returns
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());

        String link = waitForReply(bridge(page), "cb_4");
        assertTrue(link, link.startsWith("http://localhost:" + port + "/files/"));
        assertTrue(get(link).length() > 0);
    }

    @Test
    public void unknownHandlerNameIsIgnored() throws Exception {
        WebViewActivity page = openPage("http://localhost:" + port + "/h5/portal.html", "市民服务");
        pageFinished(bridge(page));
        String before = shadowOf(bridge(page)).getLastLoadedUrl();
        fromPage(bridge(page), "noSuchHandler", "{}", "cb_2");
        assertEquals(before, shadowOf(bridge(page)).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
        // a message without a handler name goes to the default handler, which answers empty
        fromPage(bridge(page), null, "hello", "cb_3");
        assertEquals("", replyTo(bridge(page), "cb_3"));
    }

    // ---- third-party H5 apps ----

    @Test
    public void licenceDialogOfAThirdPartyAppBlocksUntilAccepted() {
        loginAs("13805740001", "abc12345");
        MainActivity main = mainScreen();
        main.openADContent(thirdPartyBanner("90103", "积分商城"));
        waitUntil(() -> licenceDialog() != null);
        Dialog licence = licenceDialog();
        assertEquals("http://localhost:" + port + "/h5/points_license.html",
                shadowOf((WebView) licence.findViewById(R.id.webView)).getLastLoadedUrl());
        // back does not close it, and nothing opens behind it
        licence.onBackPressed();
        assertTrue(licence.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // declined: closed, nothing opens
        click(licence.findViewById(R.id.cancelTxt));
        assertFalse(licence.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.openADContent(thirdPartyBanner("90103", "积分商城"));
        waitUntil(() -> licenceDialog() != null);
        click(licenceDialog().findViewById(R.id.registerTxt));
        Intent next = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("积分商城", next.getStringExtra("title"));
        assertEquals("http://localhost:" + port + "/h5/points.html?clientId=points", next.getStringExtra("url"));
    }

    @Test
    public void thirdPartyAppAsksForConsentOnceThenOpensWithItsToken() throws Exception {
        loginAs("13805740001", "abc12345");
        MainActivity main = mainScreen();
        main.openADContent(thirdPartyBanner("90101", "智慧停车"));
        Intent consent = nextScreen(main);
        assertEquals(AuthorizationActivity.class.getName(), consent.getComponent().getClassName());

        AuthorizationActivity authorization = open(consent);
        String shown = texts(authorization.getWindow().getDecorView());
        assertTrue(shown, shown.contains("由 余姚智慧停车 提供"));
        assertTrue(shown, shown.contains("《智慧停车用户服务协议》|《个人信息授权书》"));
        // the licence text, shown on request
        click(authorization.findViewById(R.id.ll_authorization_protocol));
        assertTrue(dialogText(), dialogText().contains("智慧停车"));
        assertTrue(shadowOf((WebView) latestDialog().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("授权后"));
        click(latestDialog().findViewById(R.id.registerTxt));
        click(authorization.findViewById(R.id.tv_authorization_btn));
        Intent page = nextScreen(authorization);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("智慧停车", page.getStringExtra("title"));
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("http://localhost:" + port + "/h5/parking.html?token="));
        // the app's page knows the user by the token
        assertTrue(get(url).contains("当前用户：张三"));

        // the page shows the app's share button (share setting of the app)
        WebViewActivity parking = open(page);
        waitUntil(() -> parking.findViewById(R.id.app_title_right_img).getVisibility() == View.VISIBLE);

        // consent is kept: the next time the page opens straight away with the same token
        main.openADContent(thirdPartyBanner("90101", "智慧停车"));
        Intent again = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(url, again.getStringExtra("url"));
    }

    @Test
    public void countyPageOpensFromTheMainScreenAndLeavingItCanSwitchBackToTheCity() {
        // stored from earlier runs: a county was chosen, and the home page shows its floating ad
        android.content.Context app = RuntimeEnvironment.getApplication();
        String county = "http://localhost:" + port + "/h5/portal.html";
        UserSp sp = new UserSp(app);
        sp.setIsFirstOpen(false);
        sp.setExhibition(true);
        SharedPreferencesTools.setPreferenceValue(app, "inqx", "余姚市;" + county, 2);

        MainActivity main = mainScreen();
        idleFor(1500);
        Intent next = nextScreen(main);
        assertEquals(XSWebViewActivity.class.getName(), next.getComponent().getClassName());
        XSWebViewActivity page = open(next);
        assertEquals("余姚市", text(page.getWindow().getDecorView(), R.id.app_title_tv));
        assertEquals(county, shadowOf(((MyXSWebView) page.findViewById(R.id.myWebview)).getWebView()).getLastLoadedUrl());

        click(page.findViewById(R.id.app_back_imgBtn));
        assertTrue(dialogText(), dialogText().contains("是否切换为宁波市？"));
        assertFalse(page.isFinishing());
        click(viewWithText(latestDialog().getWindow().getDecorView(), "是"));
        assertTrue(page.isFinishing());
        assertEquals("", SharedPreferencesTools.getPreferenceValue(app, "inqx", 2));
    }

    @Test
    public void bankPayPageHandsBankLinksToTheBankAppOnly() {
        String payPage = "http://localhost:" + port + "/h5/portal.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCBWebViewActivity.class).putExtra("url", payPage);
        CCBWebViewActivity bank = Robolectric.buildActivity(CCBWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) bank.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(payPage, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:" + port + "/h5/library.html"));
        // no bank app on the phone: the bank link goes nowhere and the page stays
        assertTrue(client.shouldOverrideUrlLoading(webView, "mbspay://pay?order=1"));
        assertNull(shadowOf(bank).getNextStartedActivity());
        assertFalse(bank.isFinishing());

        // with the bank app: the link is handed to it and the page closes
        android.content.pm.ResolveInfo bankApp = new android.content.pm.ResolveInfo();
        bankApp.activityInfo = new android.content.pm.ActivityInfo();
        bankApp.activityInfo.packageName = "com.chinamworld.main";
        bankApp.activityInfo.name = "com.chinamworld.main.Launcher";
        shadowOf(bank.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.chinamworld.main"), bankApp);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mbspay://pay?order=1"));
        assertEquals("mbspay://pay?order=1", shadowOf(bank).getNextStartedActivity().getDataString());
        assertTrue(bank.isFinishing());
    }

    @Test
    public void exitPageShowsItsPageAndExitCloses() {
        String url = "http://localhost:" + port + "/h5/portal.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewExitActivity.class)
                .putExtra("url", url).putExtra("title", "市民服务");
        WebViewExitActivity exit = Robolectric.buildActivity(WebViewExitActivity.class, intent).setup().get();
        assertEquals("市民服务", text(exit.getWindow().getDecorView(), R.id.app_title_tv));
        click(exit.findViewById(R.id.app_exit_imgBtn));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void deepLinkOpensTheLinkedPageOrJustReturns() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String target = "http://localhost:" + port + "/h5/portal.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yuyaocity://yuyaocloud.app/openwith?url="
                + Uri.encode(target) + "&title=" + Uri.encode("市民服务")));
        // the system finds the entry by its intent filter
        android.content.pm.ResolveInfo entry = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(IntentParseActivity.class.getName(), entry.activityInfo.name);

        IntentParseActivity parse = Robolectric.buildActivity(IntentParseActivity.class, link).setup().get();
        assertTrue(parse.isFinishing());
        Intent page = shadowOf(parse).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(target, page.getStringExtra("url"));
        assertEquals("市民服务", page.getStringExtra("title"));

        // the return link of the real-name check carries no page: the entry just closes
        IntentParseActivity back = Robolectric.buildActivity(IntentParseActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yuyaocity://yuyaocloud.app/openwith"))).setup().get();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    // ---- the core web page screen ----

    static Intent corePage(String title, String url) {
        return NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(RuntimeEnvironment.getApplication(), title, url);
    }

    @Test
    public void coreWebPageOpensWithItsTitleAndBackAndCloseWork() {
        String help = "http://localhost:" + port + "/h5/portal.html";
        NBSMTWebViewActivity page = open(corePage("使用帮助", help));
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        assertEquals("使用帮助", text(page.getWindow().getDecorView(), R.id.pageTitle));
        assertEquals(help, webView.getOriginalUrl());

        // a long press on an image of the page offers to save it
        ((com.synelio.repository.webview.jsapi.ImageLongClickListener) shadowOf(webView)
                .getJavascriptInterface("imageLongClickListener")).saveImageToPhone("http://localhost:" + port + "/files/home_pic.png");
        idleFor(100);
        assertEquals("取消|保存图片|", texts(shadowOf(page.getApplication()).getLatestPopupWindow().getContentView()));

        shadowOf(webView).pushEntryToHistory(help);
        shadowOf(webView).pushEntryToHistory("http://localhost:" + port + "/h5/library.html");
        click(page.findViewById(R.id.pageBack));
        assertFalse(page.isFinishing());
        click(page.findViewById(R.id.pageBack));
        assertTrue(page.isFinishing());

        NBSMTWebViewActivity again = open(corePage("使用帮助", help));
        shadowOf((WebView) again.findViewById(R.id.webView)).pushEntryToHistory(help);
        shadowOf((WebView) again.findViewById(R.id.webView)).pushEntryToHistory("http://localhost:" + port + "/h5/library.html");
        click(again.findViewById(R.id.pageLeftImageButton1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void coreHandlersReachTheirTargets() throws Exception {
        loginAs("13805740001", "abc12345");
        NBSMTWebViewActivity page = open(corePage("智慧停车", "http://localhost:" + port + "/h5/parking.html"));
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        pageFinished(webView);
        String openId = new UserSp(page).getPubUserId();

        fromPage(webView, "getUserInfo", "{\"clientId\":\"parking\"}", "cb_5");
        JSONObject user = new JSONObject(waitForReply(webView, "cb_5"));
        assertEquals(openId, user.getString("openId"));
        assertEquals("张三", user.getString("nickName"));

        fromPage(webView, "getH5AuthRedirectUrl", "{\"userOpenId\":\"" + openId + "\",\"code\":\"parking\"}", "cb_6");
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl().contains("onGetRedirectUrl("));
        String redirect = shadowOf(webView).getLastLoadedUrl().replace("\\/", "/");
        assertTrue(redirect, redirect.contains("onGetRedirectUrl(\"http://localhost:" + port + "/h5/parking.html?code="));

        // another user's openId: refused on the spot
        fromPage(webView, "getH5AuthRedirectUrl", "{\"userOpenId\":\"99999\",\"code\":\"parking\"}", "cb_7");
        assertEquals("非法操作!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Alipay on this device is cancelled
        fromPage(webView, "framework_payWithAli", "{\"data\":\"order_id=1\"}", "cb_8");
        assertEquals("cancel", new JSONObject(waitForReply(webView, "cb_8")).getString("result"));

        // upload credentials for the page's own upload
        fromPage(webView, "framework_getSTSTokenOfOSS", "{\"type\":\"avatar\"}", "cb_9");
        JSONObject sts = new JSONObject(waitForReply(webView, "cb_9"));
        assertTrue(sts.getString("objectName"), sts.getString("objectName").startsWith("avatar/"));
        assertEquals("http://localhost:" + port + "/files/", sts.getString("sourceDomain"));

        // scan opens the scanner
        fromPage(webView, "scan", "{}", "cb_10");
        idleFor(100);
        assertEquals(com.mpaas.demo.custom.CustomScanActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user refuses every permission of the request the screen made last. */
    static void refuseLastPermissionRequest(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", refused));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFileInputIsAnsweredWhenAPermissionIsRefusedAndNotAskedAgainAfterRotation() {
        ActivityController<NBSMTWebViewActivity> controller = Robolectric.buildActivity(NBSMTWebViewActivity.class,
                corePage("使用帮助", "http://localhost:" + port + "/h5/portal.html")).setup();
        BridgeWebView webView = (BridgeWebView) controller.get().findViewById(R.id.webView);
        WebChromeClient.FileChooserParams photo = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        java.util.List<Uri[]> answers = new java.util.ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, photo);
        idleFor(100);
        refuseLastPermissionRequest(controller.get());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // with storage allowed, the photo menu's camera is refused
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, photo);
        ((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.map_listview)).performItemClick(null, 0, 0);
        idleFor(100);
        refuseLastPermissionRequest(controller.get());
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // the screen turns while the camera is asked for: the restored screen does not ask again
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, photo);
        ((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.map_listview)).performItemClick(null, 0, 0);
        idleFor(100);
        assertTrue(shadowOf(controller.get()).getNextStartedActivityForResult().intent.getStringArrayExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length > 0);
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void consentShowsAProviderNamedWithoutTheUsualWording() {
        AuthorizationActivity authorization = open(new Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity.class)
                .putExtra("folderId", "90101").putExtra("title", "智慧停车").putExtra("clientOwner", "余姚智慧停车"));
        assertEquals("余姚智慧停车", text(authorization.getWindow().getDecorView(), R.id.tv_authorization_titleshow));
    }

    @Test
    public void consentRefusedByTheBackendShowsItsMessageAndStays() {
        // the session ended meanwhile: the backend refuses the registration
        Intent consent = new Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity.class)
                .putExtra("folderId", "90101").putExtra("title", "智慧停车").putExtra("channel", "A")
                .putExtra("license", "《智慧停车用户服务协议》").putExtra("clientOwner", "由余姚智慧停车提供");
        AuthorizationActivity authorization = open(consent);
        click(authorization.findViewById(R.id.tv_authorization_btn));
        waitUntil(() -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(authorization.isFinishing());
        assertNull(shadowOf(authorization).getNextStartedActivity());
    }
}
