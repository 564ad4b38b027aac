/*
 * List style model carrying a list of BannerBean items on top of the shared fields.
 */
package com.synelio.yysmy.semanteme;

import com.synelio.yysmy.ui.widget.banner.BannerBean;

import java.util.List;

public class ListStyleModel extends BaseStyleModel<ListStyleModel> {
	/**
	 * 分享语音--列表
	 */
	public List<BannerBean> list;
}
