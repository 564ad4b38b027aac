/*
 * Static helpers for a contactless-card app. The helpers convert between hex strings and bytes,
 * pad data to 8-byte blocks, format dates, and convert amounts held as integer hundredths to and
 * from doubles. Fixed-offset parsers split hex card responses into entity objects, and builders
 * concatenate message fields and the GET PROCESSING OPTIONS command. The parsers and builders
 * share the amount converters: moneyHexToDouble and moneyToDouble for reading, moneyTo12String and
 * getMoneySum for writing. getGpoApdu relies on getGpoData and bubblesort. No state is kept here;
 * only getCashRechargeResultField58 reads a static field, NfcCardOperateManager.tradeDate.
 */
package com.synelio.yysmy.utils;

import android.content.Context;

import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardPreRechargeData;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.CashCardPreRechargeDate;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.ECashTradeRecord;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonMethods {
    /**
     * Reads the first two bytes big-endian, each taken as unsigned: {0x01, 0xFF} gives 1*256 + 255
     * = 511. A one-byte array yields that byte alone, and bytes past the second are ignored. An
     * empty array throws. Results above 0x7FFF wrap when cast to short, so {0xFF, 0xFF} gives -1.
     */
    public static short bytesToShort(byte[] outBuf) {
        short nBufLen = 0;
        if (outBuf.length < 2)
            nBufLen = (short) (outBuf[0] < 0 ? ((int) outBuf[0]) + 256
                    : outBuf[0]);
        else
            nBufLen = (short) (((outBuf[0] < 0 ? ((int) outBuf[0]) + 256
                    : outBuf[0]) << 8) + (outBuf[1] < 0 ? ((int) outBuf[1]) + 256
                    : outBuf[1]));// 数据长度

        return nBufLen;
    }

    /*
	 * 这个方法的作用是补位，比如DES加密的数据长度一定要为8的倍数，就算数据的长度不为8的倍数，
	 * 系统也会补空格，所以我们在加密之前就必需要先把数据补全 。
	 */
    public static String padding(String data, String inData) {
        // data is a hex string, so length/2 is its byte count. A 5-byte (10-char) input gives
        // padlen = 8 - 5 = 3, and inData is appended three times. A multiple of 8 bytes gives
        // padlen 8, which the next check treats as needing no padding.
        int padlen = 8 - (data.length() / 2) % 8;
        if (padlen != 8) {
            String padstr = "";
            for (int i = 0; i < padlen; i++) {
                padstr += inData;
            }
            data = data + padstr;
        }
        return data;
    }

    /**
     * Unlike padding, this always appends the 0x80 marker, even when data is already a multiple of
     * 8 bytes; then a whole extra block 80 00 00 00 00 00 00 00 is added.
     */
    public static String padding80(String data) {
        // For 5 bytes, padlen is 3: "80" plus two "00" bytes brings the total to 8 bytes.
        int padlen = 8 - (data.length() / 2) % 8;
        String padstr = "";
        for (int i = 0; i < padlen - 1; i++) {
            padstr += "00";
        }
        return data + "80" + padstr;
    }

    /**
     * Shifts today by distance days (negative goes back) in the default time zone and formats it
     * as yyyyMMdd.
     */
    public static String getDateString(int distance) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, distance);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(cal.getTime());
        return dateString;
    }

    // 生成随机数，16位
    public static String yieldHexRand() {
        StringBuffer strBufHexRand = new StringBuffer();
        SecureRandom rand = new SecureRandom();

        // Sixteen symbols, so nextInt(16) picks each with equal chance.
        char[] charArrayHexNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9',
                '0', 'A', 'B', 'C', 'D', 'E', 'F' };

        int index = 0;
        for (int i = 0; i < 16; i++) {
            index = rand.nextInt(16);
            // Only the first character is redrawn until it is not '0', so the 16-character result
            // never starts with a zero.
            if (i == 0)
                while (charArrayHexNum[index] == '0')
                    index = rand.nextInt(16);

            strBufHexRand.append(charArrayHexNum[index]);
        }

        return strBufHexRand.toString();
    }

    // 分解类名，取类的类别
    public static String analyseClassName(String strName) {
        // Keeps the text after the last dot, then the text after the first space. "class
        // com.x.Foo" becomes "Foo"; "class Foo" with no dot also becomes "Foo", because
        // lastIndexOf returns -1 and the substring then starts at 0.
        String strTemp = strName.substring(strName.lastIndexOf(".") + 1,
                strName.length());
        return strTemp.substring(strTemp.indexOf(" ") + 1, strTemp.length());
    }

    // 整型转字符串
    public static String convertInt2String(int n, int len) {
        String str = String.valueOf(n);
        int strLen = str.length();
        String zeros = "";
        // len is the total width, sign included, since strLen counts the '-'. For example, 5 with
        // len 4 gives "0005" and -5 with len 4 gives "-005". Numbers already wider than len are
        // not truncated.
        for (int loop = len - strLen; loop > 0; loop--) {
            zeros += "0";
        }
        if (n >= 0) {
            return zeros + str;
        }
        // Strips the original sign and puts it back in front of the zeros.
        return "-" + zeros + str.substring(1);
    }

    // 字符串转整型
    public static int convertString2Int(String str, int defaultValue) {
        // Any parse failure, including null or non-numeric text, leaves defaultValue as the
        // result.
        int value = defaultValue;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
        }

        return value;
    }

    public static String getDateTimeString2() {
        Calendar cal = Calendar.getInstance();
        // The pattern uses hh, the 12-hour clock with no AM/PM marker, so 13:05:00 prints as
        // 01:05:00.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        String dateString = formatter.format(cal.getTime());
        return dateString;
    }

    public static String getyyMMdd() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        String dateString = formatter.format(cal.getTime());
        return dateString;
    }

    public static String getyyyyMMdd() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(cal.getTime());
        return dateString;
    }

    public static byte[] str2bytes(String src) {
        byte[] byteArrayResult = null;

        // Null, empty or odd-length input returns null rather than throwing. Non-hex pairs still
        // throw NumberFormatException from parseInt.
        if (src == null || src.length() == 0 || src.length() % 2 != 0)
            return byteArrayResult;

        int nSrcLen = src.length();
        byteArrayResult = new byte[nSrcLen / 2];
        StringBuilder strBufTemp = new StringBuilder(src);
        String strTemp;
        int i = 0;
        while (i < strBufTemp.length() - 1) {
            strTemp = src.substring(i, i + 2);
            // Each two-character pair becomes one byte, so "0AFF" gives {0x0A, (byte)0xFF}, and
            // the second byte is -1 as a signed byte.
            byteArrayResult[i / 2] = (byte) Integer.parseInt(strTemp, 16);
            i += 2;
        }
        return byteArrayResult;
    }

    // strcpy
    public static int strcpy(byte[] d, byte[] s, int from, int maxlen) {

        // Copies s[0..maxlen) into d starting at index from. d must hold from+maxlen+1 bytes,
        // because a terminator follows. The return value is always maxlen when maxlen is positive.
        int i = 0;
        while (i < maxlen) {
            d[i + from] = s[i];
            i++;
        }
        // Writes a 0 terminator right after the copied bytes; this is the only difference from
        // memcpy.
        d[i + from] = 0;
        return i;
    }

    // memcpy
    public static int memcpy(byte[] d, byte[] s, int from, int maxlen) {

        int i = 0;
        while (i < maxlen) {
            d[i + from] = s[i];
            i++;
        }
        return i;
    }

    // 字节拷贝
    public static void BytesCopy(byte[] dest, byte[] source, int offset1,
                                 int offset2, int len) {
        // The argument order differs from System.arraycopy: offset1 is the offset into dest and
        // offset2 the offset into source.
        System.arraycopy(source, offset2, dest, offset1, len);
    }

    // byte[]转字符串
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null)
            return "";

        StringBuilder buff = new StringBuilder();
        for (byte b : bytes) {
            if ((b & 0xFF) < 16) {// 这个地方需要两个16进制的字符来表示
                buff.append('0');
            }
            // Masking with 0xFF makes negative bytes print as two lowercase digits, so -1 becomes
            // "ff" and 10 becomes "0a" through the zero added above.
            buff.append(Integer.toHexString(b & 0xFF));
        }

        return buff.toString();
    }

    // int转byte[]
    public static byte[] int2Bytes(int n) {
        // ByteBuffer writes big-endian by default, so 1 becomes {0, 0, 0, 1}; long2Bytes does the
        // same over 8 bytes.
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(n);
        return bb.array();
    }

    // long转byte[]
    public static byte[] long2Bytes(long l) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.putLong(l);
        return bb.array();
    }

    // 整型16进制字符串
    public static String Int2HexStr(int val, int len) {
        // Negative values appear as 8-digit two's complement here, such as -1 giving "FFFFFFFF".
        String result = Integer.toHexString(val).toUpperCase();
        int r_len = result.length();

        // When the hex is wider than len, the lowest len digits are kept: 300 is "12C", and with
        // len 2 it returns "2C".
        if (r_len > len) {
            result = result.substring(r_len - len, r_len);
            return result;
        }

        if (r_len == len)
            return result;

        // Shorter results are left-padded with zeros, so 10 with len 4 gives "000A".
        StringBuilder strBuff = new StringBuilder(result);
        for (int i = 0; i < len - r_len; i++)
            strBuff.insert(0, '0');
        result = strBuff.toString();

        return result;
    }
    // 长整型16进制字符串
    public static String Long2HexStr(long val, int len) {
        // Works like Int2HexStr but for long values; negatives show as 16 hex digits before
        // trimming to len.
        String result = Long.toHexString(val).toUpperCase();
        int r_len = result.length();

        if (r_len > len) {
            result = result.substring(r_len - len, r_len);
            return result;
        }

        if (r_len == len)
            return result;

        StringBuilder strBuff = new StringBuilder(result);
        for (int i = 0; i < len - r_len; i++)
            strBuff.insert(0, '0');
        result = strBuff.toString();

        return result;
    }

  /*资源ID找字符串*/
    public static String getResString(Context context, int stringId)
    {
        // Resolves an Android string resource through the given context.
        return context.getResources().getString(stringId);
    }

    //16进制字符串转byte[]
    public static byte[] stringToBytes(String string) {
        byte[] byteArrayResult = null;

        // Performs the same conversion and edge handling as str2bytes: null, empty or odd length
        // returns null.
        if (string == null || string.length() == 0 || string.length() % 2 != 0)
            return byteArrayResult;

        int stringLen = string.length();
        byteArrayResult = new byte[stringLen / 2];
        StringBuilder sb = new StringBuilder(string);
        String strTemp;
        int i = 0;
        while (i < sb.length() - 1) {
            strTemp = string.substring(i, i + 2);
            byteArrayResult[i / 2] = (byte) Integer.parseInt(strTemp, 16);
            i += 2;
        }
        return byteArrayResult;
    }

    /**
     * Produces the same lowercase, two-digits-per-byte output as bytesToHexString.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return "";

        StringBuilder buff = new StringBuilder();
        for (byte b : bytes) {
            if ((b & 0xFF) < 16) {// 这个地方需要两个16进制的字符来表示
                buff.append('0');
            }
            buff.append(Integer.toHexString(b & 0xFF));
        }
        return buff.toString();
    }

    //long 转16进制字符串
    public static String longToHex(long val,int len)
    {
        // Works the same way as Long2HexStr: uppercase, trimmed to the low len digits, or
        // zero-padded on the left.
        String result=Long.toHexString( val ).toUpperCase( );

        int r_len=result.length( );

        if(r_len>len)
        {
            result=result.substring( r_len-len,r_len );
            return result;
        }

        if( r_len==len )
            return result;

        StringBuilder strBuff=new StringBuilder( result );
        for(int i=0;i<len-r_len;i++)
            strBuff.insert( 0, '0' );
        result=strBuff.toString( );
        return result;
    }
    /*十六进制转金额*/
    public static String moneyHexToDouble(String hexMoney){
        double balanceDouble = 0;
        if(hexMoney!=null){
            // The hex value counts hundredths, so "000003E8" is 1000 and returns "10.0". Null
            // returns "0.0". Hex above 7FFFFFFF exceeds int and throws NumberFormatException.
            int balance=Integer.parseInt(hexMoney,16);
            balanceDouble = balance /100.0d ;
        }
        return "" + balanceDouble;
    }
    /*金额字符串转金额*/
    public static double moneyToDouble(String money){
        double balanceDouble = 0;
        if(money!=null){
            // The input is decimal hundredths, so leading zeros are fine: "000000001050" gives
            // 10.5. Null gives 0.0.
            int balance=Integer.parseInt(money);
            balanceDouble = balance /100.0d ;
        }
        return  balanceDouble;
    }
    /*返回返回报文中金额*/
    public static double convertResToBalance(String responseStr) {
        double balance = 0;
        try {
            // Drops the last four hex characters (two bytes) before parsing: "000003E89000" leaves
            // "000003E8", which is 1000 and gives 10.0. Only NumberFormatException is caught and
            // returns 0; null or input shorter than four characters throws.
            String balanceStr = responseStr.substring(0, responseStr.length() - 4);
            LogUtils.e("convertResToBalance", "16进制余额值为\ufffd? " + balanceStr);
            balance = Integer.parseInt(balanceStr, 16);
            LogUtils.e("convertResToBalance", "10进制未处理的余额值为\ufffd? " + balance);
            balance = balance / 100.0d;
            LogUtils.e("convertResToBalance", "10进制处理后的余额值为\ufffd? " + balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtils.e("convertResToBalance", "转换余额异常 ");
        }
        return balance;
    }

    /*卡片基本信息解析*/
    public static CardBasicInfo parseCardInfo(String str){
        CardBasicInfo cardInfo=null;
        // Accepts exactly 96 hex characters (48 bytes) and returns null for any other length. All
        // fields are taken at fixed offsets.
        if(str!=null&&str.length()==96){
            cardInfo=new CardBasicInfo();
            cardInfo.setIssuerNum(str.substring(0,4));
            cardInfo.setCityNum(str.substring(4,8));
            cardInfo.setIndustryNum(str.substring(8,12));
            cardInfo.setMerchantsNum(str.substring(12, 16));
            cardInfo.setCardNum(str.substring(16,32));  //卡号
            cardInfo.setMainCardType(str.substring(32,34));  //卡片应用类型
            cardInfo.setChildCardType(str.substring(34,36));  //卡片应用子类型
            cardInfo.setIssueTime(str.substring(36,44));   // 发卡日期
            cardInfo.setPosNum(str.substring(44,50));   //单位顺序号
            cardInfo.setAreaNum(str.substring(50,54));   // 行政区划
            cardInfo.setIsEnable(str.substring(54,56));     // 卡状态
            cardInfo.setKafenType(str.substring(56,58));     //卡分类别
            cardInfo.setCosVersion(str.substring(58, 60));     // 卡操作系统版本号
            cardInfo.setTicketType(str.substring(60, 62));    // 福利类型字
            cardInfo.setSellCardDate(str.substring(62,70));    // 售卡日期
            cardInfo.setSellCallTime(str.substring(70, 76));     // 售卡时间
            cardInfo.setSellerNum(str.substring(76,82));        // 售卡员编号
            cardInfo.setSellPlaceNum(str.substring(82,86));      //售卡点编号
            // The deposit is a single hex byte in hundredths: "64" is 100 and gives "1.0".
            cardInfo.setDeposit(moneyHexToDouble(str.substring(86,88)));  //卡押金
            cardInfo.setValidityDate(str.substring(88,96));      //有效期
        }
        return  cardInfo;
    }
    /*卡片交易记录*/
    public static CardTradeRecord parseTradeRecord(String str){
        // Null or wrong-length input returns this empty record, not null. Null is returned only by
        // the all-ff check below.
        CardTradeRecord record=new CardTradeRecord();
        if(str!=null&&str.length()==46){
            // The 2-byte sequence number is converted from hex to decimal text, and it is set
            // before the null check. Characters 4-9 are not read.
            record.setConsumNum(Integer.parseInt(str.substring(0,4),16)+""); //交易序号
            // This comparison is case-sensitive, so only lowercase "ffffffff" marks the slot as
            // unused and returns null.
            if(str.substring(10, 18).equals("ffffffff")){
                record=null;
            }else{
                record.setTradeSum(moneyHexToDouble(str.substring(10, 18)));     // 交易金额
                record.setTradeType(Integer.parseInt(str.substring(18, 20), 16) + "");            //交易类型
                record.setTerminalMachineNum(str.substring(20, 32));    // 终端机编号
                record.setTradeDate(str.substring(32, 40));          // 交易日期
                record.setTradeTime(str.substring(40, 46));          // 交易时间
            }
        }
        return  record;
    }
    //解析电子现金余额记录  根据电子钱包过程数据中的数据标识或文件内容解析数据(文件中内容第一字节是长度）
    public static ECashRechargeRecord parseECashRechargeRecord(String str){
        ECashRechargeRecord eCashRechargeRecord = new ECashRechargeRecord();
        // An empty string returns an empty record. Null throws, and non-empty input shorter than
        // 88 characters throws on the substrings.
        if (!str.isEmpty()){
            // Characters 0-3 are skipped. Both amounts are 12 decimal digits in hundredths and are
            // stored as decimal strings such as "10.5".
            eCashRechargeRecord.setOldSum(moneyToDouble(str.substring(4,16))+"");  //交易前余额
            eCashRechargeRecord.setNewSum(moneyToDouble(str.substring(16,28))+"");  //交易后余额
            eCashRechargeRecord.setTradeDate(str.substring(28,34));  //交易日期
            eCashRechargeRecord.setTradeTime(str.substring(34,40));  //交易时间
            eCashRechargeRecord.setTerminalCode(str.substring(40,44));  //终端机编号
            eCashRechargeRecord.setMerchantName(str.substring(44,84));  //所属商户名称
            eCashRechargeRecord.setAtc(str.substring(84,88));  //交易序号
        }
        return eCashRechargeRecord;
    }
    //解析电子现金交易记录  根据电子钱包过程数据中的数据标识解析数据(无长度标识）
    public static ECashTradeRecord parseECashTradeRecord(String string){
        // Reads from offset 0 with no length prefix and needs at least 90 characters when
        // non-empty; an empty string returns an empty record.
        ECashTradeRecord eCashTradeRecord = new ECashTradeRecord();
        if(!string.isEmpty()){
            eCashTradeRecord.setTradeDate(string.substring(0,6));  //交易日期
            eCashTradeRecord.setTradeTime(string.substring(6,12));  //交易时间
            eCashTradeRecord.setPermissionMoney(moneyToDouble(string.substring(12,24))+"");  //授权金额
            eCashTradeRecord.setOtherMoney(moneyToDouble(string.substring(24,36))+"");  //其他金额
            eCashTradeRecord.setTerminalCode(string.substring(36,40));  //终端机编号
            eCashTradeRecord.setTradeCurrencyCode(string.substring(40,44));  //交易货币代码
            eCashTradeRecord.setMerchantName(string.substring(44,84));  //商户
            eCashTradeRecord.setTradeType(string.substring(84,86));  //交易类型
            eCashTradeRecord.setAtc(string.substring(86,90));  //交易序号
        }
        return eCashTradeRecord;
    }


    /*分割卡号*/
    public static String splitCardNo(String cardStr,String tag,int length){
        int indexOf=cardStr.indexOf(tag);
        // The result includes the tag itself: for "5A0812345678" with tag "5A08" and length 8 it
        // returns "5A081234". An absent tag makes indexOf -1 and throws.
        String str=cardStr.substring(indexOf,indexOf+length);
        LogUtils.e("splitCardNo:","splitString:"+str);
        return str;
    }

    /*获取值*/
    public static String spliteForNum(String str,String tag,int length){
        int	indexof=str.indexOf(tag);
        // The result starts after the tag and excludes it: the same input as above returns
        // "12345678".
        String resStr=str.substring(indexof+tag.length(), indexof+tag.length()+length);
        LogUtils.e("spliteForNum", "resStr:"+resStr);
        return resStr;
    }
    //解析电子现金卡片基本信息
    public static ECashCardInfo parseECashCardInfo(String str){
        // Characters 4-7 are skipped. A non-empty input needs at least 86 characters.
        ECashCardInfo info =new ECashCardInfo();
        if(!str.isEmpty()){
            info.setIdTag(str.substring(0,4));   //安装id
            info.setExtendAppTag(str.substring(8,10));  //存在扩展应用
            info.setAppLock(str.substring(10,12));  //是否加锁
            info.setIssuerTag(str.substring(12,28)); //发卡方标志
            info.setRegionalCode(str.substring(28,34));   //城市互联互通区域代码
            info.setSupportFinancialAppCode(str.substring(34,38));  //金融应用支持情况
            //cardNumStr中卡号后以f填充
            String cardNumStr=str.substring(38,58);
            // The number ends at the first lowercase 'f'. If the 20 characters hold no 'f',
            // indexOf returns -1 and substring throws.
            String cardNum=cardNumStr.substring(0,cardNumStr.indexOf("f"));
            info.setCardNum(cardNum);  //卡号
            info.setCardFee(str.substring(58,62));  // 卡工本费
            info.setCardSellSchema(str.substring(62,64));  //售卡模式
            info.setMainCardType(str.substring(64,66));  //卡片应用主类型
            info.setChildCardType(str.substring(66,68));  //卡片应用子类型
            info.setSupplyCardTag(str.substring(68,70));  //补卡标志
            info.setCardDiscount(str.substring(70,72));  //卡片折扣类型
            info.setAreaCode(str.substring(72,76));  //行政区划
            info.setAppendProperty(str.substring(76,80));  //附加属性
            info.setPrivilegeIndate(str.substring(80,86));  //优惠有效期
        }
        return info;
    }
    //解析电子钱包卡片基本信息
    public static CardPreRechargeData parseEWalletCardData(String str){
        CardPreRechargeData data = new CardPreRechargeData();
        if(!str.isEmpty()){
            // The balance and other values stay as raw hex text. A non-empty input needs at least
            // 32 characters.
            data.setBalance(str.substring(0,8));  //电子钱包余额
            data.setOnlineTradeNum(str.substring(8,12));  //联机交易序号
            data.setPwdVersion(str.substring(12,14));   //电子钱包密钥版本
            data.setAlgorithmTag(str.substring(14,16));  //算法标识
            data.setPseudoRandomNumber(str.substring(16,24)); //伪随机数
            data.setMac1(str.substring(24,32));  //圈存MAC1
        }
        return data;
    }
    //金额类型转换--10进制转16进制(必须要以10为底才能转)
    public static String money10ToHex(String str){
        // Takes decimal text in whole units and converts it to hundredths. Math.round absorbs
        // floating error: 0.29*100 is 28.999999999999996, which rounds to 29.
        double douMoney=100*Double.parseDouble(str);
        // 返回四个字节
        String hexString = Integer.toString((int)Math.round(douMoney), 16);
        // Left-pads the lowercase hex to 8 characters: "10.5" gives 1050, which is "41a", which
        // becomes "0000041a". Longer values are not trimmed.
        int pandLength = 8-hexString.length();
        for(int i=0;i<pandLength;i++){
            hexString="0"+hexString;
        }
        return hexString;
    }
    //金额数字转字符串12位（不足12位补0左),两位小数转为整形减少精度区报错
    public static String moneyTo12String(double money,int value){
        //先乘再加String+""转换避免精度差问题 如  402.38转 String后为402.3799999999999
        String amt=(long)(100*money+0.5d)+"";
        // value is the target width, not always 12. Adding 0.5 before the long cast rounds 402.38
        // to 40238 hundredths; with width 12 that gives "000000040238". Wider numbers are not
        // trimmed.
        int pandLength=value-amt.length();
        for(int i=0;i<pandLength;i++){
            amt="0"+amt;
        }
        return amt;
    }
    /*组装58域  cardNum:卡号 balance:余额 qcMoney:圈存金额 rechargeDate :充值日期 rechargeTime:交易时间*/
    public static String getField58(CardPreRechargeData data,String cardNum,double balance,double qcMoney,String rechargeDate,String rechargeTime){
        // Fields are concatenated in a fixed order with no separators. Balance and load amount are
        // decimal digits in widths 6 and 8, not hex. The whole string is uppercased at the end.
        String field58 = cardNum + data.getPseudoRandomNumber() +data.getOnlineTradeNum()
                + moneyTo12String(balance, 6)
                + moneyTo12String(qcMoney,8)
                + "02000002" + "000011" //交易类型，终端机编号
                +data.getMac1()+rechargeDate + rechargeTime;
        return field58.toUpperCase();
    }
    /*组装电子现金58域  rechargeDate :充值日期*/
    public static String getCashField58(CashCardPreRechargeDate data,String rechargeDate){
        // Concatenates MAC1, the literal "80", issuer application data, the transaction counter,
        // the date, the literal "01" and the interaction feature, then uppercases the result.
        String field58 =data.getMac1()+"80"+data.getIssuerAppData()+data.getOnlineTradeNum()
                +rechargeDate+"01"+data.getAppInteractFeature();
        return field58.toUpperCase();
    }
    //组装63域 mainCardType 卡首类型...areaCode  行政区划代码 交易原因代码默认为“00000011” rechargeMoney交易金额
    public static String getCashField63(ECashCardInfo info,String balance,String rechargeMoney){
        // The final field is the sum of balance and rechargeMoney as 6-digit hundredths: "10.00"
        // and "5.50" add to 15.5, giving "001550".
        String field63="999"+info.getMainCardType()+info.getChildCardType()+info.getAppendProperty()+
                info.getPrivilegeIndate()+info.getAreaCode()+"00000011"+getMoneySum(balance, rechargeMoney);
        return field63.toUpperCase();
    }
    /*获取圈存结果报文58域*/
    public static String getCashRechargeResultField58(CashCardPreRechargeDate data,String retCode){
        // The date comes from the static NfcCardOperateManager.tradeDate, so the result depends on
        // whatever value that field holds when this is called.
        String field58 =data.getMac1()+data.getIssuerAppData()+data.getOnlineTradeNum()+ NfcCardOperateManager.tradeDate+
                "7c00"+retCode;
        return field58.toUpperCase();
    }
    //第二次AC返回数据解析
    public static CashCardPreRechargeDate getCashRechargeResultData(String secondGacRes){
        CashCardPreRechargeDate data=new CashCardPreRechargeDate();
        // Fixed offsets into the response hex: characters 6-9 hold the transaction counter and
        // characters 10-25 the 8-byte MAC1. Input needs at least 64 characters.
        data.setMac1(secondGacRes.substring(10,26));
        data.setOnlineTradeNum(secondGacRes.substring(6,10));
        // Characters 26-63 are 38 characters, so StringTo64 appends 26 spaces.
        data.setIssuerAppData(StringTo64(secondGacRes.substring(26, 64)));
        return  data;
    }
    //数据不足64位以空格补齐
    public static String  StringTo64(String string){
       // Right-pads with spaces to 64 characters; strings of 64 or more are returned unchanged.
       int pandLength = 64-string.length();
        for(int i=0;i<pandLength;i++){
            string=string+" ";
        }
        return string;
    }
    //两字符串金额相加转12位长度字符串
    public static String getMoneySum(String money1,String money2){
        // Both arguments are decimal text in whole units, parsed as doubles, and the sum is
        // written as 6-digit hundredths.
        double douMoney1=Double.parseDouble(money1);
        double douMoney2=Double.parseDouble(money2);
        double moneySum=douMoney1+douMoney2;
        return moneyTo12String(moneySum, 6);
    }
    //获取100个“0”的字符串
    public static String get0To100(){
        // Builds 100 '0' characters one at a time; getFTo100 does the same with 'F'.
        String string="";
        for(int i=0;i<100;i++){
            string=string+"0";
        }
        return string;
    }
    //获取100个“F”字符串
    public  static String getFTo100(){
        String string="";
        for(int i=0;i<100;i++){
            string=string+"F";
        }
        return string;
    }
    //获取GPO指令，从9F38标签分解  //firString:首次获取PPSE；qcMoney:圈存金额；date:交易日期；time:交易时间
    public static String getGpoApdu(String firString,String qcMoney,String date,String time){
        // The search is for the lowercase tag "9f38", so the response must be lowercase hex for it
        // to be found.
        int	indexof=firString.indexOf("9f38");
        String lenTag=firString.substring(indexof+4,indexof+6);
        // The byte after the tag is the list length in bytes; doubling it gives hex characters, so
        // "0c" becomes 24.
        int allTagLen=Integer.parseInt(lenTag,16)*2;
        int indexOfAllTag=firString.indexOf("9f38"+lenTag);
        LogUtils.e("CommonMesthods", "indexof:"+indexof+"===lenTag:"+lenTag+"===allTagLen:"+allTagLen+"==indexOfAllTag:"+indexOfAllTag);
        // Takes the tag-and-length list that follows the tag and its length byte.
        String allTag=firString.substring(indexOfAllTag+6, indexof+6+allTagLen);
        String gpoApduData=getGpoData(allTag,qcMoney, date,  time);
        // The values are wrapped in template tag 83 with a one-byte length. A 20-byte value string
        // becomes "8314" plus the data, 22 bytes in all.
        String gpoApduDataLenStr=Int2HexStr(gpoApduData.length()/2,2);
        gpoApduData="83"+gpoApduDataLenStr+gpoApduData;
        String gpoApduLenStr=Int2HexStr(gpoApduData.length()/2,2);
        // Builds the GET PROCESSING OPTIONS header 80 A8 00 00 and appends Lc: with 22 bytes of
        // data, Lc is "16". Lengths from Int2HexStr are uppercase, so the result mixes cases.
        return "80a80000"+gpoApduLenStr+gpoApduData;
    }
    //组装getGpoApduData
    public static String getGpoData(String alltag,String qcMoney,String date,String time){
        // For each known tag found in alltag, the tag's position is mapped to a fixed-length
        // value. Sorting the positions then emits the values in the order the card listed the
        // tags. Lengths in the list are not read; each value has its own hard-coded width.
        String gpoData="";
        // HashMap iteration order is unspecified, which is why the keys are sorted before
        // concatenating.
        Map<Integer,String> map = new HashMap<Integer,String>();
        //9f66
        int index9f66=alltag.indexOf("9f66");
        // Only tags listed in alltag are added. A requested tag missing from this set gets no
        // value at all.
        String tag9f66="40000000";
        if(index9f66!=-1){
            map.put(index9f66, tag9f66);
        }
        //9f02
        int index9f02=alltag.indexOf("9f02");
        // The amount is qcMoney, given in whole units, written as 12 digits of hundredths: "10.5"
        // becomes "000000001050".
        String tag9f02=moneyTo12String(Double.parseDouble(qcMoney), 12);
        if(index9f02!=-1){
            map.put(index9f02, tag9f02);
        }
        //9f03
        int index9f03=alltag.indexOf("9f03");
        String tag9f03="000000000000";
        if(index9f03!=-1){
            map.put(index9f03, tag9f03);
        }

        //9f1a
        int index9f1a=alltag.indexOf("9f1a");
        String tag9f1a="0156";
        if(index9f1a!=-1){
            map.put(index9f1a, tag9f1a);
        }
        //95
        int index95=alltag.indexOf("95");
        String tag95="0000000000";
        if(index95!=-1){
            map.put(index95, tag95);
        }
        //5f2a
        int index5f2a=alltag.indexOf("5f2a");
        String tag5f2a="0156";
        if(index5f2a!=-1){
            map.put(index5f2a, tag5f2a);
        }
        //9a
        int index9a=alltag.indexOf("9a");
        String tag9a=date;
        if(index9a!=-1){
            map.put(index9a, tag9a);
        }
        //9f21
        int index9f21=alltag.indexOf("9f21");
        String tag9f21=time;
        if(index9f21!=-1){
            map.put(index9f21, tag9f21);
        }
        //9c
        int index9c=alltag.indexOf("9c");
        String tag9c="00";
        if(index9c!=-1){
            map.put(index9c, tag9c);
        }
        //9f37
        int index9f37=alltag.indexOf("9f37");
        String tag9f37="88888888";
        if(index9f37!=-1){
            map.put(index9f37,tag9f37);
        }
        //df60
        int indexdf60=alltag.indexOf("df60");
        String tagdf60="00";
        if(indexdf60!=-1){
            map.put(indexdf60, tagdf60);
        }
        //将key整型放到一个List中
        Set<Integer> integers=map.keySet();
        ArrayList<Integer> integerList = new ArrayList<Integer>();
        int[] positions=new int[map.size()];
        //将key从set集合取出放到listinteger中
        for(Integer i:integers){
            integerList.add(i);
            LogUtils.e("CommonMethods", "getGpoData:==key:"+i+"==value:"+map.get(i));
        }
        //将listinteger转成数组int[] positions,方便冒泡排序
        for(int i=0;i<integerList.size();i++){
            positions[i]=integerList.get(i);
        }
        bubblesort(positions);
        //根据key排序各个拼成取出真正的data字串
        for(int i:positions){
            // Appends each value in ascending position order. For positions {0, 6, 12} holding
            // 9f66, 9f02 and 9a, the output is 40000000, then the amount, then the date.
            gpoData=gpoData+map.get(i);
        }
        return gpoData;
    }
    //冒泡排序
    public static void bubblesort(int a[])
    {
        // Sorts ascending in place. Each outer pass moves the smallest remaining value down to
        // index i, so {8, 0, 4} becomes {0, 4, 8}.
        int i,j;
        for(i=0;i<a.length;i++)//比较的轮数
        {
            for(j=a.length-1;j>i;j--)
            {
                if(a[j]<a[j-1])//比较两元素
                {
                    int temp=a[j];//两元素交换
                    a[j]=a[j-1];
                    a[j-1]=temp;
                }
            }
        }
    }
    //生成指定长度随机数
    public static String yieldHexRand( int len) {

        // Like yieldHexRand(), but len counts bytes, so the output has len*2 characters; len 4
        // gives 8 characters and len 0 gives "".
        StringBuilder strBufHexRand = new StringBuilder( );
        SecureRandom rand = new SecureRandom( );

        char[] charArrayHexNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9',
                '0', 'A', 'B', 'C', 'D', 'E', 'F' };

        int index = 0;
        // As before, only the first character is redrawn until it is not '0'.
        for (int i = 0; i < len*2; i++) {
            index = rand.nextInt( 16 );
            if (i == 0)
                while (charArrayHexNum[index] == '0')
                    index = rand.nextInt( 16 );

            strBufHexRand.append( charArrayHexNum[index] );
        }
        return strBufHexRand.toString( );
    }

//获取卡类型
public static String getCardTypeText(String mainCardType, String childCardType) {
    // An unknown main type, or an unknown child type under "01" or "02", leaves this empty string.
    // Only main type "00" has a default label. Matching is case-sensitive, so "2a" does not match
    // "2A", and a null argument throws in the switch.
    String cardTypeText = "";
    switch (mainCardType) {
        case "00":
            switch (childCardType) {
                case "00":
                    cardTypeText = "市民卡通用卡";
                    break;
                case "01":
                    cardTypeText = "市民卡志愿者卡";
                    break;
                case "02":
                    cardTypeText = "市民卡公务员卡";
                    break;
                case "03":
                    cardTypeText = "市民卡教职工卡";
                    break;
                case "04":
                    cardTypeText = "市民卡志愿者卡";
                    break;
                case "05":
                    cardTypeText = "市民卡公务员卡";
                    break;
                case "06":
                    cardTypeText = "市民卡工会卡";
                    break;
                case "07":
                    cardTypeText = "市民卡居民健康卡";
                    break;
                case "08":
                    cardTypeText = "市民卡居民健康卡";
                    break;
                case "09":
                    cardTypeText = "市民卡定制卡";
                    break;
                case "10":
                    cardTypeText = "银行市民卡";
                    break;
                case "11":
                    cardTypeText = "银行市民卡";
                    break;
                case "12":
                    cardTypeText = "银行市民卡";
                    break;
                case "20":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "21":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "22":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "23":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "24":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "25":
                    cardTypeText = "市民卡移动支付卡";
                    break;
                case "26":
                    cardTypeText = "银行手机市民卡";
                    break;
                case "27":
                    cardTypeText = "银行手机市民卡";
                    break;
                case "28":
                    cardTypeText = "银行手机市民卡";
                    break;
                case "29":
                    cardTypeText = "银行手机市民卡";
                    break;
                case "2A":
                    cardTypeText = "银行手机市民卡";
                    break;
                case "2B":
                    cardTypeText = "银行手机市民卡";
                    break;
                // Any other child code under main type "00" gets the generic label.
                default:
                    cardTypeText = "市民卡";
                    break;
            }
            break;
        case "01":
            switch (childCardType) {
                case "00":
                    cardTypeText = "市民卡特惠学生卡";
                    break;
                case "01":
                    cardTypeText = "市民卡低保户卡";
                    break;
            }
            break;
        case "02":
            switch (childCardType) {
                case "00":
                    cardTypeText = "市民卡老年卡";
                    break;
                case "01":
                    cardTypeText = "市民卡爱心卡";
                    break;
                case "02":
                    cardTypeText = "市民卡军烈属卡";
                    break;
                case "03":
                    cardTypeText = "市民卡离休干部卡";
                    break;
            }
            break;
        default:
            break;
    }
    return cardTypeText;
}
    //获取电子钱包卡类型
    public static String getCardTypeText_wallet(String mainCardType, String childCardType) {
    // Any code pair not listed keeps this default label.
    String cardTypeText = "甬城通普惠卡";
    // Only the child type is uppercased, so "a5" matches "A5". The main type must be exactly "80".
    String s = childCardType.toUpperCase();
    switch (mainCardType) {
        case "80":
            switch (s) {
                case "01":
                    cardTypeText = "甬城通普惠卡";
                    break;
                case "30":
                    cardTypeText = "甬城通互联互通卡";
                    break;
                case "A5":
                    cardTypeText = "甬城通特惠卡";
                    break;
                case "A4":
                    cardTypeText = "甬城通特惠学生卡";
                    break;
                case "B5":
                    cardTypeText = "甬城通免费乘车卡";
                    break;
                case "A2":
                    cardTypeText = "甬城通普惠卡";
                    break;
                case "A3":
                    cardTypeText = "甬城通普惠卡";
                    break;
            }
            break;
        default:
            break;
    }
    return cardTypeText;
}
//校验字符串日期大小 通过最后长度判断是yyyyMMdd还是yyMMdd
    public static boolean checkTime(String validTime){
        // Returns true when the date is today or later and false when it is earlier. Only lengths
        // 6 and 8 are accepted; any other length returns false.
        boolean isUse=true;
        if(validTime.length()==6){
            LogUtils.e("CommonMethods", "validTime:"+validTime+"===yyMMdd:"+CommonMethods.getyyMMdd());
            // Comparing the dates as integers follows calendar order because both sides use the
            // same fixed-width pattern. "991231" versus today's yyMMdd is one example. Non-numeric
            // input throws NumberFormatException.
            if((Integer.parseInt(validTime))<(Integer.parseInt(CommonMethods.getyyMMdd()))){
                isUse=false;
            }
        }else if(validTime.length()==8){
            LogUtils.e("CommonMethods", "validTime:"+validTime+"===yyyyMMdd:"+CommonMethods.getyyyyMMdd());
            if((Integer.parseInt(validTime))<(Integer.parseInt(CommonMethods.getyyyyMMdd()))){
                isUse=false;
            }
        }else{
            isUse=false;
        }
        return isUse;
    }


    /*字串长度不小于length时去掉首字符*/
    public static String subGetString(String str,int length){
     // Drops the first character only when the string has at least length characters: "0123" with
     // length 4 gives "123", and "012" with length 4 is returned unchanged.
     if(str.length()>=length){
         return str.substring(1,str.length());
     }
     return str;
    }
}
