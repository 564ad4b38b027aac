/*
 * Limits the shared drag behaviour for the app tiles. A move is turned down when its target is one
 * of this adapter's holders with an empty innerAppId. Every other move is left to the base
 * callback's decision.
 */
package com.synelio.yysmy.core.businessmodules.moreapps.ui.callback;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.synelio.repository.base.component.recycleviewdrag.callback.ItemDragHelperCallback;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.adapter.MyInnerAppRecycleViewAdapter;

public class MoreAppsItemDragHelperCallback extends ItemDragHelperCallback{
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder reTargetViewHolderrView) {
        // placeholder slots cannot be a drop target
        if(reTargetViewHolderrView instanceof MyInnerAppRecycleViewAdapter.MyInnerAppViewHolder){
            if(TextUtils.isEmpty(((MyInnerAppRecycleViewAdapter.MyInnerAppViewHolder)reTargetViewHolderrView).innerAppId)){
                return false;
            }
        }

        // Targets of any other holder type, and real app tiles, get the base class behaviour
        // unchanged.
        return super.onMove(recyclerView,srcViewHolder,reTargetViewHolderrView);
    }
}
