package com.synelio.repository.pickerview.contrarywind.listener;

/**
 * Wheel value change listener interface
 */
public interface OnItemSelectedListener {

    /**
     * Callback method to be invoked when current item changed
     * @param index the item index
     */
    void onItemSelected(int index);
}
