/*
 * Lists coupons in an AdapterView. Each row inflates item_couponbean once and binds its views
 * through a ButterKnife ViewHolder stored in the row's tag. Every getView call then fills the
 * title, subtitle and optional background image from the CouponBean at that position. setRecords
 * swaps the backing list and triggers a redraw, and a null list simply yields no rows.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CouponBean;
import com.synelio.yysmy.utils.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CouponBean> CouponBeanList;
    protected DisplayImageOptions options;

    public CouponAdapter() {
        super();
    }


    /**
     * Coupon background loads skip both memory and disk caching, and a failed load shows the white
     * color resource instead.
     */
    public CouponAdapter(Context context, ArrayList<CouponBean> arrayList) {
        mContext = context;
        this.CouponBeanList = arrayList;
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.color.white_color)
                .cacheInMemory(false).cacheOnDisk(false)
                .build();
    }

    public void setRecords(ArrayList<CouponBean> couponBean) {
        this.CouponBeanList = couponBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built or reset with null and getView
        // is not asked for any rows.
        return CouponBeanList == null ? 0 : CouponBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponBean couponBean = CouponBeanList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_couponbean, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reading the tag after the null branch covers both fresh and recycled rows. A recycled
        // row still holds the previous coupon's text and image until the lines below overwrite
        // them.
        holder = (ViewHolder) convertView.getTag();
        holder.tv_coupontitle.setText(couponBean.getGoodstitle());
        holder.tv_couponmiaoshu.setText(couponBean.getGoodssubhead());
        if (!StringUtils2.isNull(couponBean.getGoodsfront())) {
            ImageLoader.getInstance().displayImage(couponBean.getGoodsfront(), holder.img_coupon_bg, options);
            holder.img_coupon_bg.setVisibility(View.VISIBLE);
        } else {
            // Without an image URL, the pending load for this recycled ImageView is cancelled and
            // its drawable cleared, so an earlier coupon's picture cannot land in this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.img_coupon_bg);
            holder.img_coupon_bg.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_coupontitle)
        TextView tv_coupontitle;
        @Bind(R.id.tv_couponmiaoshu)
        TextView tv_couponmiaoshu;
        @Bind(R.id.img_coupon_bg)
        ImageView img_coupon_bg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
