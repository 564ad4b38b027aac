package com.synelio.yysmy.rpc.request;

/**
 * GET request: the three values go out as flat parameters; all start null.
 */
public class ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq {
	public String tel;//手机号码
	public String randomCode;//验证码
	public String password;//新密码（MD5）

	/**
	 * Default constructor
	 */
	public ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq() {
	}

}
