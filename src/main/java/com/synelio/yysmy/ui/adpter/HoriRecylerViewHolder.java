/*
 * Holds the views of one item in a horizontal RecyclerView: an image, a text, a linear layout
 * container and a tip image, each looked up once by id when the holder is built. setData has an
 * empty body, so binding a ProductRecyleItem through it changes nothing on screen.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HoriRecylerViewHolder extends RecyclerView.ViewHolder {
	
	public ImageView img_recyler;
	public TextView tv_recyler;
	public LinearLayout ll_recyler;
	public ImageView img_tip;
	  
	
    protected DisplayImageOptions options;
	/**
	 * findViewById returns null for an id missing from the passed layout, so any of these fields
	 * can end up null without an error being raised here.
	 */
	public HoriRecylerViewHolder(View layout) { 
        super(layout);
        
        img_recyler=(ImageView) layout.findViewById(R.id.img_recyler);
        tv_recyler=(TextView) layout.findViewById(R.id.tv_recyler);
        ll_recyler=(LinearLayout) layout.findViewById(R.id.ll_recyler);
        img_tip=(ImageView) layout.findViewById(R.id.img_tip);
        
    }
		
    public void setData(ProductRecyleItem itemModel, Context mContext, int position) {
    	 
	}

    /* 给item添加事件 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

}
