package com.synelio.repository.pickerview.pickerview.listener;

/**
 * Interface for picker view dismiss state
 */
public interface OnDismissListener {

    /**
     * Receives the dismissed object as a plain Object, with no narrower type.
     */
    void onDismiss(Object o);

}
