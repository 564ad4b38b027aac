/*
 * Edit callbacks from EditTextBlueWithDel; onAfterChanged receives null for empty text.
 */
package com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton;

public interface EditTextWithDelInterface {

    void onTextChanged();

    void onAfterChanged(String text);
}
