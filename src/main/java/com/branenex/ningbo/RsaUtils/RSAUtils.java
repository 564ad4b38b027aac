package com.branenex.ningbo.RsaUtils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 乘车码接口报文的 RSA 加解密
 * Requests are encrypted with the service's public key; replies, encrypted by the service with
 * its private key, are opened with the same public key. The key is not part of the app: it is
 * read from the setting "ningbo.rsa.public.key" (Base64 of the X.509 encoded key). Without it
 * encryp and decrypt throw; IncreatorApply prints the exception, and reports a failed decrypt
 * to its callback.
 */
public class RSAUtils {

    private static final String KEY_SETTING = "ningbo.rsa.public.key";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static RSAPublicKey getPublicKey() throws Exception {
        String key = System.getProperty(KEY_SETTING);
        if (key == null || key.trim().length() == 0) {
            throw new IllegalStateException("RSA public key not configured: " + KEY_SETTING);
        }
        byte[] keyBytes = Base64.decode(key.trim(), Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 公钥加密
     * The UTF-8 bytes are encrypted in blocks of (key length - 11) bytes and the joined result is
     * Base64 encoded without line breaks.
     */
    public static String encryp(String data, Context context) throws Exception {
        RSAPublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        byte[] encrypted = doFinalInBlocks(cipher, data.getBytes("UTF-8"), blockSize);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 公钥解密
     * The Base64 text is opened in blocks of the key length and read back as UTF-8.
     */
    public static String decrypt(String data) throws Exception {
        RSAPublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8;
        byte[] decrypted = doFinalInBlocks(cipher, Base64.decode(data.trim(), Base64.DEFAULT), blockSize);
        return new String(decrypted, "UTF-8");
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            int len = Math.min(blockSize, input.length - offset);
            out.write(cipher.doFinal(input, offset, len));
        }
        return out.toByteArray();
    }

    /**
     * URL 编码（UTF-8）；null 或空串返回 ""
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            return URLEncoder.encode(paramString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
