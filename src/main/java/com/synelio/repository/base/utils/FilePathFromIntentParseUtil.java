/*
 * Turns the Uri a file picker returns into a filesystem path. A file Uri gives its path directly.
 * A document Uri is decoded by provider authority into external-storage, downloads or media cases,
 * and the last two read the path through getDataColumn. A plain content Uri goes straight to that
 * query. Any case that cannot be resolved returns null.
 */
package com.synelio.repository.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从文件选择器返回的Intent中解析出文件的本地路径
 */
public class FilePathFromIntentParseUtil {

    /**
     * 解析选中文件的本地路径，解析不到时返回null
     */
    public static String getFilePathFromIntent(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the generic content branch because document Uris also use the content
        // scheme and their document ID must be decoded first.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // 形如 "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped. For example, "primary:DCIM/a.jpg" splits into
                // "primary" and "DCIM/a.jpg" and becomes the external storage directory plus
                // "/DCIM/a.jpg"; other volumes end in null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" ID carries the absolute path after the prefix, so
                // "raw:/sdcard/Download/a.pdf" returns "/sdcard/Download/a.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    // A numeric ID becomes the row ID on the public downloads Uri. A non-numeric
                    // ID throws NumberFormatException, which is logged and falls through to return
                    // null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // 形如 "image:1234"
                String[] split = docId.split(":");
                Uri contentUri = null;
                // The prefix picks the media table, so "image:1234" queries images with _id =
                // 1234. Any other prefix leaves contentUri null and the method returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
            // Document Uris from any other authority are not resolved.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 查询内容提供者中文件路径(_data)列
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        // Returns the first row's _data value. A null cursor, an empty result, or a missing column
        // (getColumnIndexOrThrow throws, the exception is caught) all give null, and finally
        // closes the cursor on every path.
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
