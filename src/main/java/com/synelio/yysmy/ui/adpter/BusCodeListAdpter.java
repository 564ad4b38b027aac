/*
 * Shows bus QR-code payment records in a ListView, one row per BusCodeListBean with line, time,
 * price and discount. setRecords swaps the list and redraws, and getView recycles row views
 * through a ViewHolder kept in each view's tag.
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
import com.synelio.yysmy.entity.BusCodeListBean;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 公交二维码扣款list
 */
public class BusCodeListAdpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BusCodeListBean> buscodelist;

	/**
	 * Leaves both fields null, so getCount reports 0 until setRecords supplies a list; mContext
	 * stays null on this path.
	 */
	public BusCodeListAdpter() {

	}

	public BusCodeListAdpter(Context mContext,
			ArrayList<BusCodeListBean> recordsList) {
		this.mContext = mContext;
		this.buscodelist = recordsList;
	}

	public void setRecords(ArrayList<BusCodeListBean> buscodelist) {
		this.buscodelist = buscodelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty ListView.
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
		// Each element must be non-null, since its getters are called with no check.
		BusCodeListBean bitem = buscodelist.get(position);

		ViewHolder vh;
		// A new row is inflated and bound once; a recycled convertView already carries its holder
		// in the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_buscodelist_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
	    // Each text is filled only when StringUtils2.isNull rejects the value, else cleared. Line "12" is shown
	    // after the industry code as "<code> 12路", price "2" as "2元", and preference "0.5" as
	    // "优惠0.5元".
	    if (!StringUtils2.isNull(bitem.getBusline())) {
	    	vh.tv_buscode_itemname.setText(bitem.getIndustrycode()+" "+ bitem.getBusline()+"路");
	    } else {
	    	vh.tv_buscode_itemname.setText("");
	    }
	    
	    if (!StringUtils2.isNull(bitem.getDealtime())) {
	    	// The deal time is shown only in the form BaseUtil.formatDate2 returns.
	    	vh.tv_buscode_itemtime.setText(BaseUtil.formatDate2(bitem.getDealtime()));
	    } else {
	    	vh.tv_buscode_itemtime.setText("");
	    }
	   
	    if (!StringUtils2.isNull(bitem.getPrice())) {
	    	vh.tv_buscode_itemcost.setText(bitem.getPrice()+"元");
	    } else {
	    	vh.tv_buscode_itemcost.setText("");
	    }
	    
	    if (!StringUtils2.isNull(bitem.getPreference())) {
	    	vh.tv_buscode_itemdiscounts.setText("优惠"+bitem.getPreference()+"元");
	    } else {
	    	vh.tv_buscode_itemdiscounts.setText("");
	    }
		return convertView;
	}

	/**
	 * Holds the four text views that ButterKnife binds from the row layout.
	 */
	static class ViewHolder {
		ViewHolder(View v) {
			ButterKnife.bind(this, v);

		}

		@Bind(R.id.tv_buscode_itemname)
		TextView tv_buscode_itemname;
		@Bind(R.id.tv_buscode_itemcost)
		TextView tv_buscode_itemcost;
		@Bind(R.id.tv_buscode_itemtime)
		TextView tv_buscode_itemtime;
		@Bind(R.id.tv_buscode_itemdiscounts)
		TextView tv_buscode_itemdiscounts;
	}

}
