/*
 * Receives the Date the time wheels show after each scroll change.
 */
package com.synelio.repository.pickerview.pickerview.listener;

import java.util.Date;

/**
 * 滚动监听，联动用的
 */

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
