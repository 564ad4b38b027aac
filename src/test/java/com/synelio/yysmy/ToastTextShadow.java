package com.synelio.yysmy;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast shadow fails on Toast.makeText(context, null, duration), which Android
 * accepts (the app's ToastUtil makes its one toast that way and sets the text afterwards).
 */
@Implements(Toast.class)
public class ToastTextShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
