/*
 * Wraps a PopupWindowSelect as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.PopupWindowSelect;

public class ApiPopupwindowSelectJsonPostReq {
	public PopupWindowSelect _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiPopupwindowSelectJsonPostReq() {
	}

}
