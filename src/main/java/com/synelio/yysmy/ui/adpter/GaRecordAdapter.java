/*
 * Renders a list of transaction records as rows. Each row shows a label chosen from the trade type
 * and, for some types, the capital discharge code, plus a status text from the trade status, a
 * formatted trade time and the stored amount divided by 100. Rows are inflated once and reused
 * through a ViewHolder kept in the view's tag. setList swaps the backing list and redraws.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaRecordBean;
import com.synelio.yysmy.utils.BaseUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GaRecordAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null: getCount and getView call its methods without a check.
	 */
	private ArrayList<GaRecordBean> list;

	public GaRecordAdapter(Context context, ArrayList<GaRecordBean> list) {
		mContext = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list reference rather than copying it; notifyDataSetChanged makes the
	 * list view call getCount and getView again for the new data.
	 */
	public void setList(ArrayList<GaRecordBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row index rather than the record and
		// can change after setList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up only when there is no recycled view; the
		// holder stored in the tag lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_garecord, null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.tradetimeTv);
			holder.amountTv = (TextView) convertView.findViewById(R.id.amterTv);
			holder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
			holder.view_diliver=convertView.findViewById(R.id.view_diliver);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider is hidden on the last row only, and both branches are needed because a
		// recycled row keeps whatever visibility it last had.
		if (position==list.size()-1){
			holder.view_diliver.setVisibility(View.GONE);
		} else {
			holder.view_diliver.setVisibility(View.VISIBLE);
		}

		// "S" and "N" have their own texts; any other value, null included, shows the failure
		// text.
		if ("S".equals(list.get(position).getTradeStatus())){
			holder.statusTv.setText("交易成功");
		}else if ("N".equals(list.get(position).getTradeStatus())){
			holder.statusTv.setText("处理中");
		}else {
			holder.statusTv.setText("交易失败");
		}

		// Amount colour is red only for type "2008" and blue for every other type, the unknown
		// fallback included.
		if ("2002".equals(list.get(position).getTradeType())) {
			// Within type "2002" the label depends on the capital discharge code: "05" or "06"
			// gives one text and "99" another.
			if ("05".equals(list.get(position).getCapital_discharge()) || "06".equals(list.get(position).getCapital_discharge())) {
				holder.nameTv.setText("贴卡扣款");
			} else if ("99".equals(list.get(position).getCapital_discharge())) {
				holder.nameTv.setText("押金扣款");
			}
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		} else if ("2001".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("自行车租赁");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		} else if ("2008".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("退款");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.red_text));
		}else if ("2003".equals(list.get(position).getTradeType())) {
			// For type "2003", discharge code "99" picks the deposit-return label and any other
			// code picks the top-up label.
			if ("99".equals(list.get(position).getCapital_discharge())) {
				holder.nameTv.setText("押金返还");
			}else {
				holder.nameTv.setText("账户充值");
			}
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("2004".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("冲正");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("1068".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("交通云卡");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("2016".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("图书馆押金扣款");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("2014".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("补登充值撤销");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("2013".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("补登充值");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else if ("1066".equals(list.get(position).getTradeType())) {
			holder.nameTv.setText("云卡充值");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}else {
			holder.nameTv.setText("未知");
			holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.blue_text));
		}
		String timeStr = list.get(position).getTradeTime();
		timeStr = BaseUtil.formatTimeStr(timeStr);
		holder.timeTv.setText(timeStr);

		// Double.toString formats the result, so "1250" becomes 12.5 and shows as "12.5". A null
		// or non-numeric amount makes parseDouble throw.
		String amount = list.get(position).getAmt();
		DecimalFormat format = new DecimalFormat("0.00");
		double amtD = Double.parseDouble(amount) / 100.0;
		holder.amountTv.setText(amtD+"");

		return convertView;
	}

	/**
	 * Caches the row's five views so getView fills recycled rows without looking them up again.
	 */
	public static class ViewHolder {
		public TextView nameTv;
		public TextView timeTv;
		public TextView amountTv;
		public TextView statusTv;
		public View view_diliver;
	}
	
}
