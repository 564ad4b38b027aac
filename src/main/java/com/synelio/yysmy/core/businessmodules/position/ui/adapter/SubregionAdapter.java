package com.synelio.yysmy.core.businessmodules.position.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.position.entity.Subregion;

import java.util.List;

/**
 * 街道/乡镇格子：每格显示一个地区名称，点击由页面处理
 */
public class SubregionAdapter extends BaseAdapter {

    private List<Subregion> subregionList;
    private Context mContext;

    public SubregionAdapter(List<Subregion> subregionList, Context mContext) {
        this.subregionList = subregionList;
        this.mContext = mContext;
    }

    /**
     * 换成新的数据并刷新，页面的点击监听使用同一个列表
     */
    public void updateDatas(List<Subregion> subregionList) {
        this.subregionList = subregionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subregionList == null ? 0 : subregionList.size();
    }

    @Override
    public Object getItem(int position) {
        return subregionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_position_subregion, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.subregionName.setText(subregionList.get(position).name);
        return convertView;
    }

    static class ViewHolder {
        TextView subregionName;

        ViewHolder(View view) {
            subregionName = (TextView) view.findViewById(R.id.subregionName);
        }
    }
}
