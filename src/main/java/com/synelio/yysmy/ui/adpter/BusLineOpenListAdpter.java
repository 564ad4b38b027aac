/*
 * Adapts a list of BusLineOpenBean records to list rows, each showing a line name, a start-end
 * route and a mark. The list passed to the constructor or to setRecords is kept by reference, and
 * getCount reads its size. getView inflates item_buslineopen only when no recycled row is given.
 * It keeps a ViewHolder in the row's tag, so later calls reuse the bound TextViews.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BusLineOpenBean;
import com.synelio.yysmy.utils.StringUtils2;

import java.util.ArrayList;

public class BusLineOpenListAdpter extends BaseAdapter {
    private Context mContext;
    private ArrayList<BusLineOpenBean> buscodelist;

    /**
     * This constructor leaves mContext null, and getView inflates with mContext, so rows need the
     * two-argument constructor.
     */
    public BusLineOpenListAdpter() {
    }

    public BusLineOpenListAdpter(Context mContext,
                                 ArrayList<BusLineOpenBean> buscodelist) {
        super();
        this.mContext = mContext;
        this.buscodelist = buscodelist;
    }

    /**
     * Replaces the whole list and asks the attached list view to redraw; a null list shows as zero
     * rows.
     */
    public void setRecords(ArrayList<BusLineOpenBean> buscodelist) {
        this.buscodelist = buscodelist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buscodelist == null ? 0 : buscodelist.size();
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
        BusLineOpenBean bitem = buscodelist.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_buslineopen, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The tag is read back for both new and recycled rows. Each TextView is therefore set on
        // every call, with empty text in place of a missing value, which clears what a recycled
        // row showed before.
        viewHolder = (ViewHolder) convertView.getTag();
        if (!StringUtils2.isNull(bitem.getBusLineName())) {
            viewHolder.tv_busline_name.setText(bitem.getBusLineName());
        } else {
            viewHolder.tv_busline_name.setText("");
        }
        // The route text is shown only when both ends are present, as "start-end"; otherwise it is cleared.
        if (!StringUtils2.isNull(bitem.getEndStation()) && !StringUtils2.isNull(bitem.getStartStation())) {
            viewHolder.tv_busline_station.setText(bitem.getStartStation()  + "-" + bitem.getEndStation());
        } else {
            viewHolder.tv_busline_station.setText("");
        }

        if (!StringUtils2.isNull(bitem.getMark())) {
            viewHolder.tv_busline_mark.setText(bitem.getMark());
        } else {
            viewHolder.tv_busline_mark.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_busline_name)
        TextView tv_busline_name;
        @Bind(R.id.tv_busline_station)
        TextView tv_busline_station;
        @Bind(R.id.tv_busline_mark)
        TextView tv_busline_mark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
