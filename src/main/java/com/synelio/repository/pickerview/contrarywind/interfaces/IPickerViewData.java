package com.synelio.repository.pickerview.contrarywind.interfaces;

/**
 * Interface to provide data for wheel view items.
 */

public interface IPickerViewData {
    /**
     * Gets the text shown for the item in the wheel view
     * @return the item text
     */
    String getPickerViewText();
}
