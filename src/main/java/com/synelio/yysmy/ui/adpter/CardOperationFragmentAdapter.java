/*
 * Serves a fixed set of fragments and their tab titles to a ViewPager, one page per array slot.
 * Titles and fragments are matched by index, and getCount follows fragments.length, so
 * titleStrings needs at least as many entries as fragments.
 */
package com.synelio.yysmy.ui.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CardOperationFragmentAdapter extends FragmentPagerAdapter {
	private String[] titleStrings = new String[]{};
	private Fragment[] fragments = new Fragment[]{};

	public CardOperationFragmentAdapter(FragmentManager fm,
	                                           String[] titleStrings, Fragment[] fragments) {
		super(fm);
		this.titleStrings = titleStrings;
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleStrings[position];
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
