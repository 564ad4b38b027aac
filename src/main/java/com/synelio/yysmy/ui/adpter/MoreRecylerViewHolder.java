/*
 * Holds the views of one MoreRecylerViewAdpter row; the constructor looks up only img_recyler, the
 * one view that adapter binds.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.banner.BannerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MoreRecylerViewHolder extends RecyclerView.ViewHolder {
    protected DisplayImageOptions options;
    /**
     * Not looked up in the constructor, so this field, like ll_recyler and options, stays null
     * unless it is set elsewhere.
     */
    public TextView tv_recyler;
    public ImageView img_recyler;
    public LinearLayout ll_recyler;
    public MoreRecylerViewHolder(View layout) {
        super(layout);
        img_recyler=(ImageView) layout.findViewById(R.id.img_recyler);
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setData(BannerView itemModel, Context context, int position) {
    }



}
