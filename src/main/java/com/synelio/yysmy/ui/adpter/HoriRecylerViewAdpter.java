/*
 * Feeds a RecyclerView of product folder tiles from a static list set by initData, which must run
 * before the view asks for a count. Each bind uses Glide to load the gray picture when the folder
 * state is "B" and the normal picture otherwise, falling back to a local icon when the URL is
 * empty. It then shows or hides a label overlay and sets the folder name. Clicks reach the
 * registered OnItemClickListener with the bound position.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.utils.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HoriRecylerViewAdpter extends RecyclerView.Adapter<HoriRecylerViewHolder> {
    /**
     * Static, so every instance shares one list and the last initData call replaces it for all of
     * them.
     */
    public static List<ProductRecyleItem> mDatas;
    public Context context;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    public HoriRecylerViewHolder horiRecylerViewHolder;

    /**
     * 定义图片的显示
     */
    protected DisplayImageOptions options;

    //定义监听接口
    private OnItemClickListener mOnItemClickListener = null;


    public void initData(List<ProductRecyleItem> datas, Context context) {
        mDatas = datas;
        this.context = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(
                true).build();
    }

    //创建监听接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Must be set before rows bind, since onBindViewHolder attaches a click handler only when a
     * listener is present.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // Throws if initData has not set the list yet.
        return mDatas.size();
    }

    @Override
    public HoriRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the item layout's parameters come from the
        // RecyclerView.
        horiRecylerViewHolder = new HoriRecylerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horirecyler, parent, false));
        return horiRecylerViewHolder;
    }

    @Override
    public void onBindViewHolder(HoriRecylerViewHolder mRecyclerViewHolder, int position) {
        ProductRecyleItem productRecyleItem = mDatas.get(position);

        //如果是变灰，就显示灰色图片
        if ("B".equals(productRecyleItem.getFolderState())) {
            if (!StringUtils2.isNull(productRecyleItem.getGrayUrl())) {
                Glide.with(context).load(productRecyleItem.getGrayUrl()).dontAnimate().into(mRecyclerViewHolder.img_recyler);
            } else {
                mRecyclerViewHolder.img_recyler.setImageResource(com.synelio.yysmy.R.mipmap.no_image_icon);
            }

        } else {
            if (!StringUtils2.isNull(productRecyleItem.getPicUrl())) {
                Glide.with(context).load(productRecyleItem.getPicUrl()).dontAnimate().into(mRecyclerViewHolder.img_recyler);
            } else {
                mRecyclerViewHolder.img_recyler.setImageResource(com.synelio.yysmy.R.mipmap.no_image_icon);
            }
        }


        if (!StringUtils2.isNull(productRecyleItem.getLabelUrl())) {
            Glide.with(context).load(productRecyleItem.getLabelUrl()).dontAnimate().into(mRecyclerViewHolder.img_tip);
            mRecyclerViewHolder.img_tip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            mRecyclerViewHolder.img_tip.setVisibility(View.INVISIBLE);
        }

        mRecyclerViewHolder.tv_recyler.setText(productRecyleItem.getFolderName());
        // The tag carries the bound item, so a click handler can read it from the view.
        mRecyclerViewHolder.itemView.setTag(productRecyleItem);

        //注册监听接口，实现点击
        if (mOnItemClickListener != null) {
            mRecyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not a position looked up when
                    // the click happens.
                    mOnItemClickListener.onItemClick(view, position);
                }
            });

        }
    }
}
