/*
 * Inflates one of three guide-page layouts, picked by the integer stored under the "guidID"
 * argument key.
 */
package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.yysmy.R;

public class GuidePageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = null;
        // Bundle.getInt returns 0 for a missing key, so a fragment created without this argument
        // matches none of the branches below and returns a null view.
        int guideID = this.getArguments().getInt("guidID");

        if(1==guideID){
            view = inflater.inflate(R.layout.guidepagefragment1,null);

        }else if(2==guideID){
            view = inflater.inflate(R.layout.guidepagefragment2,null);
        }else if(3==guideID){
            view = inflater.inflate(R.layout.guidepagefragment3,null);
        }

        return  view;
    }
}
