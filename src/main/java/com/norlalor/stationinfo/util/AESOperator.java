package com.norlalor.stationinfo.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.xutils.x;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密
 * The IV is the 16-character string UserUtils derives from the server's GetPassword reply (kept
 * in ivParameter and in the "iv" preference); an empty or unset IV makes encrypt and decrypt
 * throw, which UserUtils treats as an encryption failure. The key is the app's setting
 * "stationinfo.aes.key" (manifest meta-data, 16, 24 or 32 characters), shared with the server.
 */
public class AESOperator {

    private static final String KEY_SETTING = "stationinfo.aes.key";

    /**
     * 向量，由服务端下发后计算得出
     */
    public static String ivParameter = "";

    private static AESOperator instance = null;

    private AESOperator() {
    }

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    private Cipher getCipher(int mode) throws Exception {
        Application app = x.app();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String key = info.metaData == null ? null : info.metaData.getString(KEY_SETTING);
        if (key == null || key.length() == 0) {
            throw new IllegalStateException("AES key not configured: " + KEY_SETTING);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes("UTF-8"));
        cipher.init(mode, keySpec, iv);
        return cipher;
    }

    /**
     * 加密
     * @return Base64 text; it may contain line breaks, which the callers strip
     */
    public String encrypt(String sSrc) throws Exception {
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(sSrc.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * 解密
     * @param sSrc Base64 text
     */
    public String decrypt(String sSrc) throws Exception {
        byte[] original = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(sSrc, Base64.DEFAULT));
        return new String(original, "UTF-8");
    }
}
