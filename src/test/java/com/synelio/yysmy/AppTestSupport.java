package com.synelio.yysmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: starts the backend replacement in-process and points the mPaaS gateway
 * setting at it, and offers the steps a user takes (launch, follow the next screen, click, wait).
 */
public abstract class AppTestSupport {
    protected BackendServer backend;
    protected int port;

    @Before
    public void startBackend() throws Exception {
        // the app keeps some state in static fields, which outlive a test in the same process
        com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.ISLOGIN = 0;
        com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.outFirstLogin = 1;
        com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.idNum = "";
        com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.bikeStatus = "";
        com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.rentTime = "";
        com.synelio.yysmy.ui.activity.MainActivity.isForeground = false;
        com.synelio.yysmy.ui.fragment.ADActivity.ADCacheFile = null;
        java.lang.reflect.Field lastClick = com.synelio.yysmy.utils.BaseUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // database singletons would keep the previous test's (closed) databases
        for (Class<?> holder : new Class<?>[]{com.synelio.yysmy.utils.database.DatabaseBox.class, com.synelio.yysmy.db.DbImp.class}) {
            for (java.lang.reflect.Field f : holder.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == holder) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // screens of earlier tests stay registered on the default EventBus otherwise
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // fastjson's ASM deserialisers are never used on Android; on this JVM they fail on the
        // semanteme models' inherited generic fields
        com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance().setAsmEnable(false);
        backend = new BackendServer(Store.seeded());
        port = backend.start(0);
        SETTINGS.forEach((setting, path) -> System.setProperty(setting, "http://localhost:" + port + path));
    }

    /** The settings that point the app at the backend replacement, with the path each takes. */
    private static final java.util.Map<String, String> SETTINGS = new java.util.LinkedHashMap<>();
    static {
        SETTINGS.put("mpaas.gateway", "/mgw");
        SETTINGS.put("web.service.url", "/web/");
        SETTINGS.put("lbs.server", "");
        SETTINGS.put("stationinfo.server", "");
    }

    @After
    public void stopBackend() {
        backend.stop();
        SETTINGS.keySet().forEach(System::clearProperty);
    }

    /** Lets the main looper run and background work land until the condition holds (or 20 s). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves with the wait, so delayed work comes due too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached in time; latest dialog: " + dialogText()
                + "; latest toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the activity opened last, waiting for it if it comes from background work. */
    protected Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All texts the latest dialog shows, joined by "|". */
    protected static String dialogText() {
        Dialog dialog = latestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** All texts shown under the view (visible ones), joined by "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The backend answers the operation with reply only once the returned latch is counted down. */
    protected CountDownLatch holdReply(String operationType, String reply) {
        CountDownLatch release = new CountDownLatch(1);
        backend.register(operationType, call -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return reply;
        });
        return release;
    }

    /** Logs in through the app's login screen with a password, as a user would. */
    protected void loginAs(String mobile, String password) {
        com.synelio.yysmy.ui.activity.NewLoginActivity login = Robolectric
                .buildActivity(com.synelio.yysmy.ui.activity.NewLoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_usepassword));
        ((com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel) login.findViewById(R.id.edit_username))
                .getEditTextView().setText(mobile);
        ((com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel) login.findViewById(R.id.edit_password))
                .getEditTextView().setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.login_protocol_check)).setChecked(true);
        click(login.findViewById(R.id.log_login_btn));
        waitUntil(() -> com.synelio.yysmy.ui.base.MockLauncherApplicationAgent.ISLOGIN == 2);
    }
}
