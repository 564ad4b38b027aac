/*
 * Receives the three option wheel indices after each scroll change.
 */
package com.synelio.repository.pickerview.pickerview.listener;

/**
 * 滚动监听，联动用的
 */

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
