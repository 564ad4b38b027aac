/*
 * Reads identity details of the running app: its package name, and the SHA-1 fingerprint of its
 * first signing certificate as an uppercase hex string. getAppSignatures chains the package
 * lookup, generateSHA1 and byteToHEX, and a failure anywhere along that chain yields null.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

public class ApplicationUtil {

    /**
     * 获得当前app的包名
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获得当前app签名证书的SHA1值(十六进制字符串),失败时返回null
     */
    public static String getAppSignatures(Context context) {
        String hexString = null;
        // Any exception in this block lands in the catch and leaves hexString null. That includes
        // an empty signatures array, or a null digest reaching byteToHEX.
        try {
            //获得包管理器
            PackageManager pm = context.getPackageManager();
            //获得apk包的信息
            PackageInfo packageInfo = pm.getPackageInfo(getAppPackageName(context), PackageManager.GET_SIGNATURES);
            //获得第一个签名证书
            Signature sign = packageInfo.signatures[0];
            byte[] signByte = sign.toByteArray();
            //计算SHA1摘要
            byte[] signHashByte = generateSHA1(signByte);
            //byte[]转Hex
            hexString = byteToHEX(signHashByte);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    public static byte[] generateSHA1(byte[] data) {
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (Exception e) {
            Log.e("generateSHA1", e.getMessage());
        }
        return digest;
    }

    private static String byteToHEX(byte[] data) {
        char[] temp = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();
        int a;
        for (byte aData : data) {
            // Masking with 0xF0 before shifting drops sign extension. Byte 0xA5 gives 0xA0 >> 4 =
            // 10, which is 'A', so the index is never negative. A 20-byte SHA-1 digest yields 40
            // characters.
            a = (aData & 0xF0) >> 4;
            sb.append(temp[a]);
            a = aData & 0x0F;
            sb.append(temp[a]);
        }
        return sb.toString();
    }
}
