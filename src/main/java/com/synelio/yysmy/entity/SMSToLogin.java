/*
 * Login SMS signal, either get code or dismiss all dialogs. isFromUnused starts false.
 */
package com.synelio.yysmy.entity;

public class SMSToLogin {
	public Type type;
	/**
	 * 要传递的信息
	 */
	public String info;
	public boolean isFromUnused=false;
	
	public enum Type {
		getSMSCode, dissAllDialog
	}
}
