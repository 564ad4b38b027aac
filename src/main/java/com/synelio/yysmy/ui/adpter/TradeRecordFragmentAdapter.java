/*
 * Serves a fixed array of fragments to a ViewPager: the page count is the array length and page i
 * is fragments[i].
 */
package com.synelio.yysmy.ui.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 交易记录页（消费记录、充值记录）的 ViewPager 适配器。The pages are the given fragments, in order.
 */
public class TradeRecordFragmentAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments = new Fragment[]{};

	public TradeRecordFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the page's fragment does not yet exist in the
		// manager.
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
