package com.synelio.yysmy.ui.widget.DatePickerView;

/**
 * 日期选择确认的回调
 */
public interface OnConfirmeListener {
    /**
     * @param s the chosen month as "yyyy年M月", e.g. "2018年3月" or "2018年12月"
     */
    void result(String s);
}
