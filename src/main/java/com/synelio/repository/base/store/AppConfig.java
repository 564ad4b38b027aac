/*
 * Stores app settings in a per-package SharedPreferences file, encrypting string values with AES
 * under a key derived from the signing certificate fingerprint. init must run first: it opens the
 * preferences file and sets the shared static KEY that every string read and write uses. String
 * setters encrypt before committing and string getters decrypt after reading, so these strings can
 * only be read back through this class with the same KEY. Int, long, boolean and float values are
 * stored as plain preference entries. Every call guards against an empty key and catches
 * exceptions, printing them instead of throwing.
 */
package com.synelio.repository.base.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.synelio.repository.base.cryptography.AESUtils;
import com.synelio.repository.base.utils.AppStatusUtil;

import java.util.Map;

/**
 * App属性配置
 */
public class AppConfig {

    /**
     * Fallback AES key, used when the fingerprint cannot be read or does not give exactly 24
     * characters.
     */
    public static String DEFAULTKEY = "YOUR_DEFAULT_AES_KEY_24B";
    /**
     * Shared static key, empty until init sets it; being public and static, every caller sees the
     * same value, and strings already stored stay encrypted under whatever value was current when
     * they were written.
     */
    public static String KEY = "";
    public static final String NBPI_FRAMEWORK_CONFIG_BASEFILENAME = "nbpi-repository-config";
    /**
     * Null until init is called; calls made before that fail inside their try blocks and end in
     * the catch path.
     */
    private SharedPreferences sharedPreferences;

    private AppConfig() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class AppConfigInstanceHodler {
        private static AppConfig instance = new AppConfig();
    }

    public static AppConfig getInstance() {
        return AppConfigInstanceHodler.instance;
    }

    public void init(Context context) {
        // The file name includes the package name, e.g. nbpi-repository-config-com.example.app, so
        // each app using this code gets its own file.
        String fileName = NBPI_FRAMEWORK_CONFIG_BASEFILENAME + "-" + context.getPackageName();
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        try {
            String sig = AppStatusUtil.getCertificateSHA1Fingerprint(context);
            // Reset first so that a second init call does not append to the previous key.
            KEY = "";
            // If the fingerprint comes as colon-separated hex pairs, joining the first 12 pairs
            // gives 24 characters.
            String[] keys = sig.split(":");
            if (keys.length >= 12) {
                for (int i = 0; i < 12; i++) {
                    KEY += keys[i];
                }
            }

            // Any other length, such as from segments that are not two characters long, falls back
            // to DEFAULTKEY.
            if (KEY.length() != 24) {
                KEY = DEFAULTKEY;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Also covers a null fingerprint, whose split throws.
            KEY = DEFAULTKEY;

        }
    }

    /**
     * 设置string的带加密配置
     *
     * @param key   键
     * @param value 值, 值为NULL将删除配置
     */
    public void setStringConfig(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty or null value removes the entry instead of storing an encrypted empty string.
        if (TextUtils.isEmpty(value)) {
            deleteConfig(key);
            return;
        }
        try {
            String t = AESUtils.encryptAES(value, KEY);
            // commit writes synchronously and its boolean result is ignored; if encryption throws,
            // any previous value stays unchanged.
            sharedPreferences.edit().putString(key, t).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置string的带加密配置(批量设值)
     *
     * @param map 键值对, 值为NULL将删除配置
     */
    public void setStringConfig(Map<String,String> map){
        if (map==null){
            return;
        }
        // Each entry is encrypted and committed separately, so an exception on one entry skips
        // only that entry, and earlier entries stay written.
        for (Map.Entry<String, String> entry: map.entrySet()){
            String key=entry.getKey();
            String value=entry.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                deleteConfig(key);
                continue;
            }
            try {
                String t = AESUtils.encryptAES(value, KEY);
                sharedPreferences.edit().putString(key, t).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取string的带加密配置
     *
     * @param key 键
     * @return String值
     */
    public String getStringConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // A missing key reads as "" and is returned unchanged, so an absent key gives ""
            // rather than null; null comes only from an empty key or a failure such as a
            // decryption error.
            String t = sharedPreferences.getString(key, "");
            if ("".equalsIgnoreCase(t)) {
                return t;
            }
            return AESUtils.decryptAES(t, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStringConfig(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // contains lets the default apply only when nothing is stored; a present key still
            // goes through decryption and can return null if that fails.
            if (sharedPreferences.contains(key) == false) {
                return defaultValue;
            }
            else {
                return getStringConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 设置int配置
     *
     * @param key   键
     * @param value 值
     */
    public void setIntConfig(String key, Integer value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // A null value fails while unboxing, lands in the catch, and nothing is written.
            sharedPreferences.edit().putInt(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取int配置
     *
     * @param key 键
     * @return int值
     */
    public Integer getIntConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Integer result = null;
        try {
            // Absent keys read as 0, so null here means an empty key or an exception, such as the
            // key holding a value of another type.
            result = sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Integer getIntConfig(String key, Integer defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // Tells an absent key apart from a stored 0, which the one-argument getter cannot do.
            if (sharedPreferences.contains(key) == false) {
                return defaultValue;
            }
            else {
                return getIntConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 设置long配置
     *
     * @param key   键
     * @param value 值
     */
    public void setLongConfig(String key, Long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putLong(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取long配置
     *
     * @param key 键
     * @return long值
     */
    public Long getLongConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Long result = null;
        try {
            result = sharedPreferences.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Long getLongConfig(String key, Long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (sharedPreferences.contains(key) == false) {
                return defaultValue;
            }
            else {
                return getLongConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 设置Boolean的配置
     *
     * @param key   键
     * @param value 值
     */
    public void setBooleanConfig(String key, Boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putBoolean(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Boolean的配置
     *
     * @param key 键
     * @return bool值
     */
    public Boolean getBooleanConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Boolean result = null;
        try {
            // Absent keys read as false; only the two-argument overload can tell them apart from a
            // stored false.
            result = sharedPreferences.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Boolean getBooleanConfig(String key, Boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (sharedPreferences.contains(key) == false) {
                return defaultValue;
            }
            else {
                return getBooleanConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 设置Float的配置
     *
     * @param key   键
     * @param value 值
     */
    public void setFloatConfig(String key, Float value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putFloat(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Float的配置
     *
     * @param key 键
     * @return float值
     */
    public Float getFloatConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Float result = null;
        try {
            result = sharedPreferences.getFloat(key, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Float getFloatConfig(String key, Float defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (sharedPreferences.contains(key) == false) {
                return defaultValue;
            }
            else {
                return getFloatConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 删除配置
     *
     * @param key 键
     */
    public void deleteConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // Removes the entry whatever type it was stored with; a missing key just commits with
            // no change.
            sharedPreferences.edit().remove(key).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
