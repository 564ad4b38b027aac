/*
 * Static helpers that query the platform about the running app and adjust an activity's window.
 * Status-bar colouring picks its path by API level: the system bar colour from 5.0, or on 4.4 a
 * translucent bar with a SystemBarTintManager view behind it. isEnableFixedScreenOrientation and
 * fixOrientation deal together with translucent or floating pages on Android 8.0, which reject a
 * fixed orientation. The public isAppForeground flag is shared state that no method here reads or
 * writes.
 */
package com.synelio.repository.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synelio.repository.base.page.manager.SystemBarTintManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * App及页面状态相关的工具类
 */
public class AppStatusUtil {

    /**
     * 应用是否处于前台。页面 onResume 时置为 true，onStop 时发现整个应用已不在前台才置为 false，
     * 所以初值为 true：首次启动不算"从后台返回"。
     */
    public static boolean isAppForeground = true;

    /**
     * 当前应用进程是否在前台显示
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Only the process whose name equals the package name counts, and only with
        // IMPORTANCE_FOREGROUND; a visible but covered app returns false.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // 只认本应用包名对应、且重要性为前台的进程
            if (packageName.equals(processInfo.processName)
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 修改状态栏颜色
     *
     * @param activity
     * @param color    状态栏底色
     */
    public static void modifyStatusbarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Both flag changes are needed: setStatusBarColor shows nothing while the bar is
        // translucent or system-bar drawing is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上直接给系统状态栏着色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4透明状态栏，再垫一层着色的view
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Each call on 4.4 builds a new manager, which adds its own tint view to the decor
            // view.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 改变状态栏内文字、图标的颜色(6.0以上有效)
     *
     * @param activity
     * @param isDarkText               true:深色文字图标, false:浅色文字图标
     * @param systemUiVisibilityOption 页面已使用的状态栏效果标志，在其上叠加
     */
    public static void changeStatusBarTextColor(Activity activity, boolean isDarkText, int systemUiVisibilityOption) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (isDarkText) {
                decorView.setSystemUiVisibility(systemUiVisibilityOption | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // setSystemUiVisibility replaces the whole value, so the caller passes the flags
                // already in use; only the light-status-bar bit is added or removed, and a bit
                // such as LAYOUT_FULLSCREEN passes through unchanged.
                decorView.setSystemUiVisibility(systemUiVisibilityOption & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 是否可以固定页面方向。
     * 8.0系统上透明或浮动的页面设置固定方向会抛出异常，此时返回false
     */
    public static boolean isEnableFixedScreenOrientation(Activity activity) {
        // Only API 26 exactly is checked; both earlier and later versions always allow a fixed
        // orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return !isTranslucentOrFloating(activity);
        }
        return true;
    }

    /**
     * 页面主题是否为透明或浮动窗口
     */
    private static boolean isTranslucentOrFloating(Activity activity) {
        // Reads both attributes from the activity's theme; a theme that sets neither counts as
        // opaque.
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return typedArray.getBoolean(0, false) || typedArray.getBoolean(1, false);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 取消页面在清单中声明的固定方向，避免8.0透明页面固定方向时崩溃
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Uses reflection to set the orientation in Activity's private mActivityInfo to
            // unspecified. Any failure, such as the field not existing, is logged and reported as
            // false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取应用版本名称，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName yields "" in the same way as a failed lookup.
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用签名证书的SHA1指纹，格式如 "AB:CD:...:EF"(大写十六进制，冒号分隔)
     */
    @SuppressWarnings("deprecation")
    public static String getCertificateSHA1Fingerprint(Context context) throws Exception {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signature is used; it is parsed as X.509 and re-encoded, so the digest
        // covers the certificate's DER encoding.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(cert));
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        byte[] digest = messageDigest.digest(certificate.getEncoded());
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                hexString.append(':');
            }
            // toHexString drops a leading zero, so 0x0A becomes "A" and is padded back to "0A".
            String hex = Integer.toHexString(0xFF & digest[i]).toUpperCase();
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Compares two version names part by part as numbers, so "1.10.0" is newer than "1.9.0". A
     * missing part counts as 0; characters other than digits are ignored.
     */
    public static int compareVersionNames(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Removing leading zeros makes "07" equal "7", and turns "0" into "" just like a
            // missing part, so "2.0" equals "2"; "1.2a" and "1.02" also compare equal.
            String p = i < x.length ? x[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            // A longer digit string is the larger number, so parts of any length compare without
            // parsing to int, and equal lengths fall back to string order. Only the sign of the
            // result matters; "3.12" against "3.4.5" returns 1 from the length difference of "12"
            // and "4".
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
