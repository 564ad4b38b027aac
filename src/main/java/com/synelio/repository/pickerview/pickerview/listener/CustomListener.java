package com.synelio.repository.pickerview.pickerview.listener;

import android.view.View;

/**
 * Callback for adding custom layout
 */
public interface CustomListener {
    /**
     * Provide custom layout
     *
     * @param v root View which added to parent
     */
    void customLayout(View v);
}
