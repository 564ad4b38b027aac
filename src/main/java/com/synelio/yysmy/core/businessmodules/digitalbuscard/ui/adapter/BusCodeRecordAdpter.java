/*
 * Supplies rows to a list of bus-code ride records. setRecords swaps in a new list and asks the
 * list to redraw. getView reuses a recycled row through the holder kept in its tag, then writes
 * line name, time, cost and discount text. Each of these fields is set to "" when its value is
 * missing, so a reused row never keeps the previous record's text.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.repository.base.utils.NullStringVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.entity.BusCodeRecordBean;

import java.util.List;

public class BusCodeRecordAdpter extends BaseAdapter {

    private List<BusCodeRecordBean> buscodelist;

    /**
     * Leaves both the list and the context null, so getCount reports 0 until setRecords supplies
     * data.
     */
    public BusCodeRecordAdpter() {
    }

    private Context mContext;

    public BusCodeRecordAdpter(Context mContext, List<BusCodeRecordBean> buscodelist) {
        this.mContext=mContext;
        this.buscodelist = buscodelist;
    }

    public void setRecords(List<BusCodeRecordBean> buscodelist) {
        this.buscodelist = buscodelist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buscodelist == null ? 0 : buscodelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and an index below getCount.
        return buscodelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusCodeRecordBean record = buscodelist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Falls back to the parent's context when the no-argument constructor was used.
            convertView = View.inflate(mContext != null ? mContext : parent.getContext(), R.layout.item_buscoderecord, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }
        // An industry code of "A" with line "12" shows as "A 12路".
        if (!NullStringVerifyUtil.isNullString(record.busline))
            holder.tv_buscode_itemname.setText(record.industrycode+" "+record.busline+"路");
        else
            holder.tv_buscode_itemname.setText("");
        if (!NullStringVerifyUtil.isNullString(record.dealtime)) {
            String formatTimeStr = BaseUtil.formatTimeStr(record.dealtime);
            holder.tv_buscode_itemtime.setText(formatTimeStr);
        } else {
            holder.tv_buscode_itemtime.setText("");
        }

        if (!NullStringVerifyUtil.isNullString(record.price)) {
            // price is given in cents
            Float cost=Float.parseFloat(record.price)/100;
            holder.tv_buscode_itemcost.setText(String.format("%.2f", cost)+"元");
        } else {
            holder.tv_buscode_itemcost.setText("");
        }
        if (!NullStringVerifyUtil.isNullString(record.preferenceContent)){
            holder.tv_buscode_itemdiscounts.setText(record.preferenceContent);
        } else {
            holder.tv_buscode_itemdiscounts.setText("");
        }
        return convertView;
    }


    /**
     * Holds one row's text views so recycled rows skip the lookups, and ButterKnife.bind fills
     * them in the constructor.
     */
    static   class ViewHolder {
        TextView tv_buscode_itemname;
        TextView tv_buscode_itemcost;
        TextView tv_buscode_itemtime;
        TextView tv_buscode_itemdiscounts;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
