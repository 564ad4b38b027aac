/*
 * Single callback that receives a View after its layout is inflated.
 */
package com.synelio.yysmy.ui.widget.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view);
}
