/*
 * Reads the text of the first item on the system clipboard for the given activity, returning an
 * empty string when there is nothing usable.
 */
package com.synelio.yysmy.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;

/**
 * 剪贴板工具类
 */

public class ClipBoardUtil {

    /**
     * 获取剪贴板粘贴内容
     *
     * @param ac 当前Activity
     * @return 粘贴的文本
     */
    public static String getClipBoardContent(BaseNBPIFragmentActivity ac) {
        String result = "";
        try {
            // Any exception here is caught below and leaves result as the empty string. This
            // includes a null primary clip when the clipboard is empty.
            ClipboardManager cbm = (ClipboardManager) ac.getSystemService(ac.CLIPBOARD_SERVICE);
            ClipData clipData = cbm.getPrimaryClip();
            ClipDescription clipDesc = cbm.getPrimaryClipDescription();

            int count = clipData.getItemCount();
            if (count == 0) {
                return "";
            }
            ClipData.Item item = cbm.getPrimaryClip().getItemAt(0);
            // Only plain-text clips are read; other MIME types fall through and return the empty
            // string.
            if (clipDesc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                result = item.getText() == null ? "" : item.getText().toString();
            } else if (clipDesc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
