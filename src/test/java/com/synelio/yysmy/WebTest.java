package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.AuthorizationActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.MyWebView;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.utils.UserSp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** E1/E2: the web screens, their JS bridge, third-party H5 apps with licence consent. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestSupport {

    // ---- helpers: the page side of the bridge (Robolectric's WebView runs no JavaScript) ----

    /** The page has loaded: the bridge client sends what was queued and answers directly from now on. */
    static void pageFinished(BridgeWebView webView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, webView.getUrl());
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

    static boolean licenceDialogShown() {
        Dialog dialog = latestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.registerTxt) != null;
    }

    WebViewActivity openPage(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    // ---- E1 ----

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

    // ---- E2: third-party H5 apps ----

    @Test
    public void licenceDialogOfAThirdPartyAppBlocksUntilAccepted() {
        loginAs("13805740001", "abc12345");
        MainActivity main = mainScreen();
        main.openADContent(thirdPartyBanner("90103", "积分商城"));
        waitUntil(() -> licenceDialogShown());
        Dialog licence = latestDialog();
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
        waitUntil(() -> latestDialog() != licence && licenceDialogShown());
        click(latestDialog().findViewById(R.id.registerTxt));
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
}
