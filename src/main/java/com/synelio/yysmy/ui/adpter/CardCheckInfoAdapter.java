/*
 * Shows card check applications as list rows: a card picture chosen by card type, a formatted card
 * number and creation time, the detail text and a status label. The list from the constructor or
 * setInfos drives getCount. getView reuses recycled rows through a ButterKnife-bound ViewHolder
 * stored in the view tag.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CheckCardInfo;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.List;

public class CardCheckInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<CheckCardInfo> infos;

    public CardCheckInfoAdapter(Context mContext,
                                List<CheckCardInfo> infos) {
        super();
        this.mContext = mContext;
        this.infos = infos;
    }

    /**
     * Swaps the list and triggers a redraw; passing null empties the list view.
     */
    public void setInfos(List<CheckCardInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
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
        // position is always below getCount here, which also means infos is non-null whenever a
        // row is requested.
        CheckCardInfo info = infos.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cardcheckinfo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        // Card type "02" gets the card_sample picture; any other value, null included, falls back
        // to yongcheng.
        if ("02".equals(info.getCardType())) {
            viewHolder.ivCardImage.setImageResource(R.mipmap.card_sample);
        } else {
            viewHolder.ivCardImage.setImageResource(R.mipmap.yongcheng);
        }
        // Every field is set on each call, so a recycled row never keeps the text or picture of
        // the row it showed before.
        viewHolder.tvCardNum.setText(BaseUtil.cardBagNum(info.getCardNo()));
        viewHolder.tvApplyTime.setText(BaseUtil.formatTimeStr(info.getCreateTime()));
        viewHolder.tvCheckDetail.setText(info.getDetail());
        // Only the status codes N, S and F set a label. Any other value, null included, clears the
        // status text.
        if ("N".equals(info.getStatus())) {
            viewHolder.tv_apply_status.setText("处理中");
        }else if ("S".equals(info.getStatus())) {
            viewHolder.tv_apply_status.setText("成功");
        }else if ("F".equals(info.getStatus())) {
            viewHolder.tv_apply_status.setText("失败");
        }else {
            viewHolder.tv_apply_status.setText("");
        }

        return convertView;
    }

    /**
     * The six fields are filled by CardCheckInfoAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.iv_card_image)
        ImageView ivCardImage;
        @Bind(R.id.tv_card_num)
        TextView tvCardNum;
        @Bind(R.id.tv_apply_time)
        TextView tvApplyTime;
        @Bind(R.id.al_type)
        LinearLayout alType;
        @Bind(R.id.tv_check_detail)
        TextView tvCheckDetail;
        @Bind(R.id.tv_apply_status)
        TextView tv_apply_status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
