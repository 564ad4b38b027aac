/*
 * Writes plain text to the system clipboard and reads the first clip item back as text, swallowing
 * any exception.
 */
package com.synelio.repository.base.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板相关的操作
 */
public class ClipBoardUtil {

    public static void setClipBoardTextContent(Context context, CharSequence content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Label describing the clip; it is not part of the copied text.
            String clipLable = "framework_clipboard_text";
            ClipData clip = ClipData.newPlainText(clipLable, content);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static CharSequence getClipBoardTextContent(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            ClipDescription description = clipboard.getPrimaryClipDescription();
            // Only clips that declare plain text are read; empty clips or clips of other types
            // give null.
            if (clip != null && clip.getItemCount() > 0 && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // coerceToText turns the first item into text even when it holds a URI or Intent
                // rather than text.
                CharSequence result = clip.getItemAt(0).coerceToText(context);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
