package com.synelio.repository.pickerview.contrarywind.adapter;

/**
 * Wheel adapter interface
 */

public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets the index of an item.
     *
     * @param o the item to get an index of
     * @return the index of item
     */
    int indexOf(T o);
}
