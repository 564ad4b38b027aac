/*
 * Lists child app entries, each a map whose "name" and "img" values are resource ids for a string
 * and a drawable. getView inflates child_app_list_item only for a new row and keeps its TextView
 * in a Holder tag. It sets both the label and the top icon on every call.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;

import java.util.ArrayList;
import java.util.Map;

public class ChildAppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> data;
	public ChildAppListAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return 
				data != null? data.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return 
				data !=null ? data.get(arg0):null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.child_app_list_item, null);
			holder = new Holder();
			holder.childAppTextView = (TextView) convertView.findViewById(R.id.child_app_text_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Both values are turned into ints through toString and Integer.valueOf, so a missing key
		// throws NullPointerException and a non-numeric value throws NumberFormatException.
		holder.childAppTextView.setText(context.getResources().getString((Integer.valueOf(data.get(position).get("name").toString()))));
		// The drawable sits above the text; the other three sides get null.
		holder.childAppTextView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(Integer.valueOf(data.get(position).get("img").toString())), null, null);
		return convertView;
	}
	
	public class Holder{
		TextView childAppTextView;
	}

}
