package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.yysmy.ui.base.BaseTabFragment;

/**
 * 没有界面的 Fragment。Screens that are not tabs (the ad page, voice assistant) add it so they can
 * open apps through BaseTabFragment's alwaysclick, with the same login and real-name checks as the
 * home page.
 */
public class EmptyFragment extends BaseTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
