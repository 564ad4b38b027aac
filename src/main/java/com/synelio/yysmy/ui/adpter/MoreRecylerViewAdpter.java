/*
 * Shows BannerBean images in a RecyclerView, one image per row loaded with Glide. initData must
 * run before the adapter is attached, because getItemCount reads the list without a null check and
 * binding needs the Context for Glide. The list is a static field, so all instances share it and
 * the last initData call decides what each one shows. Row taps go to the optional
 * OnItemClickListener with the bound position.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.utils.StringUtils2;

import java.util.List;

public class MoreRecylerViewAdpter extends RecyclerView.Adapter<MoreRecylerViewHolder> {

    public static List<BannerBean> mDatas;
    public Context context;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    public MoreRecylerViewHolder moreRecylerViewHolder;
    public void initData(List<BannerBean> datas,Context context) {
        this.mDatas = datas;
        this.context=context;

    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MoreRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        moreRecylerViewHolder = new MoreRecylerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_morerecyler, parent, false));
        return moreRecylerViewHolder;
    }

    @Override
    public void onBindViewHolder(MoreRecylerViewHolder mRecyclerViewHolder, final int position) {
        BannerBean bannerBean = mDatas.get(position);
        // A row with no image source clears Glide's pending load and the drawable, so a reused
        // view does not keep the previous row's image.
        if(!StringUtils2.isNull(bannerBean.getImgSrc())){
            Glide.with(context).load(bannerBean.getImgSrc()).dontAnimate().into(mRecyclerViewHolder.img_recyler);
        } else {
            Glide.clear(mRecyclerViewHolder.img_recyler);
            mRecyclerViewHolder.img_recyler.setImageDrawable(null);
        }

        // The bean is stored as the row's tag so a click handler can read it from the clicked
        // view.
        mRecyclerViewHolder.itemView.setTag(bannerBean);

        // The click listener is attached only if one was set before this row was bound.
        if (mOnItemClickListener != null) {
            mRecyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
