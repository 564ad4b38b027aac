/*
 * Callbacks from EditTextBlueWithDel for focus changes and delete-button clears.
 */
package com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton;

public interface EditTextWithTagInterface {

    void onFocusChange(boolean hasFocus);

    void onClearTagObj();

}
