/*
 * Integer codes for trade requests and their outcomes, a server-error code of 0 and three string
 * message codes. The integer codes are plain constants, so callers compare them by value, for
 * example as message what-values or request codes.
 */
package com.synelio.yysmy.ui.base;

public class HttpTradeConstant {
	public static final int OPENRENTACCOUNT  = 1;
	public static final int OPENRENTCARD  = 2;
	public static final int CLOSERENTACCOUNT  = 3;
	public static final int CLOSERENTCARD  = 4;
	public static final int EARNEST_MONEY  = 5;
	public static final int QUERYSTATIONLIST = 6;
	public static final int QUERYSTATIONDETAIL  = 7;
	public static final int CHOOSEBIKEWITHGACCOUNT  = 8;
	public static final int RENTWITHGACCOUNT  = 9;
	public static final int BILLPUSH  = 10;
	public static final int BILLOBTAIN  = 11;
	public static final int BILLCONFIRM  = 12;
	public static final int RENTRECORDQUERY  = 13;
	public static final int GIVEBACKEARNESTMONEY  =14;

	public static final int GET_VALICODE  = 18;

	public static final int ERR_RENTOPEN_CONFIRM  = 19;
	public static final int BILLOBTAIN_EXCEPTION  = 20;
	public static final int RENT_HAS_OPENED  = 21;
	public static final int RENTWITHGACCOUNT_NO5  = 22;
	public static final int CHOOSEBIKEWITHGACCOUNT_EXCEPTION  = 23;
	public static final int CLOSE_SUCCESS  = 24;
	public static final int RETURN_DELAY  = 25;

	public static final int CARD_CHARGE  = 26;

	public static final int NEED_CHANGE_CARD  = 27;

	/**
	 * Zero sits apart from every positive trade code, so it can mark a server error without
	 * clashing with them.
	 */
	public static final int  MSG_SERVER_ERROR  = 0;
	/**
	 * These codes are strings, which keeps their leading zero. Callers must compare them with
	 * equals rather than as numbers.
	 */
	public static final String MSG_OPENBYGACCOUNT = "0401";
	public static final String MSG_EARNEST_MONEY = "0402";
	public static final String MSG_OPENBYCARD = "0403";
	public static final int OPEN_REQUEST  = 17;
}
