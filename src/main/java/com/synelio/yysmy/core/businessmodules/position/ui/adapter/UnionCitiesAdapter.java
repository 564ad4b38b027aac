package com.synelio.yysmy.core.businessmodules.position.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.position.entity.UnionCities;

import java.util.List;

/**
 * 跨区城市列表：每行显示一个城市（名称后加“市”），点击由页面处理
 */
public class UnionCitiesAdapter extends BaseAdapter {

    private List<UnionCities.CityCell> cityList;
    private Context mContext;

    public UnionCitiesAdapter(List<UnionCities.CityCell> cityList, Context mContext) {
        this.cityList = cityList;
        this.mContext = mContext;
    }

    /**
     * 换成新的数据并刷新，页面的点击监听使用同一个列表
     */
    public void updateDatas(List<UnionCities.CityCell> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_position_unioncity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.unionCityName.setText(cityList.get(position).cityName + "市");
        return convertView;
    }

    static class ViewHolder {
        TextView unionCityName;

        ViewHolder(View view) {
            unionCityName = (TextView) view.findViewById(R.id.unionCityName);
        }
    }
}
