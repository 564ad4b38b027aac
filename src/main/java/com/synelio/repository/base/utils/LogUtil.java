/*
 * Static logging helpers that send messages to Android logcat under one shared tag. They can also
 * append timestamped lines to dated files on external storage. Each level method prefixes the
 * caller's tag to the message and logs it under mTag, but only when LOG_OPEN_DEBUG and that
 * level's own flag are both true. LOG_OPEN_DEBUG starts false, so nothing reaches logcat until it
 * is set. writeLogToSDCard is switched by LOG_OPEN_POINT instead and goes through point, which
 * calls createDipPath when the day's file does not exist yet.
 */
package com.synelio.repository.base.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

	public static String mTag = "zst";
	/**
	 * Master switch for logcat output; as an uninitialised static boolean it starts false.
	 */
	public static boolean LOG_OPEN_DEBUG;
	public static boolean LOG_OPEN_POINT = false;
	protected static boolean logOpend = true;
	protected static boolean logOpene = true;
	protected static boolean logOpeni = true;
	protected static boolean logOpenv = true;
	protected static boolean logOpenw = true;
	/**
	 * Root folder for file logs; each per-level path below ends in '/', so point can append the
	 * year, month and day folders directly.
	 */
	protected static final String PATH_ROOT = Environment
			.getExternalStorageDirectory() + "/Logs/";
	protected static final String PATH_LOG_VERBOSE = PATH_ROOT + "verbose/";
	protected static final String PATH_LOG_INFO = PATH_ROOT + "info/";
	protected static final String PATH_LOG_WARNING = PATH_ROOT + "warning/";
	protected static final String PATH_LOG_ERROR = PATH_ROOT + "error/";

	public static void v(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_DEBUG && logOpenv) {
				Log.v(mTag, tag + ">>>>>>" + msg);
			}
		}

	}

	public static void d(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_DEBUG && logOpend) {
				Log.d(mTag, tag + ">>>>>>" + msg);
			}
		}

	}

	public static void i(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_DEBUG && logOpeni) {
				Log.i(mTag, tag + ">>>>>>" + msg);
			}
		}
	}

	public static void w(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_DEBUG && logOpenw) {
				Log.w(mTag, tag + ">>>>>>" + msg);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_DEBUG && logOpene) {
				Log.e(mTag, tag + ">>>>>>" + msg);
			}
		}
	}

	/**
	 * Single-argument form: the message is logged under mTag alone.
	 */
	public static void e(String msg) {
		if (msg != null && LOG_OPEN_DEBUG && logOpene) {
			Log.e(mTag, msg);
		}
	}

	public static void writeLogToSDCard(String tag, String msg) {
		if (null != msg) {
			if (msg != null && LOG_OPEN_POINT) {
				// Always writes into the info folder, whatever the level of the message.
				point(PATH_LOG_INFO, mTag, tag + ">>>>>>" + msg);
			}
		}
	}

	public static void point(String path, String tag, String message) {

		Date currentDate = new Date();
		// One formatter is re-patterned four times against the same Date, so the folder names and
		// the line timestamp describe the same instant.
		SimpleDateFormat dateFormat = new SimpleDateFormat("",
				Locale.SIMPLIFIED_CHINESE);
		dateFormat.applyPattern("yyyy");
		String year = dateFormat.format(currentDate) + "/";
		dateFormat.applyPattern("MM");
		String month = dateFormat.format(currentDate) + "/";
		dateFormat.applyPattern("dd");
		String day = dateFormat.format(currentDate);
		// Gives <path>yyyy/MM/dd.log, one file per day nested inside year and month folders.
		String filepath = path + year + month + day + ".log";
		dateFormat.applyPattern("[yyyy-MM-dd HH:mm:ss]");
		String cTime = dateFormat.format(currentDate);
		File file = new File(filepath);
		if (!file.exists())
			createDipPath(filepath);
		BufferedWriter bw = null;
		try {
			// Passing true opens in append mode, so each call adds one CRLF-terminated line to the
			// day's file; write failures are printed and dropped, not thrown.
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file, true)));
			bw.write(cTime + " " + tag + " " + message + "\r\n");
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (bw != null)
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public static void createDipPath(String filepath) {

		// The path must contain '/'; everything before the last one is the directory, which mkdirs
		// creates together with any missing parents.
		String dir = filepath.substring(0, filepath.lastIndexOf("/"));// 目录
		File file = new File(filepath);
		File dirfile = new File(dir);

		if (!file.exists()) {
			dirfile.mkdirs();

			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setLogTag(String tag) {
		mTag = tag;
	}

}
