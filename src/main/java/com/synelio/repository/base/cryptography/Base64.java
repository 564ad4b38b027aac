/*
 * Converts bytes to and from standard Base64 text with '=' padding and no line breaks. Encoding
 * packs each three bytes into a 24-bit integer and emits four 6-bit table lookups. Decoding runs
 * the other way through a bit accumulator, using a reverse table built once from the same alphabet
 * in the static initializer.
 */
package com.synelio.repository.base.cryptography;

import java.io.ByteArrayOutputStream;

/**
 * Base64编解码(标准字母表，带"="补位，不换行)
 */
public class Base64 {

    private static final char[] ENCODE_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Covers ASCII only; characters outside the alphabet keep -1 and decode skips them.
     */
    private static final int[] DECODE_TABLE = new int[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = i;
        }
    }

    /**
     * 编码：每3个字节转为4个字符，不足3字节的尾部用"="补齐
     */
    public static String encode(byte[] data) {
        // Exact output length, e.g. 5 bytes give (5+2)/3*4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 3 <= data.length) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            sb.append(ENCODE_TABLE[(n >> 18) & 0x3F]);
            sb.append(ENCODE_TABLE[(n >> 12) & 0x3F]);
            sb.append(ENCODE_TABLE[(n >> 6) & 0x3F]);
            sb.append(ENCODE_TABLE[n & 0x3F]);
            i += 3;
        }
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xFF) << 16;
            sb.append(ENCODE_TABLE[(n >> 18) & 0x3F]);
            sb.append(ENCODE_TABLE[(n >> 12) & 0x3F]);
            // One leftover byte supplies 8 bits, enough for two characters; the single byte 0x4D,
            // for example, encodes as TQ==.
            sb.append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
            sb.append(ENCODE_TABLE[(n >> 18) & 0x3F]);
            sb.append(ENCODE_TABLE[(n >> 12) & 0x3F]);
            sb.append(ENCODE_TABLE[(n >> 6) & 0x3F]);
            sb.append('=');
        }
        return sb.toString();
    }

    /**
     * 解码：跳过换行等不属于字母表的字符，遇到"="结束
     */
    public static byte[] decode(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '=') {
                // Stops at the first '=', so anything after the padding is ignored.
                break;
            }
            if (c >= DECODE_TABLE.length || DECODE_TABLE[c] < 0) {
                continue;
            }
            // Each character adds 6 bits, and once 8 are held the top byte is written while the
            // rest carry over; "TQ" gives 12 bits, writes 0x4D and drops the last 4. Bits shifted
            // out of the int do not matter, because only the low bits+8 are ever read.
            buffer = (buffer << 6) | DECODE_TABLE[c];
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xFF);
            }
        }
        return out.toByteArray();
    }
}
