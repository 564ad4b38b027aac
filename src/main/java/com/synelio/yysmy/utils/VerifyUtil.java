package com.synelio.yysmy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.synelio.repository.base.utils.NumberFormatVerifyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、身份证号、银行卡号等
 */
public class VerifyUtil {

    /**
     * 省、自治区、直辖市代码，身份证号前两位
     */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 18位身份证前17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以11的余数对应的校验码，余数0对应'1'，余数2对应'X'
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 过滤特殊字符，只保留字母、数字和汉字。Same rule as the newer code's
     * NumberFormatVerifyUtil, so both generations filter input alike.
     */
    public static String StringFilterS(String str) {
        return NumberFormatVerifyUtil.StringFilterS(str);
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        return Pattern.matches("^1\\d{10}$", mobiles);
    }

    /**
     * 密码由6~16位的数字或字母组成
     */
    public static boolean checkPassword(String pwd) {
        if (pwd == null) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9]{6,16}$", pwd);
    }

    /**
     * True when the text holds any character other than an ASCII letter or digit.
     */
    public static boolean isExcludeOfLetterNum(String str) {
        return str != null && Pattern.compile("[^A-Za-z0-9]").matcher(str).find();
    }

    /**
     * 是否包含字母
     */
    public static boolean isIncludeLetter(String str) {
        return str != null && Pattern.compile("[A-Za-z]").matcher(str).find();
    }

    /**
     * 是否包含数字
     */
    public static boolean isIncludeNum(String str) {
        return str != null && Pattern.compile("[0-9]").matcher(str).find();
    }

    /**
     * 是否全为数字；空串不算
     */
    public static boolean isNumeric(String str) {
        return str != null && Pattern.matches("^[0-9]+$", str);
    }

    /**
     * 身份证号是否合法（15位或18位，18位时核对校验码）
     */
    public static boolean isIdCardNo(String idCard) {
        try {
            return "validate".equals(IDCardValidate(idCard));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 校验身份证号。Returns "validate" for a valid number, otherwise the reason as text. A
     * 15-digit number is the old form (two-digit year, no check digit); an 18-digit one ends with
     * the check digit computed from the first 17 ('X' may be either case).
     *
     * @throws ParseException if the birth date is not a real date
     */
    public static String IDCardValidate(String IDStr) throws ParseException {
        if (IDStr == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        String id = IDStr.trim().toUpperCase();
        // 号码的长度 15位或18位
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 数字 除最后一位都为数字
        String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        if (!isNumeric(ai)) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        // 出生年月是否有效
        String strYear = ai.substring(6, 10);
        String strMonth = ai.substring(10, 12);
        String strDay = ai.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        // 非法日期（如 0230）在这里抛出 ParseException
        Date birthday = format.parse(strYear + strMonth + strDay);
        Calendar now = Calendar.getInstance();
        if (Integer.parseInt(strYear) < 1900 || birthday.getTime() > now.getTimeInMillis()) {
            return "身份证生日不在有效范围。";
        }
        // 地区码是否有效
        boolean areaOk = false;
        for (String code : AREA_CODES) {
            if (code.equals(ai.substring(0, 2))) {
                areaOk = true;
                break;
            }
        }
        if (!areaOk) {
            return "身份证地区编码错误。";
        }
        // 18位时核对校验码
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            char check = CHECK_CODES.charAt(sum % 11);
            if (id.charAt(17) != check) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "validate";
    }

    /**
     * 本机IMEI。Reading it needs the phone-state permission and is refused to ordinary apps on
     * newer systems; "" is returned whenever it cannot be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
