/*
 * Adapts a list of Baidu POI search hits to a ListView, showing each hit's name and address in a
 * recycled row layout. refreshAdapter swaps in a new list reference and redraws, and a null list
 * shows no rows.
 */
package com.synelio.yysmy.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.synelio.yysmy.R;

import java.util.List;

public class MapPoiAdapter extends BaseAdapter {

	private Context context;
	private List<PoiInfo> data;

	public MapPoiAdapter(Context context, List<PoiInfo> data) {
		this.context = context;
		this.data = data;
	}

	public void refreshAdapter(List<PoiInfo> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The list calls this only with positions below getCount, so the null branch answers only
		// when no list is set.
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers use the position or getItem instead, as
		// MapCommonActivity does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are inflated only when no recycled view is offered. The Holder tag caches both text
		// views, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.park_list_item, null);
			holder = new Holder();
			holder.addressTextView = (TextView) convertView.findViewById(R.id.parkAddress);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.parkName2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PoiInfo info = (PoiInfo) getItem(position);
		holder.addressTextView.setText(info.address);
		holder.nameTextView.setText(info.name);
		return convertView;
	}

	public class Holder {
		TextView addressTextView;
		TextView nameTextView;
	}
}
