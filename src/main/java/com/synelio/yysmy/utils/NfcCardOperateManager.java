/*
 * Drives a contactless card over an IsoDep channel by exchanging hex-string commands. Each method
 * builds a command, sends it through sendApdu, checks that the reply ends with 9000, strips that
 * status and hands the rest to CommonMethods parsers. Some flows select files 3F00/3F01 and read
 * records or flags; others run an application-selected load sequence. The load steps share static
 * fields: getGpoRes sets tradeDate and tradeTime, getFirstGacRes sets qcMoney and noPreditNo, and
 * sendSecondGac reads all four, so they must run in that order in one card session. connect must
 * come before any exchange, and close ends it.
 */
package com.synelio.yysmy.utils;

import android.nfc.tech.IsoDep;

import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardPreRechargeData;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.CashCardPreRechargeDate;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.ECashTradeRecord;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NfcCardOperateManager {
	private static final String TAG = "NfcCardOperateManager";
	/**
	 * Source of the 4-byte value sent in tag 9F37 of the first GAC; that value is kept in
	 * noPreditNo so the second GAC can send it again.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * 卡片的连接
	 */
	private IsoDep isodep;
	/**
	 * Static, so every instance shares it; the last getFirstGacRes call sets it, and sendSecondGac
	 * reads it.
	 */
	public static String qcMoney = "";
	// 交易日期，格式为年月日(YYMMDD)
	public static String tradeDate = "";
	// 交易时间，格式为时分秒(HHMMSS)
	public static String tradeTime = "";
	// 不可预知数
	public static String noPreditNo = "";
	
	/**
	 * 卡片操作管理类构造函数
	 * @param isodep 卡片的信道
	 */
	public NfcCardOperateManager(IsoDep isodep) {
		// The channel is only stored here; connect must be called before the first sendApdu.
		this.isodep = isodep;
	}
	
	/**
	 * 建立连接
	 * @throws IOException
	 */
	public void connect() throws IOException{
		isodep.connect();
	}
	
	public String sendApdu(String apdu) throws IOException{
		// The hex command is turned into bytes, and the reply is turned back into hex, so callers
		// match status words as text. Checks such as "6a83" and "534b" depend on the letter case
		// that bytesToHex produces.
		byte[] resByte = isodep.transceive(CommonMethods.str2bytes(apdu));
		if (resByte != null) {
			return CommonMethods.bytesToHex(resByte);
		}
		// Null is returned when transceive gives no array; callers that test for null treat it as
		// failure.
		return null;
	}
	
	public void close() throws IOException{
		isodep.close();
	}
	
	/**
	 * 判断是否是NOC的卡
	 * @param aid 要选择的aid数据
	 * @return 是则返回true，不是则返回false
	 * @throws IOException
	 */
	public boolean checkCardType_noc(String aid) throws IOException{
		// aid is a full select command sent as it is; only the trailing status 9000 decides the
		// result.
		String responseStr = sendApdu(aid);
		LogUtils.e("checkCardType_noc", responseStr);
		if (responseStr.endsWith("9000")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取电子现金余额
	 * @return
	 * @throws IOException 
	 */
	public double getECashBalance_noc() throws IOException{
		
		double money = -1;
		
		String apdu = "80CA9F7909";
		
		String responseStr = sendApdu(apdu);
		LogUtils.e("responseStr:", "responseStr:" + responseStr);
		
		// On success, the value after tag 9f79 is cut out and converted; any other status keeps
		// the -1 sentinel.
		if (responseStr.endsWith("9000")) {
			
			String balanceStr = BaseUtil.splitString(responseStr, "9f79");
			money = CommonMethods.moneyToDouble(balanceStr);
		}
		return money;
	}
	
	/**
	 * 获取电子现金有效期
	 * @return
	 * @throws IOException
	 */
	public String getECashCardValid() throws IOException{
		String apdu = "00b2011400";
		
		String validTime = "";
		String responseStr = sendApdu(apdu);
		LogUtils.e(TAG, "responseStr:" + responseStr);
		
		if (null != responseStr && responseStr.endsWith("9000")) {
			// The byte after 5f24 is the length. For example, "03" gives 3*2 = 6 hex chars, which
			// are read after "5f2403". A non-9000 reply leaves the empty string.
			String strLen = CommonMethods.spliteForNum(responseStr, "5f24", 2);
			LogUtils.e(TAG, "strlen:" + strLen);
			validTime = CommonMethods.spliteForNum(responseStr, "5f24" + strLen, Integer.parseInt(strLen, 16) * 2);
			LogUtils.e(TAG, "validTime:" + validTime);
		}
		
		
		return validTime;
	}
	
	/**
	 * 获取NOC电子现金卡基本信息
	 * @param aid 选择应用的指令
	 * @return 返回电子现金卡基本信息类
	 * @throws IOException
	 */
	public ECashCardInfo getEcashCardInfo_noc(String aid) throws IOException{
		
		ECashCardInfo cardInfo = null;
		
		//选择应用
		String responseStr = sendApdu(aid);
		
		// The info command is sent only if selection succeeds, so this returns null on failure,
		// while getCashCardInfo itself returns an empty object.
		if (null != responseStr && responseStr.endsWith("9000")) {
			cardInfo = getCashCardInfo();
		}
		
		return cardInfo;
	}
	
	/**
	 * 获取电子现金卡基本信息
	 * @return 返回电子现金卡基本信息类
	 * @throws IOException
	 */
	public ECashCardInfo getCashCardInfo() throws IOException{
		// Made up front, so a non-9000 reply returns an unfilled object rather than null.
		ECashCardInfo info = new ECashCardInfo();
		String apdu = "80B400D0022601";
		
		String responseStr = sendApdu(apdu);
		if (responseStr.endsWith("9000")) {
			// Dropping the last four hex chars removes the two status bytes and leaves only the
			// data for the parser.
			String cardInfo = responseStr.substring(0, responseStr.length() - 4);
			LogUtils.e("cardNo:","卡号："+cardInfo);
			info = CommonMethods.parseECashCardInfo(cardInfo);
		}
		
		return info;
	}
	
	
	
	/**
	 * 判断卡是否被锁
	 * @return 卡被锁则返回true，否则返回false
	 * @throws IOException
	 */
	public boolean cardIsLock() throws IOException{
		// File 3F00 is selected first; the record read runs only if that succeeds, and any failure
		// reports not locked.
		String apdu = "00a40000023f00";
		String response = sendApdu(apdu);
		
		if (response.endsWith("9000")) {
			apdu = "00B203D410";
			
			response = sendApdu(apdu);
			
			LogUtils.e("NFCcardOperteManager", "response:" + response);
			
			// The lock state comes from the reply's first two bytes matching 534b, not from its
			// status word.
			if (response.startsWith("534b")) {
				return true;
			}
			
		}
		
		return false;
	}
	
	public String getOnlineTradeNum() throws IOException{
		String str = "";
		
		String apdu = "80CA9F3600";
		String response = sendApdu(apdu);
		LogUtils.e("NFCcardOperteManager", "response:" + response);
		
		if (response.endsWith("9000")) {
			// Reads the one-byte length after 9f36. For example, "02" gives 2*2 = 4 hex chars
			// after "9f3602" as the result. Any other status returns an empty string.
			String numLength = CommonMethods.spliteForNum(response, "9f36", 2);
			str = CommonMethods.spliteForNum(response, "9f36" + numLength, Integer.parseInt(numLength, 16) * 2);
			LogUtils.e("NFCcardOperteManager", "str:" + str);
		}
		
		return str;
	}
	
	/**
	 * 获取电子现金充值记录
	 * @return
	 * @throws IOException
	 */
	public List<ECashRechargeRecord> getECashRechargeRecord_noc() throws IOException{
		
		List<ECashRechargeRecord> lists = new ArrayList<>();
		
		// Reads at most ten records. The loop stops early only when the reply is exactly 6a83;
		// other non-9000 replies skip that record and the loop goes on.
		for (int i = 1; i <= 10; i++) {
			String apdu;
			// The record number is padded to two hex digits, so i = 10 gives "0a" and the command
			// 00b20a6400.
			if (i < 16) {
				apdu = "00b20" + Integer.toHexString(i) + "6400";
			}else {
				apdu = "00b2" + Integer.toHexString(i) + "6400";
			}
			
			
			String responseStr = sendApdu(apdu);
			LogUtils.e("apdu:", "apdu:" + apdu);
			LogUtils.e("responseStr", "responseStr:" + responseStr);
			
			if (responseStr.equals("6a83")) {
				break;
			}else if (responseStr.endsWith("9000")) {
				String rechargeString = responseStr.substring(0, responseStr.length() - 4);
				lists.add(CommonMethods.parseECashRechargeRecord(rechargeString));
			}
		}
		
		return lists;
	}
	
	/**
	 * 获取电子现金消费记录
	 * @return
	 * @throws IOException
	 */
	public List<ECashTradeRecord> getECashTradeRecord_noc() throws IOException{
		
		List<ECashTradeRecord> lists = new ArrayList<>();
		
		// There is no upper bound: the loop runs until the reply is null or any status other than
		// 9000, so it relies on the card rejecting a record past the end.
		for (int i = 1;; i++) {
			String apdu;
			if (i < 16) {
				apdu = "00b20" + Integer.toHexString(i) + "5c2d";
			}else {
				apdu = "00b2" + Integer.toHexString(i) + "5c2d";
			}
			
			LogUtils.e("apdu:", "apdu:" + apdu);
			String responseStr = sendApdu(apdu);
			LogUtils.e("responseStr", "responseStr:" + responseStr);
			
			if (null == responseStr) {
				break;
			}else if (responseStr.endsWith("9000")) {
				String rechargeString = responseStr.substring(0, responseStr.length() - 4);
				ECashTradeRecord tradeRecord = CommonMethods.parseECashTradeRecord(rechargeString);
				
				// Only records whose trade type is "00" are kept; calling equals on the literal
				// also drops records whose type is null.
				if ("00".equals(tradeRecord.getTradeType())) {
					lists.add(tradeRecord);
				}
			}else {
				break;
			}
		}
		
		return lists;
	}
	

	/**
	 * 判断停车缴费功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eCashParkEnable_noc() throws IOException{
		String apdu = "80b400c0022401";
		String responseStr = sendApdu(apdu);
		// Presence is judged only from the status word of one command; none of these four checks
		// reads the returned data.
		return responseStr.endsWith("9000");
	}
		
	/**
	 * 判断公交交易功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eCashBusEnable_noc() throws IOException{
		String apdu = "80b400b0022201";
		String responseStr = sendApdu(apdu);
		return responseStr.endsWith("9000");
	}
	
	/**
	 * 判断地铁交易功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eCashMetroEnable_noc() throws IOException{
		String apdu = "80b400a8022101";
		String responseStr = sendApdu(apdu);
		return responseStr.endsWith("9000");
	}
	
	/**
	 * 判断米表交易功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eCashMiBiaoEnable_noc() throws IOException{
		String apdu = "80b400c0022405";
		String responseStr = sendApdu(apdu);
		return responseStr.endsWith("9000");
	}
	
	/**
	 * 查询卡片余额
	 * @return 返回卡片余额，查询失败返回-1
	 * @throws IOException
	 */
	public double getCardBalance_noc() throws IOException{
		
		// -1 is returned if any of the three steps fails; each command is sent only after the one
		// before it ends in 9000.
		double money = -1;
		
		String selectAID = "00A40000023F00";
		String response = sendApdu(selectAID);
		
		if (response.endsWith("9000")) {
			selectAID = "00A40000023F01";
			
			response = sendApdu(selectAID);
			
			LogUtils.e(TAG, "selectApp response: " + response);
			
			if (response.endsWith("9000")) {
				selectAID = "805C000204";
				
				response = sendApdu(selectAID);
				
				LogUtils.e(TAG, "getBalance response: " + response);
				
				if (response.endsWith("9000")) {
					
					money = CommonMethods.convertResToBalance(response);
				}
				
			}
		}
		
		return money;
	}
	
	/**
	 * 获取NOC卡基本信息
	 * @return 返回卡基本信息类
	 * @throws IOException
	 */
	public CardBasicInfo getCardNumber_noc() throws IOException{
		String selectAID = "00A40000023F00";
		String response = sendApdu(selectAID);
		
		CardBasicInfo info = null;
		
		// Null is returned when either the select or the read fails.
		if (response != null && response.endsWith("9000")) {
			selectAID = "00b0850000";
			
			response = sendApdu(selectAID);
			if (response.endsWith("9000")) {
				String cardNo = response.substring(0, response.length() - 4);
				LogUtils.e("cardNo:", "卡号："+cardNo);
				info = CommonMethods.parseCardInfo(cardNo);
			}
			
		}
		
		return info;
	}
	
	/**
	 * 判断所有交易功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eWalletIsAllEnable() throws IOException{
		
		boolean isAllEnable = false;
		
		String selectAID = "00A40000023F01";
		
		String response = sendApdu(selectAID);
		
		if (response.endsWith("9000")) {
			selectAID = "00b0950000";
			
			response = sendApdu(selectAID);
			
			LogUtils.e("NfcCardOperationManager", "all:" + response);
			
			if (response.endsWith("9000")) {
				
				LogUtils.e("NfcCardOperationManager", "all:" + response.substring(20, 24));
				// Hex chars 20 to 23, that is bytes 10 and 11 of the reply, must equal 3150.
				isAllEnable = "3150".equals(response.substring(20, 24));
			}
		}
		
		return isAllEnable;
	}
	
	/**
	 * 判断自行车交易功能是否存在
	 * @return 存在返回true，否则返回false
	 * @throws IOException
	 */
	public boolean eWalletBicycleIsEnable() throws IOException{
		boolean isEnable = false;
		
		String selectAID = "00A40000023F00";
		
		String response = sendApdu(selectAID);
		
		if (response.endsWith("9000")) {
			selectAID = "00b0860000";
			
			response = sendApdu(selectAID);
			
			LogUtils.e("NfcCardOperationManager", "bicycle:" + response);
			
			if (response.endsWith("9000")) {
				
				LogUtils.e("NfcCardOperationManager", "bicycle:" + response.substring(18, 22));
				// Hex chars 18 to 21, that is bytes 9 and 10 of the file read under 3F00, must
				// equal 0400.
				isEnable = "0400".equals(response.substring(18, 22));
			}
		}
		
		return isEnable;
	}
	
	/**
	 * 获取联机交易记录
	 * @return
	 * @throws IOException
	 */
	public List<CardTradeRecord> getRechargeRecord_noc() throws IOException{
		List<CardTradeRecord> rechargeRecords = new ArrayList<CardTradeRecord>();
		String apdu = "00A40000023F01";
		
		String responseStr = sendApdu(apdu);
		LogUtils.e("apdu:", "apdu:" + apdu);
		LogUtils.e("responseStr", "responseStr:" + responseStr);
		
		// If 3F01 cannot be selected, an empty list is returned and no records are read.
		if (null == responseStr || !responseStr.endsWith("9000")) {
			return rechargeRecords;
		}
		
		for (int i = 1; i <= 10; i++) {
			if (i < 16) {
				apdu = "00b20" + Integer.toHexString(i) + "d400";
			}else {
				apdu = "00b2" + Integer.toHexString(i) + "d400";
			}
			
			responseStr = sendApdu(apdu);
			LogUtils.e("apdu:", "apdu:" + apdu);
			LogUtils.e("responseStr", "responseStr:" + responseStr);
			
			
			// Uses the same ten-record cap and 6a83 stop as the cash recharge reader; records the
			// parser returns as null are left out.
			if (responseStr.equals("6a83")) {
				break;
			}else if (responseStr.endsWith("9000")) {
				String rechargeString = responseStr.substring(0, responseStr.length() - 4);
				CardTradeRecord record = CommonMethods.parseTradeRecord(rechargeString);
				if (null != record) {
					rechargeRecords.add(record);
				}
				
			}
		}
		
		return rechargeRecords;
	}
	
	/**
	 * 获取本地交易记录
	 * @return
	 * @throws IOException
	 */
	public List<CardTradeRecord> getLocalTradeRecord_noc() throws IOException{
		List<CardTradeRecord> records = new ArrayList<CardTradeRecord>();
		
		String apdu = "00A40000023F01";
		
		String responseStr = sendApdu(apdu);
		LogUtils.e("apdu:", "apdu:" + apdu);
		LogUtils.e("responseStr", "responseStr:" + responseStr);
		
		// The check at the top of the loop first tests the 3F01 select reply, then each later
		// read. Records 1, 2, 3 and on are read with no cap until the first null or non-9000
		// reply.
		for (int i = 1;; i++) {

			if (null == responseStr || !responseStr.endsWith("9000")) {
				break;
			}
			
			if (i < 16) {
				apdu = "00b20" + Integer.toHexString(i) + "c400";
			}else {
				apdu = "00b2" + Integer.toHexString(i) + "c400";
			}
			
			LogUtils.e("apdu:", "apdu:" + apdu);
			responseStr = sendApdu(apdu);
			LogUtils.e("responseStr", "responseStr:" + responseStr);
			
			if (null == responseStr || !responseStr.endsWith("9000")) {
				break;
			}else if (responseStr.endsWith("9000")) {
				String recordString = responseStr.substring(0, responseStr.length() - 4);
				CardTradeRecord record = CommonMethods.parseTradeRecord(recordString);
				if (null != record) {
					records.add(record);
				}
			}
			
		}
		
		return records;
	}
	
	/**
	 * 获取外出交易记录
	 * @return
	 * @throws IOException
	 */
	public List<CardTradeRecord> getOutboundTradeRecord_noc() throws IOException{
		List<CardTradeRecord> records = new ArrayList<CardTradeRecord>();
		
		String apdu = "00A40000023F01";
		
		String responseStr = sendApdu(apdu);
		LogUtils.e("apdu:", "apdu:" + apdu);
		LogUtils.e("responseStr", "responseStr:" + responseStr);
		
		for (int i = 1;; i++) {
			
			if (null == responseStr || !responseStr.endsWith("9000")) {
				break;
			}
			
			if (i < 16) {
				// Same loop as getLocalTradeRecord_noc, but it reads the records addressed by 84
				// in P2 instead of c4.
				apdu = "00b20" + Integer.toHexString(i) + "8400";
			}else {
				apdu = "00b2" + Integer.toHexString(i) + "8400";
			}
			
			LogUtils.e("apdu:", "apdu:" + apdu);
			responseStr = sendApdu(apdu);
			LogUtils.e("responseStr", "responseStr:" + responseStr);
			
			if (null == responseStr || !responseStr.endsWith("9000")) {
				break;
			}else if (responseStr.endsWith("9000")) {
				String recordString = responseStr.substring(0, responseStr.length() - 4);
				CardTradeRecord record = CommonMethods.parseTradeRecord(recordString);
				if (null != record) {
					records.add(record);
				}
			}
			
		}
		
		return records;
	}
	
	
	/**
	 * 电子钱包获取圈存准备数据
	 * @param jyje 交易的金额
	 * @return
	 * @throws IOException 
	 */
	public CardPreRechargeData getEWallCardData_noc(String jyje) throws IOException{
		
		String pinApdu = "0020000003596872";
		
		// This command must succeed before the load request is built; otherwise null is returned.
		String responseStr = sendApdu(pinApdu);
		LogUtils.e("getEWallCardData_noc", "responseStr:" + responseStr);
				
		if (null == responseStr || !responseStr.endsWith("9000")) {
			return null;
		}
		
		// Lc 0B means 11 data bytes: one byte 01, the amount, and six fixed bytes. So money10ToHex
		// must give 4 bytes (8 hex chars) for the length to match.
		pinApdu = "805000020B" + "01" + CommonMethods.money10ToHex(jyje) + "000002000011";
		
		LogUtils.e("getEWallCardData_noc", "apdu:" + pinApdu);
		responseStr = sendApdu(pinApdu);
		LogUtils.e("getEWallCardData_noc", "responseStr:" + responseStr);
				
		if (responseStr.endsWith("9000")) {
			String dataString = responseStr.substring(0, responseStr.length() - 4);
			return CommonMethods.parseEWalletCardData(dataString);
		}
		
		return null;
	}
	
	/**
	 * 电子钱包写卡
	 * @param date
	 * @param time
	 * @param mac2
	 * @return
	 * @throws IOException
	 */
	public String eWalletPutData(String date, String time, String mac2) throws IOException{
		
		// Lc 0b means 11 data bytes, so date, time and mac2 together must be 22 hex chars. The raw
		// reply, status included, is returned without a check, and the caller decides success.
		String apdu = "805200000b" + date + time + mac2;
		LogUtils.e(TAG, "apdu:" + apdu);
		String responseStr = sendApdu(apdu);
		LogUtils.e(TAG, "responseStr:" + responseStr);
		return responseStr;
	}
	
	/**
	 * 圈存获取圈存前和圈存时各项信息
	 * @param firString 选择应用的AID数据，是卡的左起第一个应用数据
	 * @param jyje 交易的金额
	 * @return 圈存准备数据，失败返回null
	 * @throws IOException
	 */
	public CashCardPreRechargeDate getECashPreCardData_noc(String firString, String jyje) throws IOException{
		
		CashCardPreRechargeDate data = new CashCardPreRechargeDate();
		
		// getGpoRes also stamps tradeDate and tradeTime, which the later GAC steps reuse, so it
		// must run first.
		String gpoRes = getGpoRes(firString, jyje);
		LogUtils.e(TAG, "gpoRes: " + gpoRes);
		
		// An empty string from getGpoRes marks a failed step; the method then falls through to
		// return null.
		if (!gpoRes.isEmpty()) {
			
			//获得应用结果里面的应用交互特征
			data.setAppInteractFeature(gpoRes.substring(4, 8));
			
			String firstGacRes = getFirstGacRes(jyje);
			LogUtils.e(TAG, "firstGacRes:" + firstGacRes);
			if(firstGacRes.endsWith("9000")){
				//获得第一个GAC结果里面的应用密文
				data.setMac1(firstGacRes.substring(10, 26));
				//获得这笔交易的联机交易序号
				data.setOnlineTradeNum(firstGacRes.substring(6, 10));
				// Hex chars 4 to 7 of the GPO reply, and 6 to 9, 10 to 25 and 26 to 63 of the GAC
				// reply, are bytes 2 to 3, 3 to 4, 5 to 12 and 13 to 31. The last slice goes
				// through StringTo64 before it is stored.
				data.setIssuerAppData(CommonMethods.StringTo64(firstGacRes.substring(26, 64)));			
				LogUtils.e(TAG, "firstGacRes: " + firstGacRes);
				return data;
			}
			
		}
		
		return null;
	}
	
	/**
	 * 圈存第一次获取交易过程标识
	 * @param firString 选择应用的AID数据，是卡的左起第一个应用数据
	 * @param qcMoney 交易的金额
	 * @return 返回交易过程标识
	 * @throws IOException
	 */
	public String getGpoRes(String firString, String qcMoney) throws IOException{
		//生成交易日期，格式为年月日(YYMMDD)
		SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
		//生成交易时间，格式为时分秒(HHMMSS)
		SimpleDateFormat format1 = new SimpleDateFormat("HHmmss");
		// Stored in static fields so that both GAC commands send the same date and time. The two
		// stamps come from separate currentTimeMillis calls.
		tradeDate = format.format(Long.valueOf(System.currentTimeMillis()));
		tradeTime = format1.format(Long.valueOf(System.currentTimeMillis()));
		LogUtils.e("NfcCardOperationManager", "firString:" + firString);
		String gpoApdu = CommonMethods.getGpoApdu(firString, qcMoney, tradeDate, tradeTime);
		LogUtils.e(TAG, "gpoApdu:" + gpoApdu);
		String gpoRes = sendApdu(gpoApdu);
		
		// A non-9000 reply becomes an empty string, which getECashPreCardData_noc checks with
		// isEmpty.
		if (!gpoRes.endsWith("9000")) {
			gpoRes = "";
		}
		
		return gpoRes;
	}
	
	/**
	 * 圈存的第一次GAC指令，得到第一次GAC密文
	 * @param qcMoney 圈存的金额数据
	 * @return
	 * @throws IOException
	 */
	public String getFirstGacRes(String qcMoney) throws IOException{
		// The amount is formatted to width 12 and also kept in qcMoney, because sendSecondGac
		// builds its data from that field.
		String tag9F02 = CommonMethods.moneyTo12String(Double.parseDouble(qcMoney),12);
		NfcCardOperateManager.qcMoney = tag9F02;
		
		String tag9F03 = "000000000000";
		String tag9F1A = "0156";
		String tag95 = "0000000000";
		//货币代码
		String tag5F2A = "0156";
		String tag9A = tradeDate;
		//交易类型
		String tag9C = "01";
		//不可预知数，随机生成4字节
		byte[] unpredictable = new byte[4];
		RANDOM.nextBytes(unpredictable);
		// Kept in noPreditNo so the second GAC carries the same unpredictable number.
		noPreditNo = CommonMethods.bytesToHex(unpredictable);
		String tag9F37 = noPreditNo;
		LogUtils.e(TAG, "first GAC noPreditNo: " + noPreditNo );
		String tag9F21 = tradeTime;
		String tag9F4E = "0000000000000000000000000000000000000000";
		
		String gacApduData = tag9F02+tag9F03+tag9F1A+tag95+tag5F2A+tag9A+tag9C+tag9F37+tag9F21+tag9F4E;
		
		// With a 12-char amount, the parts are 12+12+4+10+4+6+2+8+6+40 = 104 hex chars. That gives
		// 52 bytes, which is passed to Int2HexStr as the two-digit Lc.
		int gacApduLen = gacApduData.length() / 2;
		String gacApduLenStr = CommonMethods.Int2HexStr(gacApduLen, 2);
		String gacApdu = "80ae8000" + gacApduLenStr + gacApduData;
		
		LogUtils.e(TAG, "gacApdu:"+gacApdu);
		String firstGacRes = sendApdu(gacApdu);
		// Returned unchanged, status included; getECashPreCardData_noc checks 9000 itself.
		return firstGacRes;
	}
	
	/**
	 * 圈存的外部认证指令
	 * @param tag91 外部认证的数据
	 * @return
	 * @throws IOException
	 */
	public String externalAuth(String tag91) throws IOException{
		String responseStr = "";
		
		// Lc 0a means 10 data bytes, so tag91 is expected as 20 hex chars. A non-9000 reply is
		// returned as an empty string.
		String apdu = "008200000a"+tag91;
		LogUtils.e(TAG, "外部认证："+"responseStr:" + responseStr);
		
		responseStr = sendApdu(apdu);
		LogUtils.e(TAG, "外部认证："+"responseStr:" + responseStr);
		
		if(!responseStr.endsWith("9000")){
			responseStr ="";
		}
		return responseStr;
	}
	
	/**
	 * 圈存的第二次GAC指令，得到第二次GAC密文
	 * @return
	 * @throws IOException
	 */
	public String sendSecondGac() throws IOException{
		//授权响应码
		String ARcode = "3030";
		//终端验证结果，同上一条指令
		String sTVR1 = "0000000000";
		//交易类型
		String tradeType = "01";
		//其他金额
		String otherMoney = "000000000000";
		//不可预知数
		String random = noPreditNo;
		
		// Depends on the fields set by getGpoRes and getFirstGacRes. With a 12-char qcMoney, the
		// data is 4+12+12+4+10+4+6+2+8+6 = 68 hex chars, which gives Lc 34.
		String secondGACData = ARcode + qcMoney + otherMoney + "0156"+sTVR1 + "0156" 
								+ tradeDate + tradeType + random + tradeTime;
		
		String hexSecondGACDataLen = CommonMethods.Int2HexStr(secondGACData.length() / 2, 2);
		String secondGACApdu = "80ae4000" + hexSecondGACDataLen + secondGACData;
		
		LogUtils.e(TAG, "secondGACApdu: " +secondGACApdu);
		
		String secondGacRes = sendApdu(secondGACApdu);
		LogUtils.e(TAG, "第二次GAC：secondGacRes:" + secondGacRes);
		
		if(!secondGacRes.endsWith("9000")){
			secondGacRes = "";
		}
		return secondGacRes;
	}
	
	/**
	 * 现金写卡
	 * @throws IOException 
	 */
	public String eCashPutData(String tag72) throws IOException{
		
		// tag72 is sent as a complete command without any added header; a non-9000 reply yields an
		// empty string.
		String responseStr = sendApdu(tag72);
		LogUtils.e(TAG, "现金写卡："+"responseStr:" + responseStr);
		
		if(!responseStr.endsWith("9000")){
			responseStr = "";
		}
		return responseStr;
	}

}
