/*
 * Drives the my tab and the screens reached from it under Robolectric, checking the app's screens
 * against the test backend's store, which tests also seed and read. freshRun sets each test up
 * afresh: it clears the static login flag and the event bus, builds the user value reader and
 * grants privacy consent. Most tests then go through myTabLoggedInAs, which starts the app through
 * startApp, taps the my tab while logged out, runs the password login on the screen that opens,
 * and hands that login's result back to the main screen. startApp keeps the main screen's
 * controller in mainScreen, so later steps can pause and resume it to make it show changed values.
 * row, screenOf and latestPopup find menu rows, started screens and popup windows for the
 * assertions.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.google.gson.JsonObject;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal.UnregisterAccountActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal.UserPrivacyPolicyManageActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.ModeNickNameActivity;
import com.synelio.yysmy.ui.activity.MyCollectionActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.PersonalInfoActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.ShareAPPActivity;
import com.synelio.yysmy.ui.activity.setting.AboutActivity;
import com.synelio.yysmy.ui.activity.setting.FeedbackActivity;
import com.synelio.yysmy.ui.activity.setting.MessagePushSettingActivity;
import com.synelio.yysmy.ui.activity.setting.SettingActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.SwitchButton;
import com.synelio.yysmy.utils.UserSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import cn.jpush.android.api.JPushInterface;

/** The my tab, personal info, settings, my collection, share the app. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestSupport {

    /**
     * Reader of the user values the app keeps, built on the application in each freshRun; tests
     * compare its login flag, token and avatar id with what the backend store holds.
     */
    private UserSp sp;
    /**
     * Set by startApp and kept so a test can call pause().resume() on the main screen after
     * changing the user elsewhere, then check the header again.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    @Before
    public void freshRun() {
        // the login state and the event bus are process-wide; each test starts as a fresh run of
        // the app (screens of earlier tests stay subscribed to the old bus)
        MockLauncherApplicationAgent.ISLOGIN = 0;
        LoginTest.resetEventBus();
        sp = new UserSp(RuntimeEnvironment.getApplication());
        // Set again before every test because withdrawingPrivacyConsentClearsTheUserAndTheConsent
        // ends with this consent cleared.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
    }

    /**
     * Looks the id up under the window's decor view rather than the content view, so title-bar
     * views such as pageTitle are found too.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The app from its start: launcher, then the main screen it opens. */
    private MainActivity startApp() {
        // The launcher is set up first and the intent it starts becomes the main screen's intent,
        // so the main screen gets whatever extras the launcher passes instead of a bare intent.
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        mainScreen = Robolectric.buildActivity(MainActivity.class, nextScreen(launcher)).setup();
        // Runs just over a second of looper clock so the main screen's startup tasks finish before
        // the caller taps anything.
        idleFor(1100);
        return mainScreen.get();
    }

    /** Taps the my tab while logged out, logs in with the password on the login screen it opens. */
    private MainActivity myTabLoggedInAs(String mobile) {
        MainActivity main = startApp();
        // Logged out, tapping the my tab does not show the tab; it starts the login screen, whose
        // intent is taken next.
        LoginTest.tapTab(main.findViewById(R.id.ll_main_my));
        Intent loginIntent = nextScreen(main);
        NewLoginActivity login = open(loginIntent);
        // Switches the login screen to password login before the username and password fields are
        // filled.
        click(login.findViewById(R.id.login_usepassword));
        LoginTest.type(login, R.id.edit_username, mobile);
        LoginTest.type(login, R.id.edit_password, "abc12345");
        ((CheckBox) login.findViewById(R.id.login_protocol_check)).setChecked(true);
        click(login.findViewById(R.id.log_login_btn));
        // The login screen finishes once the backend accepts the login; waiting for that makes its
        // result code and result intent final before they are read.
        waitUntil(login::isFinishing);
        // Robolectric does not deliver activity results by itself, so the login's result is handed
        // to the main screen by hand, matched to loginIntent, which the main screen must have
        // started for a result.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Gives the main screen time to switch to the my tab and fill in the logged-in user's
        // details.
        idleFor(500);
        return main;
    }

    /** The menu row with this label in the my tab's lists. */
    private static View row(Activity main, String label) {
        // Searches the three menu lists in order and returns the clickable ll_person part of the
        // first child whose tv_person label equals the given text.
        for (int list : new int[]{R.id.lv_person_control1, R.id.lv_person_control2, R.id.lv_person_control3}) {
            ViewGroup group = main.findViewById(list);
            for (int i = 0; i < group.getChildCount(); i++) {
                View item = group.getChildAt(i);
                if (label.equals(((TextView) item.findViewById(R.id.tv_person)).getText().toString())) {
                    return item.findViewById(R.id.ll_person);
                }
            }
        }
        // Fails with the missing label right here instead of returning null and failing later
        // inside click.
        throw new AssertionError("no row " + label);
    }

    private String screenOf(Activity from) {
        // Takes the next started intent off the shadow's queue, so each call reports only the
        // screen started since the previous call.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsTheUserAndItsMenus() {
        MainActivity main = myTabLoggedInAs("13805740001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_userinfo).getVisibility());
        assertEquals("张三", text(main, R.id.login_nickname));
        assertEquals("已实名", text(main, R.id.login_realnamestate));
        // Texts are gathered from the whole window, so each of the five labels may sit in any of
        // the three lists.
        String shown = texts(main.findViewById(R.id.lv_person_control1).getRootView());
        for (String label : new String[]{"市民卡账户", "消息", "意见反馈", "版本更新", "关于我们"}) {
            assertTrue(label, shown.contains(label));
        }
    }

    @Test
    public void myTabLoggedOutAsksForLoginAndShowsUnverifiedUsers() {
        MainActivity main = startApp();
        LoginTest.tapTab(main.findViewById(R.id.ll_main_my));
        Intent login = nextScreen(main);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries cmfrom set to main_my, telling the login screen it was opened
        // from the my tab.
        assertEquals("main_my", login.getStringExtra("cmfrom"));
        // The my tab's layout has not been inflated while logged out, so its user info view is not
        // found at all.
        assertNull("the my tab is not shown", main.findViewById(R.id.login_userinfo));

        // A second app start within the same test, now logging in a user that shows as not
        // verified.
        main = myTabLoggedInAs("13805740002");
        assertEquals("李四", text(main, R.id.login_nickname));
        assertEquals("未实名", text(main, R.id.login_realnamestate));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MainActivity main = myTabLoggedInAs("13805740002");
        // Each click is followed at once by screenOf, which consumes the started intent, so every
        // assertion sees only the screen its own row started.
        click(row(main, "意见反馈"));
        assertEquals(FeedbackActivity.class.getName(), screenOf(main));
        click(row(main, "关于我们"));
        assertEquals(AboutActivity.class.getName(), screenOf(main));
        click(row(main, "消息"));
        assertEquals(MessageCenterActivity.class.getName(), screenOf(main));
        click(row(main, "市民卡账户"));
        // For an unverified user the card account row first shows a dialog; only confirming it
        // opens the real-name screen.
        assertTrue(dialogText().contains("你没有实名认证"));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertEquals(RealManActivity.class.getName(), screenOf(main));
        click(main.findViewById(R.id.settings));
        assertEquals(SettingActivity.class.getName(), screenOf(main));
        click(main.findViewById(R.id.login_userinfo));
        assertEquals(PersonalInfoActivity.class.getName(), screenOf(main));
    }

    @Test
    public void nicknameAndGenderShowAfterReopening() {
        MainActivity main = myTabLoggedInAs("13805740002");
        click(main.findViewById(R.id.img_usericon));
        PersonalInfoActivity info = open(nextScreen(main));
        // The phone number appears masked, keeping its first three and last four digits.
        assertEquals("138****0002", text(info, R.id.personal_phonenum));
        click(info.findViewById(R.id.personal_layout2));
        ModeNickNameActivity nick = open(nextScreen(info));
        // Typed with spaces around it; the store then holds the nickname without them, so the save
        // trims before sending.
        LoginTest.type(nick, R.id.edit_nickname, "  小李  ");
        click(nick.findViewById(R.id.save_nickname_btn));
        waitUntil(nick::isFinishing);
        assertEquals("小李", backend.store.usersByMobile.get("13805740002").nickName);

        click(info.findViewById(R.id.personal_layout3));
        // The gender picker is a popup window, not a dialog, hence latestPopup; choosing female is
        // stored as F and shown as 女.
        click(latestPopup().findViewById(R.id.select_sex_female));
        waitUntil(() -> "女".equals(text(info, R.id.personal_sex)));
        assertEquals("F", backend.store.usersByMobile.get("13805740002").gender);

        // A fresh personal info screen loads the values again, so this checks what was saved, not
        // what the open screen still shows.
        PersonalInfoActivity reopened = open(new Intent(main, PersonalInfoActivity.class));
        assertEquals("小李", text(reopened, R.id.personal_nickname));
        assertEquals("女", text(reopened, R.id.personal_sex));
        // Pausing and resuming the main screen makes its header pick up the new nickname.
        mainScreen.pause().resume();
        assertEquals("小李", text(main, R.id.login_nickname));
    }

    @Test
    public void leavingWhileTheNicknameIsSavedClosesTheWaitQuietly() {
        myTabLoggedInAs("13805740002");
        // The latch from holdReply is counted down only after the nickname screen is destroyed, so
        // the edit-user reply reaches a destroyed screen; the test passes once the loading dialog
        // no longer shows.
        CountDownLatch left = holdReply("com.synelio.nbsmt.user.editUser", "{\"success\":true,\"message\":\"成功\"}");
        ActivityController<ModeNickNameActivity> nick = Robolectric.buildActivity(ModeNickNameActivity.class).setup();
        LoginTest.type(nick.get(), R.id.edit_nickname, "小李");
        click(nick.get().findViewById(R.id.save_nickname_btn));
        // The loading dialog must still be open here, before the screen goes away, or the test
        // would not cover a reply arriving late.
        assertTrue(nick.get().loadingDialog.isShowing());
        nick.pause().stop().destroy();
        left.countDown();
        waitUntil(() -> !nick.get().loadingDialog.isShowing());
    }

    private static View latestPopup() {
        // Popup windows are tracked by the application's shadow rather than by one activity, so
        // this returns the last popup any screen showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        myTabLoggedInAs("13805740002");
        ModeNickNameActivity nick = Robolectric.buildActivity(ModeNickNameActivity.class).setup().get();
        // Only spaces: once trimmed nothing is left, so it counts as an empty nickname.
        LoginTest.type(nick, R.id.edit_nickname, "   ");
        click(nick.findViewById(R.id.save_nickname_btn));
        assertTrue(dialogText().contains("请输入昵称"));
        // Twenty-one characters, one over the 1-20 limit the refusal message names.
        LoginTest.type(nick, R.id.edit_nickname, "一二三四五六七八九十一二三四五六七八九十一");
        click(nick.findViewById(R.id.save_nickname_btn));
        assertTrue(dialogText().contains("昵称为1-20个字符"));
        assertFalse(nick.isFinishing());
        // After both refusals the screen stays open and the store keeps the user's old nickname.
        assertEquals("李四", backend.store.usersByMobile.get("13805740002").nickName);
    }

    @Test
    public void avatarUploadReachesTheServerAndTheHeaderShowsIt() throws Exception {
        MainActivity main = myTabLoggedInAs("13805740002");
        click(main.findViewById(R.id.img_usericon));
        PersonalInfoActivity info = open(nextScreen(main));
        // the device has its storage mounted and the user allows camera and storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // personal_layout1 opens the photo source popup; choosing the album starts an ACTION_PICK
        // intent for a result.
        click(info.findViewById(R.id.personal_layout1));
        click(latestPopup().findViewById(R.id.select_album));
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        // the picker hands back a photo; the cropper writes its square to the output it was given
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The picked photo has to exist as a real file because the app goes on to open it from the
        // returned Uri.
        writePng(photo);
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick the app starts a crop request for a result; its output extra names the
        // file the cropped image is to be written to.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        // The test writes the cropped image to that output path itself before returning RESULT_OK
        // with an empty intent, so the app must take the image from the output file and not from
        // the result data.
        writePng(new File(output.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Store.User user = backend.store.usersByMobile.get("13805740002");
        // The upload and the profile update run off the main thread; appAtchId in the store stays
        // empty until both have reached the server.
        waitUntil(() -> !user.appAtchId.isEmpty());
        // The avatar id is a URL on the local test server's files path, and its last segment is
        // the key the store keeps the uploaded bytes under.
        assertTrue(user.appAtchId.startsWith("http://localhost:" + port + "/files/"));
        String name = user.appAtchId.substring(user.appAtchId.lastIndexOf('/') + 1);
        assertTrue(backend.store.files.get(name).length > 0);
        // The same URL is also kept on the device, read back through sp.
        assertEquals(user.appAtchId, sp.getAppAtchId());
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the main screen reloads, the saved avatar id is still the server's URL.
        mainScreen.pause().resume();
        assertEquals(user.appAtchId, sp.getAppAtchId());
    }

    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB image compressed as PNG is small but decodable; the parent directories
            // are created first because the crop output directory may not exist yet.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pushSwitchPersists() {
        MainActivity main = myTabLoggedInAs("13805740001");
        click(main.findViewById(R.id.settings));
        SettingActivity settings = open(nextScreen(main));
        click(settings.findViewById(R.id.messageandpush_layout));
        MessagePushSettingActivity push = open(nextScreen(settings));
        SwitchButton pushSwitch = push.findViewById(R.id.messagepush_switch_button);
        boolean before = pushSwitch.isChecked();
        click(pushSwitch);
        assertEquals(!before, pushSwitch.isChecked());
        // The switch and the JPush stopped state run opposite: a switch that was on before the tap
        // leaves push stopped after it, and the other way round.
        assertEquals(before, JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // A new settings screen reads the saved state back, so the toggle outlasts the screen that
        // made it.
        MessagePushSettingActivity again = Robolectric.buildActivity(MessagePushSettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchButton) again.findViewById(R.id.messagepush_switch_button)).isChecked());
    }

    @Test
    public void settingsShowAboutAndClearTheCache() {
        MainActivity main = myTabLoggedInAs("13805740001");
        click(main.findViewById(R.id.settings));
        SettingActivity settings = open(nextScreen(main));
        click(settings.findViewById(R.id.setting_layout_about));
        AboutActivity about = open(nextScreen(settings));
        // Only the V prefix is checked, so the test holds whatever the version number is.
        assertTrue(text(about, R.id.version_text).startsWith("V"));
        click(settings.findViewById(R.id.setting_layout_clear));
        // The clear-cache toast comes only after the clock runs on; 1100 ms of looper time is
        // enough for it here.
        idleFor(1100);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisteringClearsTheUser() {
        myTabLoggedInAs("13805740002");
        // nothing in the program opens this screen; it is opened as the system would
        UnregisterAccountActivity unregister = Robolectric.buildActivity(UnregisterAccountActivity.class).setup().get();
        assertEquals("注销账号", text(unregister, R.id.pageTitle));
        click(unregister.findViewById(R.id.commitButton));
        assertTrue(dialogText().contains("确认是否注销账号？"));
        // Confirming sends the request; the store loses the user and a second dialog reports it,
        // and only confirming that one clears the login and token and starts the main screen.
        click(latestDialog().findViewById(R.id.tv_sure));
        waitUntil(() -> dialogText().contains("账号已注销"));
        assertNull(backend.store.usersByMobile.get("13805740002"));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertFalse(sp.getLogin());
        assertEquals("", sp.getSpecialToken());
        assertEquals(MainActivity.class.getName(), screenOf(unregister));
    }

    @Test
    public void unregisteringIsRefusedWhileTheAccountHasMoney() {
        // Set on the store's user before login, so the balance is there when the unregister
        // request is answered; any positive amount such as 500 cents is refused.
        backend.store.usersByMobile.get("13805740001").balanceCents = 500;
        myTabLoggedInAs("13805740001");
        UnregisterAccountActivity unregister = Robolectric.buildActivity(UnregisterAccountActivity.class).setup().get();
        click(unregister.findViewById(R.id.commitButton));
        click(latestDialog().findViewById(R.id.tv_sure));
        waitUntil(() -> dialogText().contains("绿色账户尚有余额，请先退款后再注销"));
        // A refused unregistering leaves the user logged in on the device and present in the
        // store.
        assertTrue(sp.getLogin());
        assertTrue(backend.store.usersByMobile.containsKey("13805740001"));
    }

    @Test
    public void withdrawingPrivacyConsentClearsTheUserAndTheConsent() {
        myTabLoggedInAs("13805740001");
        // nothing in the program opens this screen either; opened as the system would
        UserPrivacyPolicyManageActivity manage = Robolectric.buildActivity(UserPrivacyPolicyManageActivity.class).setup().get();
        assertEquals("授权管理", text(manage, R.id.pageTitle));
        click(manage.findViewById(R.id.cancelUserPrivacyPolicy));
        assertTrue(dialogText().contains("撤回同意隐私协议将退出APP，请确认"));
        click(latestDialog().findViewById(R.id.tv_sure));
        // Withdrawing consent starts the main screen with the force-exit extra set, and clears the
        // stored consent and the login.
        Intent main = shadowOf(manage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(NBSmtConstants.FORCEEXITAPP, false));
        assertFalse(AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy());
        assertFalse(sp.getLogin());
    }

    @Test
    public void myCollectionListsByTypeAndDeletes() {
        myTabLoggedInAs("13805740001");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = collection.findViewById(R.id.mycollection_listview);
        // The list fills asynchronously; under the default tab both the service point and the
        // bicycle station are listed.
        waitUntil(() -> texts(list).contains("市民卡服务中心"));
        assertTrue(texts(list).contains("中山公园自行车站"));
        click(collection.findViewById(R.id.bicycle_collection_btn));
        // After the bicycle filter the service point has to disappear while the station stays, so
        // the wait covers both at once.
        waitUntil(() -> !texts(list).contains("市民卡服务中心") && texts(list).contains("中山公园自行车站"));
        assertTrue(texts(list).contains("中山公园自行车站"));

        // The first tap on the title's right text switches to edit mode, where it reads 删除; the
        // second tap deletes the checked rows.
        click(collection.findViewById(R.id.app_right_textview));
        assertEquals("删除", text(collection, R.id.app_right_textview));
        idleFor(100);
        // Header views are skipped so the first data row's checkbox is ticked; deleting it leaves
        // one collected item in the store, the one whose coltServPosId is 900002.
        click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.collection_checkbox));
        click(collection.findViewById(R.id.app_right_textview));
        waitUntil(() -> dialogText().contains("删除成功"));
        assertEquals(1, backend.store.list(backend.store.usersByMobile.get("13805740001"), "collect").size());
        assertEquals("900002", ((JsonObject) backend.store.list(backend.store.usersByMobile.get("13805740001"), "collect").get(0))
                .get("coltServPosId").getAsString());
    }

    @Test
    public void sharingTheAppOffersThePlatformsAndReportsTheOutcome() {
        // No login is needed: the share screen is built directly.
        ShareAPPActivity share = Robolectric.buildActivity(ShareAPPActivity.class).setup().get();
        click(share.findViewById(R.id.share_btn));
        assertTrue(dialogText().contains("微信"));
        android.app.AlertDialog board = (android.app.AlertDialog) latestDialog();
        // The platform board is an AlertDialog list; picking its first entry ends in the
        // share-failed toast in this test run.
        board.getListView().performItemClick(board.getListView().getChildAt(0), 0, 0);
        idleFor(100);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServer() {
        MainActivity main = myTabLoggedInAs("13805740002");
        click(row(main, "意见反馈"));
        FeedbackActivity feedback = open(nextScreen(main));
        click(feedback.findViewById(R.id.tv_feedback_submit));
        // An empty submit is refused with a dialog and nothing is sent.
        assertTrue(dialogText().contains("请输入反馈内容"));
        LoginTest.type(feedback, R.id.et_feedback_content, "公交查询很好用");
        click(feedback.findViewById(R.id.tv_feedback_submit));
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The store's feedback array gets the content, with the logged-in user's mobile number as
        // the contact.
        JsonObject idea = backend.store.seedArray("feedback").get(0).getAsJsonObject();
        assertEquals("公交查询很好用", idea.get("content").getAsString());
        assertEquals("13805740002", idea.get("contactWay").getAsString());
    }
}
