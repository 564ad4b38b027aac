/*
 * Card balances, card numbers and trade and recharge record lists for two card kinds, kept in
 * static fields. One copy is shared by the whole process: any writer replaces what every reader
 * sees.
 */
package com.synelio.yysmy.entity;

import java.util.List;

public class NFCCardInfo {
	public static double cardBalance_wallet;
	public static double cardBalance_cash;
	public static String cardNum_wallet;
	public static String cardNum_cash;
	public static List<CardTradeRecord> tradeRecords_wallet;
	public static List<CardTradeRecord> rechargeRecords_wallet;//只有充值记录
	public static List<ECashTradeRecord> tradeRecords_cash;
	public static List<ECashRechargeRecord> rechargeRecords_cash;//只有充值记录
}
