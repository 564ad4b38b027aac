package com.synelio.repository.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示框工具类
 */
public class ToastUtil
{
    /**
     * One Toast is reused for every call, so a new text replaces the shown one instead of queuing;
     * it keeps the application Context of the first call.
     */
    private static Toast instance = null;
    /**
     * The duration applies only when the Toast is first created; later calls keep it.
     */
    public static void showToast(Context context, String toastStr, int toastDurationTime) {
        if(instance == null){
            instance =Toast.makeText(context.getApplicationContext(), "", toastDurationTime);
        }
        instance.setText(toastStr);
        instance.setGravity(Gravity.CENTER, 0, 0);
        instance.show();
    }

    public static void showToast(Context context, String toastStr) {
        if(instance == null)
            instance = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        instance.setText(toastStr);
        instance.setGravity(Gravity.CENTER, 0, 0);
        instance.show();
    }

}
