/*
 * Drives the app on an emulated phone from the launcher, through the consent dialog, the guide
 * pages and the update dialog, to the home screen. From there it opens a fixed set of screens,
 * first logged out and then after a login, each by a touch where a finger would land. visit pairs
 * a tap with an assertion on the class of the started screen and a layout check of its window. tap
 * scrolls the control into view and asserts it has a size and a centre inside the root before
 * sending a down and an up there. check walks the view tree, carrying whether an ancestor scrolls
 * each way, and uses covered, paintsAt and background to collect faults before failing once.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start on a phone of 360 by 740 dp, drawn with native graphics: each screen
 * reached is checked for controls and texts that are 0 px, off the screen, covered or in the colour
 * of their background, and each step is a touch at the control's centre that must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenTest extends AppTestSupport {

    /**
     * Each step starts from the screen the step before left in front, so the steps cannot be
     * reordered.
     */
    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        // Gives the launcher 700 ms of idle time before the screen it started is read.
        idleFor(700);
        Activity consent = open(nextScreen(launcher));
        // The consent is a dialog over the consent activity, so the dialog's own decor view is
        // checked rather than the activity's window.
        View policy = latestDialog().getWindow().getDecorView();
        check(policy);
        // Agreeing in the dialog is what lets the consent screen start the guide that is read
        // next.
        tap(policy.findViewById(R.id.policyAgreeButton));
        Activity guide = open(nextScreen(consent));
        idleFor(500);
        check(guide.getWindow().getDecorView());
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        idleFor(100);
        tap(guide.findViewById(R.id.viewPager));
        MainActivity main = open(nextScreen(guide));
        View home = main.getWindow().getDecorView();
        // The first wait is for a label of the loaded home content. The second matches only a
        // dialog that has the commitTxt view, so another dialog showing first is not taken for the
        // update dialog.
        waitUntil(() -> texts(home).contains("气温"));
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.commitTxt) != null);
        View update = latestDialog().getWindow().getDecorView();
        check(update);
        tap(update.findViewById(R.id.img_close_update));
        // The close button must really dismiss the dialog before the home screen is checked and
        // its controls are tapped.
        assertFalse(latestDialog().isShowing());
        check(home);

        visit(main, main.findViewById(R.id.seachArea), "SearchActivity");
        visit(main, main.findViewById(R.id.tv_landmark), "PositionLoadActivity");
        visit(main, main.findViewById(R.id.voiceButton), "VoiceAIActivity");
        visit(main, main.findViewById(R.id.ll_main_shootqu), "MoreAppsActivity");
        RecyclerView apps = main.findViewById(R.id.hori_recyclerView);
        // getChildAt counts only the cells laid out at that moment, so index 3 is the fourth cell
        // currently on screen, not the fourth item of the adapter.
        visit(main, apps.getChildAt(3), "ServiceActivity");
        tap(main.findViewById(R.id.ll_main_find));
        // The find tab's content lives in the fragment held by main, so its views are looked up
        // there and not through main.
        View find = main.findFragment.getView();
        // the list comes up under the loading view and a note of new items, which both go away
        waitUntil(() -> find.findViewById(R.id.rl_loadingsth).getVisibility() == View.GONE
                && find.findViewById(R.id.tv_NewNum).getVisibility() == View.GONE);
        // The home window is checked again because the tab switch changed what it shows.
        check(home);
        visit(main, main.findViewById(R.id.ll_item_findnews), "WebViewActivity");
        // Logged out, the "my" tab leads to the login screen; visit returns it so the next taps
        // happen on that screen.
        Activity login = visit(main, main.findViewById(R.id.ll_main_my), "NewLoginActivity");
        // Switches the login screen to its password mode before it is checked, so that mode's
        // views are the ones judged and the reset link is tapped from it.
        tap(login.findViewById(R.id.login_usepassword));
        check(login.getWindow().getDecorView());
        visit(login, login.findViewById(R.id.passwordReget), "PasswordReGetActivity");

        // The logged-in half builds a fresh MainActivity after loginAs, so the rest of the steps
        // start from a home screen created once the login had taken place.
        loginAs("13805740001", "abc12345");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home2 = main.getWindow().getDecorView();
        waitUntil(() -> texts(home2).contains("气温"));
        visit(main, main.findViewById(R.id.messageContainer), "MessageCenterActivity");
        visit(main, main.findViewById(R.id.rl_main_center), "BusCodeMainActivity");
        visit(main, ((RecyclerView) main.findViewById(R.id.hori_recyclerView)).getChildAt(0), "BikeMainActivity");
        tap(main.findViewById(R.id.ll_main_my));
        // Waits for either of two texts, whichever the personal tab shows once it has loaded.
        waitUntil(() -> texts(home2).contains("个人中心") || texts(home2).contains("张三"));
        check(home2);
        visit(main, main.findViewById(R.id.login_userinfo), "PersonalInfoActivity");
        visit(main, main.findViewById(R.id.settings), "SettingActivity");
    }

    /** Touches the control and checks the screen it opens. */
    private Activity visit(Activity from, View control, String screen) {
        // getNextStartedActivity removes the oldest started intent, so calling it here clears any
        // intent left over and nextScreen after the tap reads the one this tap caused.
        shadowOf(from).getNextStartedActivity();
        tap(control);
        Activity next = open(nextScreen(from));
        // Only the simple class name is compared, so callers pass names without a package.
        assertEquals(screen, next.getClass().getSimpleName());
        // Gives the new screen 300 ms of idle time before its layout is judged.
        idleFor(300);
        check(next.getWindow().getDecorView());
        return next;
    }

    /** A touch at the control's centre, scrolled into view first, a second after the last one. */
    private void tap(View control) {
        // Every tap costs a second of idle time and a second of wall time, so a test with many
        // taps is slow by design.
        idleFor(1000);
        try {
            Thread.sleep(1000); // the app ignores a second click within a second of real time
        } catch (InterruptedException e) {
            // Wrapping the interruption lets tap be called without a throws clause while still
            // failing the test.
            throw new AssertionError(e);
        }
        // A control of 0 px is refused before touching, since its centre would sit on its corner
        // and the touch could land on a neighbour.
        assertTrue(describe(control) + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        // With immediate set to true, scrolling parents are asked to bring the whole control into
        // view without animating; the 50 ms idle lets the scroll apply before the position is
        // read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idleFor(50);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View root = control.getRootView();
        // Centre in window coordinates: a control at 40,200 that is 100 by 48 px gives a touch at
        // 90,224.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Even after scrolling, the centre must fall inside the root's bounds or the dispatched
        // touch could not reach the control.
        assertTrue(describe(control) + " is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        // Dispatching on the root sends the touch through the normal hit testing of the whole
        // tree. The up follows 50 ms after the down at the same point, so a covering view or a
        // wrong target fails the step.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click handlers and any work they post 100 ms of idle time to run.
        idleFor(100);
    }

    /** Fails on the first view that shows something and is 0 px, off the screen, covered or unreadable. */
    private static void check(View root) {
        // Faults from the whole tree are gathered first, so a single failure lists every bad view.
        List<String> faults = new ArrayList<>();
        check(root, false, false, faults);
        if (!faults.isEmpty()) {
            fail(faults.toString());
        }
    }

    /**
     * scrollsDown and scrollsAcross say that some ancestor scrolls on that axis, so lying past the
     * screen edge on that axis is not a fault there.
     */
    private static void check(View view, boolean scrollsDown, boolean scrollsAcross, List<String> faults) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean hasText = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Only clickable views and views with a text or picture of their own are judged; empty
        // containers are still walked for their children.
        if (view.isClickable() || showsContent(view)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View root = view.getRootView();
            // The checks run in order and only the first that matches is recorded for a view, so a
            // view that is 0 px is never also reported as covered.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(describe(view) + " is 0 px");
            } else if ((!scrollsAcross && (at[0] < 0 || at[0] + view.getWidth() > root.getWidth()))
                    || (!scrollsDown && (at[1] < 0 || at[1] + view.getHeight() > root.getHeight()))) {
                // For example, with nothing scrolling across, a view whose left edge is at -10 px
                // is reported here.
                faults.add(describe(view) + " is off the screen at " + at[0] + "," + at[1]);
            } else if (view.getGlobalVisibleRect(new Rect()) && covered(view, at)) {
                faults.add(describe(view) + " is covered");
            } else if (hasText && Integer.valueOf(((TextView) view).getCurrentTextColor() & 0xffffff).equals(background(view))) {
                faults.add(describe(view) + " has the colour of its background");
            }
        }
        if (view instanceof ViewGroup) {
            // The flags only grow on the way down the tree. A RecyclerView sets both because its
            // orientation is not inspected.
            boolean down = scrollsDown || view instanceof ScrollView || view instanceof AbsListView || view instanceof RecyclerView;
            boolean across = scrollsAcross || view instanceof HorizontalScrollView || view instanceof ViewPager || view instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), down, across, faults);
            }
        }
    }

    /** Whether the view shows a text or a picture of its own. */
    private static boolean showsContent(View view) {
        // A TextView with empty text or an ImageView with no drawable counts as showing nothing.
        return (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
    }

    /** Whether a sibling drawn later than the view or one of its parents paints over its centre. */
    private static boolean covered(View view, int[] at) {
        // Integer division places the centre on the left or upper pixel when the size is odd.
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // Climbs from the view through each ancestor. At every level, siblings with a higher index
        // than the current child are drawn after it and so lie on top.
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            // Children of a LinearLayout are placed side by side and are taken not to overlap, so
            // that level is not searched.
            if (parent instanceof LinearLayout) {
                continue;
            }
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                if (paintsAt(parent.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A view paints at the point when it is visible, the point lies in its bounds and it has a
     * background or content of its own, or when any descendant does. A bare container without a
     * background does not count.
     */
    private static boolean paintsAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge lies outside.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return false;
        }
        if (view.getBackground() != null || showsContent(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (paintsAt(((ViewGroup) view).getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour (RGB) of the nearest plain background behind the view, or null where a picture or nothing lies under it. */
    private static Integer background(View view) {
        // Starts with the view itself and stops once the parent is no longer a View, which is the
        // top of the window's tree.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable drawable = v.getBackground();
            if (drawable != null) {
                // The first background found decides the result. Any drawable other than a plain
                // colour yields null, so text over a picture or a shape is never flagged as
                // unreadable.
                return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() & 0xffffff : null;
            }
        }
        return null;
    }

    private static String describe(View view) {
        // Views without an id (View.NO_ID is -1) are named by their class, since only a positive
        // id has a resource entry name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        // Appending the text lets a fault message say which label failed when several share one
        // id.
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }
}
