/*
 * Callback with no arguments, fired when the selected time changes.
 */
package com.synelio.repository.pickerview.pickerview.listener;

/**
 * Time selection callback
 */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
