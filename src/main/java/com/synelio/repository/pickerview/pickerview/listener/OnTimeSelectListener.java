/*
 * Receives the chosen Date plus a View when selection is confirmed.
 */
package com.synelio.repository.pickerview.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 选择监听
 */

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
