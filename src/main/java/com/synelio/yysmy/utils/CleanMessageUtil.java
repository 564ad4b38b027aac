/*
 * Measures and empties two folders: the app's internal cache directory and, while external storage
 * is mounted, its external cache directory. Sizes are summed by walking the files recursively and
 * then formatted for display. Deletion walks the same trees, removing files and subfolders but
 * keeping the two roots.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（应用内部缓存和外部缓存目录）
 */
public class CleanMessageUtil {

    /**
     * 缓存总大小，格式如 "0K"、"12.50KB"、"3.27MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // External storage is counted only while it is mounted, matching the check in
        // clearAllCache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部缓存和外部缓存目录中的所有内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null on an I/O error, in which case nothing is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder's contents are removed first, because File.delete fails on a directory
                // that is not empty.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file or an I/O error, so a root passed in that is not a
        // directory counts as 0.
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            // Only file lengths are added; directory entries themselves add nothing.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 字节数格式化；不足 1KB 时显示 "0K"
     */
    private static String getFormatSize(double size) {
        // Each unit is divided by 1024 in turn. For example, 1536 bytes gives 1.5 KB, shown as
        // "1.50KB"; anything under 1024 bytes is shown as "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the half-up rounding work on the printed decimal
            // value, not the binary double. toPlainString avoids exponent notation.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB";
    }
}
