/*
 * Builds random strings of ASCII letters and digits from SecureRandom, limited to lengths 16, 24
 * or 32 so they can serve as AES key bytes.
 */
package com.synelio.repository.base.cryptography;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成随机字母和数字组成的字符串
 *
 */
public class RandomStringUtil {

    /**
     * 获取随机生成的字符串
     * @param length 指定生成长度
     * @return 随机生成的字符串
     */
    public static String getRandomString(int length){

        // Any other length, including zero or a negative value, throws before anything is
        // generated.
        if(length != 16 && length != 24  && length != 32){
            throw new RuntimeException("长度必须为16/24/32");
        }

        Random rand = new SecureRandom();

        //生成的随机数存放StringBuilder
        StringBuilder sb = new StringBuilder();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        for(int i=0; i < length;i++){

            // 62 equals str.length(), so each index from 0 to 61 is equally likely; this bound
            // must change with the alphabet.
            sb.append(str.charAt(rand.nextInt(62)));    //62为字符表的长度
        }

        String str1 = sb.toString();

        return str1;

    }


    /**
     * 获取16位随机字符串
     */
    public static String get16RandomString(){
        return getRandomString(16);
    }

    /**
     * 获取24位随机字符串
     */
    public static String get24RandomString(){
        return getRandomString(24);
    }

    /**
     * 获取32位随机字符串
     */
    public static String get32RandomString(){
        return getRandomString(32);
    }

}
