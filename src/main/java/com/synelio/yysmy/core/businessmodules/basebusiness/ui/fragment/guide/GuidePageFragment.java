/*
 * Guide page fragment that picks one of three layouts from the integer "guidID" in its arguments.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.pagebase.fragment.NBSMTPageBaseFragment;

public class GuidePageFragment extends NBSMTPageBaseFragment {

    @Override
    protected ViewGroup onInitContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Arguments must be set before the view is created, because getArguments() is dereferenced
        // without a check.
        Bundle bundle =getArguments();
        int id=bundle.getInt("guidID");
        if(1==id){
            return inflateViewGroup(inflater, R.layout.guidepagefragment1);
        }else if(2==id){
            return inflateViewGroup(inflater, R.layout.guidepagefragment2);
        }else if(3==id){
            return inflateViewGroup(inflater, R.layout.guidepagefragment3);
        }
        // Any id other than 1, 2 or 3 returns no content view.
        return null;
    }

    @Override
    protected void onFinishBindView() {

    }
}
