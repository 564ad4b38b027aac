/*
 * Writes a Bitmap into the public DCIM folder, or into its Camera subfolder when that exists. The
 * file name is the fileName from the JSON parameters, or a millisecond-timestamp .png name. The
 * name's suffix picks PNG or JPEG at quality 100. After the attempt the file is announced to the
 * media scanner by a broadcast and the bitmap is recycled, so callers must not reuse it.
 */
package com.synelio.repository.base.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.synelio.repository.base.page.activity.PageBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class SaveImageToPhoneUtil {

	// 保存图片到相册
	public static boolean saveImageToPhone(PageBaseActivity activity, Bitmap bitmap, JSONObject prarmsJsonObject) {

		if (bitmap != null) {
			// 获取图片存储路径
			File cameraDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM) + "/Camera");
			String newDir = "";
			if (cameraDir.exists()) {
				newDir = "/Camera";
			} else {
				newDir = "";
			}

			File baseDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM) + newDir);
			File file = new File(baseDir, prarmsJsonObject.optString("fileName",System.currentTimeMillis() + ".png"));
			// Canonical paths resolve '..' and links, so a fileName such as ../x.png that lands
			// outside baseDir returns false before any file is opened.
			if (!isInsideDir(baseDir, file)) {
				return false;
			}
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);
				// Any name not ending in .png, including .jpg or no suffix, is encoded as JPEG.
				if (file.getName().endsWith(".png")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				}
				outputStream.flush();
				outputStream.close();
				// Only this path returns true; an exception is swallowed and the method falls
				// through to false after the finally block.
				return true;
			} catch (Exception e) {
			} finally {
				try {
					outputStream.close();
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					activity.sendBroadcast(intent);
					if (!bitmap.isRecycled()) {
						bitmap.recycle();//释放Bitmap的像素内存
					}
				} catch (Exception e) {

				}
			}
		}
		return false;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// Appending the separator stops a sibling folder such as DCIMx from passing as a
			// prefix match for DCIM.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
