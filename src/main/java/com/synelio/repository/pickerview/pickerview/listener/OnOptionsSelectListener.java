/*
 * Receives the three chosen option indices plus a View on confirmation.
 */
package com.synelio.repository.pickerview.pickerview.listener;

import android.view.View;

/**
 * 选择监听
 */

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
