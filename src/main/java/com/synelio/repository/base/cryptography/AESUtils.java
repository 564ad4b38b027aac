/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, using the one
 * class-wide IV in both directions. Ciphertext is carried as text through the same-package Base64
 * helper, so decryptAES reverses encryptAES output only when given the same key.
 */
package com.synelio.repository.base.cryptography;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 */
public class AESUtils {


    /**
     * AES/CBC/PKCS5Padding 使用的初始向量
     */
    private static final String IV_STRING = "0C29A844B880FDF3";

    /**
     * 加密方法
     *
     * @param data 要加密的数据
     * @param key  加密key
     * @return 加密的结果
     */
    public static String encryptAES(String data, String key) throws Exception {

        byte[] srcData = data.getBytes("UTF-8");
        // The key's byte length must be 16, 24 or 32, or cipher.init throws InvalidKeyException.
        byte[] keyByte = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(keyByte, "AES");
        // The IV must be 16 bytes, the AES block size, and must match between encryption and
        // decryption.
        byte[] ivByte = IV_STRING.getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivByte);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // "算法/模式/补码方式"

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(srcData);
        return Base64.encode(encrypted);

    }


    /**
     * 解密方法
     *
     * @param data 要解密的数据
     * @param key  解密key
     * @return 解密的结果
     */
    public static String decryptAES(String data, String key) throws Exception {

            byte[] encrypted1 = Base64.decode(data);
            byte[] keyByte = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyByte, "AES");
            byte[] ivByte = IV_STRING.getBytes();
            IvParameterSpec iv = new IvParameterSpec(ivByte);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // A wrong key or altered input usually fails here with BadPaddingException rather than
            // returning garbage text.
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "UTF-8");
            return originalString;

    }


}
