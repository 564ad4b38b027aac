/*
 * Gathers device, network, location and app-signature facts for login and request headers. Each
 * getter asks the platform afresh and keeps no state of its own; the static Token is the only
 * shared value. The telephony, certificate and MAC getters catch any exception and return an empty
 * string instead of throwing.
 */
package com.norlalor.stationinfo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 手机信息，用于登录和请求头
 * Values the app may not read (no permission, no SIM, no fix) come back as "" or 0.
 */

public class PhoneInfo {

    /**
     * 登录后下发的令牌，放在请求头 "b" 中
     */
    public static String Token = "";

    public PhoneInfo() {
    }

    /**
     * 网络状态
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not yet
        // connected all count as offline (0).
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, for example mobile data or Ethernet, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 当前时间 yyyyMMddHHmmss
     */
    public String getTime(Context context) {
        // Uses the device clock and default time zone; the fixed locale keeps the 14 digits ASCII
        // whatever the user's language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 应用签名证书的 SHA1，形如 AB:CD:...
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // %02X keeps leading zeros in upper case, so byte 0x0A prints as 0A, and a 20-byte
                // SHA-1 gives 20 pairs joined by 19 colons.
                sb.append(String.format("%02X", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * IMEI（需要 READ_PHONE_STATE 权限）
     */
    public String getIMEI(Context context) {
        // Without READ_PHONE_STATE getDeviceId throws SecurityException; that, or a missing
        // telephony service, ends in the catch and gives "".
        try {
            String imei = getTelephonyManager(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IMSI（需要 READ_PHONE_STATE 权限）
     */
    public String getIMSI(Context context) {
        try {
            String imsi = getTelephonyManager(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机号码（需要 READ_PHONE_STATE 权限）
     */
    public String getPhoneNumber(Context context) {
        try {
            String number = getTelephonyManager(context).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 最近一次定位
     * @return {纬度, 经度}；没有定位时为 {0, 0}
     */
    public double[] getLocation(Context context) {
        double[] result = new double[]{0, 0};
        // Either coarse or fine permission is enough; with neither, {0, 0} is returned without
        // touching the location service.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return result;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers, and among their cached fixes the one
        // with the latest timestamp wins, so an older GPS fix loses to a newer network fix; no new
        // fix is requested.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location != null) {
            result[0] = location.getLatitude();
            result[1] = location.getLongitude();
        }
        return result;
    }

    /**
     * 手机品牌
     */
    public String getSystemBand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * WLAN MAC 地址，取不到时为 ""
     */
    public String getWlanMAC() {
        try {
            // Only the interface named wlan0 is considered; if there is none the loop ends and ""
            // is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                // A null hardware address returns "" at once, without looking at other interfaces.
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte prints as two upper-case hex digits, so a 6-byte address gives 17
                    // characters.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
