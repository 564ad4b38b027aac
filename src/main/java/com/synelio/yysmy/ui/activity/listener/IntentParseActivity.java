/*
 * Receives a link delivered as intent data, turns it into an in-app Intent through
 * JumpUtils.parseIntent, starts it and closes itself. When MainActivity is already running, the
 * target is started directly. Otherwise a back stack is built from the target's declared parent
 * chain, so Back leads into the app. Any exception, including an intent without data, only
 * finishes the activity.
 */
package com.synelio.yysmy.ui.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.utils.JumpUtils;
import com.synelio.yysmy.utils.ViewUtils;

/**
 * 网络link引用中转类
 */
public class IntentParseActivity extends FragmentActivity {
    String TAG = IntentParseActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getData() returns null for an intent without a URI; the NullPointerException that
            // follows is handled by the catch below.
            String url = this.getIntent().getData().toString();
            if (url != null) {
                Log.i(TAG, "url: " + url);
                Intent intent = JumpUtils.parseIntent(this, url, null);
                // A link that parseIntent cannot map to a screen gives null, and nothing is
                // started.
                if (intent == null) {
                    finish();
                } else {
                    // Added before either branch, so both the direct start and the stack builder's
                    // final intent carry the flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ViewUtils.isLaunchedActivity(this, MainActivity.class)) {
                        startActivity(intent);
                    } else {
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        // Places the parents declared in the manifest for the target component
                        // ahead of it, so the stack starts from the app's own screens.
                        stackBuilder.addParentStack(intent.getComponent());
                        stackBuilder.addNextIntent(intent);
                        stackBuilder.startActivities();
                    }
                    // Finishing after the launch keeps this relay screen out of the back stack.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
