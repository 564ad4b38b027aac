/*
 * Wraps a GetAdvertCarousel as the POST body; it starts null until set.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetAdvertCarousel;

public class AdvertGetadvertcarouselJsonPostReq {
	public GetAdvertCarousel _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public AdvertGetadvertcarouselJsonPostReq() {
	}

}
