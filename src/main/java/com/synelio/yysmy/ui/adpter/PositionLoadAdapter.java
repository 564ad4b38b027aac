/*
 * Shows city entries in a BaseAdapter list, one TextView per row holding the entry's name. Rows
 * are recycled through convertView, with a ButterKnife-bound ViewHolder stored in the view's tag.
 * setRecords swaps in a new list and refreshes the view.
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
import com.synelio.yysmy.entity.CityBean;

import java.util.List;

public class PositionLoadAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityBean.RCityInfoListBean> landerlist;

    /**
     * This constructor leaves both the context and the list null. getCount then reports 0, and
     * getView falls back to the parent's context.
     */
    public PositionLoadAdapter() {
        super();
    }


    public PositionLoadAdapter(Context context, List<CityBean.RCityInfoListBean> list) {
        super();
        this.mContext = context;
        this.landerlist = list;
    }



    public void setRecords(List<CityBean.RCityInfoListBean> landerlist) {
        this.landerlist = landerlist;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // 防止人为调用，出现异常，这里进行控制一下
        return landerlist == null ? 0 : landerlist.size();
    }

    @Override
    public Object getItem(int position) {
        return landerlist == null ? null : landerlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no null check here. The list only calls getView for positions below getCount,
        // and getCount is 0 when the list is null.
        final CityBean.RCityInfoListBean lb = landerlist.get(position);

        if (convertView == null) {
            convertView = View.inflate(mContext != null ? mContext : parent.getContext(), R.layout.item_position_load, null);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.tv_key.setText(lb.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_key)
        TextView tv_key;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
