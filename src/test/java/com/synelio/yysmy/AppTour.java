/*
 * Runs the app from its launcher against the in-process backend and prints what each screen shows.
 * It follows each started screen in turn. It prints and accepts the consent dialog, steps through
 * every guide page, taps to leave the guide, and waits for the home tab's data. Then it opens the
 * find tab and prints its news list. Printing is a depth-first dump of visible non-empty texts, so
 * the output follows the order of the view tree.
 */
package com.synelio.yysmy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=AppTour): runs the app from its launcher against
 * the in-process backend and prints what each screen it reaches shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour extends AppTestSupport {

    @Test
    public void tour() {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        // Lets the launcher's delayed work run on the main looper before its next screen is looked
        // for.
        idleFor(700);
        Activity consent = open(nextScreen(launcher));
        // The consent screen shows its policy as a dialog, so the dialog is printed and its agree
        // button tapped.
        Dialog dialog = latestDialog();
        print(consent, dialog.getWindow().getDecorView());
        click(dialog.findViewById(R.id.policyAgreeButton));

        Activity guide = open(nextScreen(consent));
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Each page gets 100 ms on the looper to settle. Numbering is 1-based, so a three-page
        // guide prints "1 of 3" to "3 of 3".
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idleFor(100);
            System.out.println("== guide page " + (page + 1) + " of " + pager.getAdapter().getCount());
        }
        // A down and an up at the same point, 50 ms apart, make a single tap. The guide starts the
        // main screen on it.
        long now = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 300, 0));

        Activity main = open(nextScreen(guide));
        View home = main.getWindow().getDecorView();
        // "气温" appears only once the home tab's weather answer has been shown, so printing waits
        // for real data.
        waitUntil(() -> texts(home).contains("气温"));
        print(main, home);
        click(main.findViewById(R.id.ll_main_find));
        // The find tab counts as loaded once this text is on screen; the news list is dumped after
        // that.
        waitUntil(() -> texts(home).contains("余姚发布"));
        System.out.println("== find tab");
        dump(main.findViewById(R.id.lv_find_news));
    }

    private static void print(Activity activity, View root) {
        System.out.println("== " + activity.getClass().getSimpleName());
        dump(root);
    }

    /**
     * A hidden view is skipped along with all its children. Each non-empty text is printed on its
     * own indented line.
     */
    private static void dump(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
