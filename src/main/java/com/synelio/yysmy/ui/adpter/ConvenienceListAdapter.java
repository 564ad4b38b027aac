/*
 * Lists convenience service entries held in a ServiceResultInfo, showing each ServiceObj's title
 * and, when present, its address. getCount and getItem return zero and null while data or its
 * contents list is missing. getView inflates conv_list_item and a new Holder on each call rather
 * than reusing convertView.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ServiceObj;
import com.synelio.yysmy.entity.ServiceResultInfo;

/**
 * 便民服务列表适配器
 */
public class ConvenienceListAdapter extends BaseAdapter {
	private String TAG = "ConvenienceListAdapter";
	private ServiceResultInfo data ;
	private Context context;

	public ConvenienceListAdapter(Context context,ServiceResultInfo data) {
		this.context = context;
		this.data = data;
	}

	public ConvenienceListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Only stores the new data; the caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ServiceResultInfo data){
		this.data = data;		
	}
	
	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		}
		return data.getcontents() != null ? data.getcontents().size() : 0;
	}

	@Override
	public Object getItem(int index) {
		if (data == null) {
			return null;
		}
		return data.getcontents() != null ? data.getcontents().get(index) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.conv_list_item, null);// 实例化
		Holder holder = new Holder();
		holder.titleTextView = (TextView) view
				.findViewById(R.id.conv_info_textView);// 便民服务信息展示
		holder.addressTv = (TextView) view
                .findViewById(R.id.conv_info_textView_address);
		view.setTag(holder);// 绑定ViewHolder对象

		// 数据绑定
		ServiceObj serviceObj = (ServiceObj) getItem(position);
		holder.titleTextView.setText(serviceObj.gettitle());
        // An address that is null or the literal text "null" is skipped, leaving the address view
        // as inflated.
        if (serviceObj.getaddress() != null) {
            if (!serviceObj.getaddress().equals("null")) {
                holder.addressTv.setText(serviceObj.getaddress());
            }
        }
		return view;
	}
	
	/**
	 * 缓存控件
	 * 
	 */
	public class Holder {
		TextView titleTextView;
		TextView addressTv;
	}
}
