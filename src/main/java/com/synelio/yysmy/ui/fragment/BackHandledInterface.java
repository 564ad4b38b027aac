/*
 * Callback through which a BackHandledFragment is passed to its host as selected.
 */
package com.synelio.yysmy.ui.fragment;

public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
