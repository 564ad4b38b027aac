package com.synelio.yysmy.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由选择文件返回的 Uri 取得文件路径（兼容 4.4 起的 DocumentProvider Uri）
 */
public class GetPathFromUri4kitkat {

    /**
     * File path of the picked document, or null when the Uri does not lead to a local file.
     * Handles document Uris of the external-storage, downloads and media providers, plain
     * content:// Uris (through the _data column) and file:// Uris.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // 如 "primary:DCIM/a.jpg"
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is mapped; ids for other volumes skip this branch and
                // end at the final return null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    // With an id of "primary:" the split gives one element, so the guard yields
                    // the storage root plus "/".
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Ids with the "raw:" prefix already hold the path; dropping the four-character
                // prefix returns it.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                final Uri contentUri;
                try {
                    // Other ids must be numeric row ids; an id that does not parse returns null
                    // instead of throwing.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // 如 "image:38"
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Document types other than image, video and audio have no table to query, so they
                // give null.
                if (contentUri == null) {
                    return null;
                }
                // split[1] is the row id, passed as a bound argument for the "_id=?" selection.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Value of the _data column of the first row the query returns, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the _data column is requested; with a null selection the whole Uri is queried
            // and the first row is used.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // If the provider has no _data column, getColumnIndexOrThrow throws; the catch
                // turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return of a value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        // Authorities are compared exactly, so they are case-sensitive.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
