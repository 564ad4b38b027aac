/*
 * Carries a Weather model as the body of a JSON POST request.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.Weather;

public class WeatherJsonPostReq {
	public Weather _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public WeatherJsonPostReq() {
	}

}
