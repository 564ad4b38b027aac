/*
 * Turns a file into a Uri that another app can open, and builds a system crop request around such
 * a Uri. From Android 7.0 the Uri is a content Uri from FileProvider, because the platform rejects
 * file Uris passed to other apps there.
 */
package com.synelio.repository.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件与Uri的对应转换
 */
public class CorrespondingUriFromFileParseUtil {

    /**
     * 获取文件对应的Uri：7.0以上通过FileProvider生成content://的Uri，以下直接为file://的Uri
     *
     * @param context
     * @param authority FileProvider在清单中声明的authorities
     * @param file
     */
    public static Uri getCorrespondingUriFromFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // authority must match a FileProvider declared in the manifest, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 获取系统裁剪图片的基本Intent，裁剪结果写入dstFile；
     * 裁剪比例及输出尺寸由调用方另行设置
     *
     * @param imageUri 待裁剪的图片
     * @param dstFile  裁剪结果保存的文件
     */
    public static Intent getBaseCropIntent(Uri imageUri, File dstFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The grant flags apply to the data Uri set next, so the crop app can read the image when
        // it is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dstFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
}
