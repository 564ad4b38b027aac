/*
 * Checks where the app sends the user after a push. Taps on a push notification arrive as
 * broadcasts built by tapJPush. Messages from the second push path are handed straight to
 * RecvMsgIntentService's handler by aliPush. opened reads the started screens from the
 * application's queue in order. notificationTarget turns the notification the service posted back
 * into the intent it would open. Each test begins logged out, and tests that need a login call
 * loginAs before the push that depends on it.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.service.RecvMsgIntentService;
import com.synelio.yysmy.utils.UserSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Push receipt (JPush broadcasts to MyReceiver, Alipay push to RecvMsgIntentService) and tap-through. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    /**
     * Fetched again before each test so every broadcast, service and queue uses the current test's
     * application.
     */
    private Application app;

    /** The login state is static and outlives a test; loginAs waits for it to turn 2. */
    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    /** The user taps a JPush notification whose extra carries these params. */
    private void tapJPush(String params) {
        // The action, the category set to the app package and the explicit package together make
        // the broadcast reach only this app's matching receivers.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.addCategory("com.synelio.yysmy");
        opened.setPackage(app.getPackageName());
        // params is wrapped as the value of a JSON object: the text {"advertId":12} becomes
        // {"params":{"advertId":12}}.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"params\":" + params + "}");
        app.sendBroadcast(opened);
    }

    /** The screen the app opened last (from a receiver or service), waiting for background work. */
    private Intent opened() {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it took. Each take removes an
        // intent from the queue, so calling opened twice reads two different starts.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The Alipay push SDK hands a message to the app's push service. */
    private RecvMsgIntentService aliPush(String data) throws Exception {
        // create runs only the service's onCreate; no start command is delivered, so the message
        // enters through the handler called below.
        RecvMsgIntentService service = Robolectric.buildService(RecvMsgIntentService.class).create().get();
        // The handler is looked up by its name and its parameter types (String, String, boolean),
        // so renaming it breaks these tests only at run time.
        Method received = RecvMsgIntentService.class.getDeclaredMethod("handleActionReceived", String.class, String.class, boolean.class);
        received.setAccessible(true);
        received.invoke(service, "msg-1", data, false);
        return service;
    }

    /** What tapping the notification the push service posted would open. */
    private Intent notificationTarget() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = new Notification[1];
        // Waits for at least one posted notification and keeps the first one in the manager's
        // list.
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty()
                && (posted[0] = shadowOf(manager).getAllNotifications().get(0)) != null);
        // The shadow of the notification's PendingIntent gives the intent that tapping it would
        // start.
        return shadowOf(posted[0].contentIntent).getSavedIntent();
    }

    @Test
    public void jpushWithAFolderKeyOpensThatApp() {
        tapJPush("{\"folderKey\":\"FWWD\"}");
        assertEquals(ServiceActivity.class.getName(), opened().getComponent().getClassName());

        // A second push in the same test works because the first opened call already took the
        // earlier start off the queue.
        tapJPush("{\"folderKey\":\"SBCX\"}");
        Intent web = opened();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("社保查询", web.getStringExtra("title"));
        assertEquals("https://h5.citizen-app.example/social/index.html", web.getStringExtra("url"));
    }

    @Test
    public void jpushWithAnAdvertOpensItsPage() {
        tapJPush("{\"advertId\":12,\"popuUrl\":\"https://news.citizen-app.example/bike/stations.html\"}");
        Intent web = opened();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.citizen-app.example/bike/stations.html", web.getStringExtra("url"));
        assertEquals(12, web.getIntExtra("advertId", 0));
    }

    @Test
    public void jpushForTheMessageCenterOpensLoginWhileLoggedOut() {
        tapJPush("{\"advertId\":-1}");
        assertEquals(NewLoginActivity.class.getName(), opened().getComponent().getClassName());

        // The same push is repeated after logging in to show that the target depends only on the
        // login state.
        loginAs("13805740001", "abc12345");
        tapJPush("{\"advertId\":-1}");
        assertEquals(MessageCenterActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void jpushForAnAppThatNeedsLoginAsksToLogInFirst() {
        tapJPush("{\"folderKey\":\"GGZXC\"}");
        waitUntil(() -> dialogText().contains("请先登录市民云"));
        // The dialog must appear without any screen being started behind it.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aliPushForAnAppThatNeedsLoginOpensLoginOnConfirm() throws Exception {
        aliPush("{\"title\":\"公共自行车\",\"content\":\"租车服务已开通\",\"params\":{\"folderKey\":\"GGZXC\"}}");
        waitUntil(() -> dialogText().contains("请先登录市民云"));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertEquals(NewLoginActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void jpushForcingReloginLogsOutAndOpensLogin() {
        loginAs("13805740001", "abc12345");
        // The policy is granted and a MainActivity is built so a main screen exists when the
        // relogin push arrives. Clearing the queue afterwards keeps that build's own starts out of
        // the reads below.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        tapJPush("{\"jumpId\":-1}");
        // The push starts two screens whose order is not fixed, so they are compared as a set.
        java.util.Set<String> screens = new java.util.HashSet<>();
        screens.add(opened().getComponent().getClassName());
        screens.add(opened().getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MainActivity.class.getName(), NewLoginActivity.class.getName())), screens);
        // Besides opening screens, the push must clear the stored login.
        assertFalse(new UserSp(app).getLogin());
    }

    @Test
    public void aliPushWithAFolderKeyPostsANotificationOpeningThatApp() throws Exception {
        aliPush("{\"title\":\"社保查询\",\"content\":\"您的社保缴费记录已更新\",\"params\":{\"folderKey\":\"SBCX\"}}");
        Intent target = notificationTarget();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://h5.citizen-app.example/social/index.html", target.getStringExtra("url"));
    }

    @Test
    public void aliPushWithoutATargetOpensLoginWhileLoggedOut() throws Exception {
        aliPush("{\"title\":\"系统消息\",\"content\":\"您有一条新消息\",\"params\":{}}");
        // With empty params and no login, the posted notification leads to the login screen.
        assertEquals(NewLoginActivity.class.getName(), notificationTarget().getComponent().getClassName());
    }
}
