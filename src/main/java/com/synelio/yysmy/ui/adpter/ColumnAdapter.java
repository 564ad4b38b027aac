/*
 * Adapts a list of ColumnDto service columns to rows, each with a name whose search matches are
 * highlighted, an icon loaded by Glide, and an optional click callback. Rows reuse a
 * ViewHolderFirst kept in the view tag, and notifyFindNews swaps the list and redraws. Clicks pass
 * the row position to the OnItemClickListener set through setmOnItemClickListener.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ColumnDto;
import com.synelio.yysmy.ui.activity.SearchActivity;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.WordUtil;

import java.util.List;

public class ColumnAdapter extends BaseAdapter {

	private List<ColumnDto> arrayList;
	private LayoutInflater layoutInflater;
	private Context context;
	private OnItemClickListener mOnItemClickListener = null;

	/**
	 * Refreshes rows with a new result list; the reference is kept as given.
	 */
	public void notifyFindNews(List<ColumnDto> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	public ColumnAdapter(Context context, List<ColumnDto> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * getCount and getItem read arrayList without a null check, so the constructor and
	 * notifyFindNews need a non-null list.
	 */
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderFirst viewHolderFirst = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.column_item_moreservice, null);
			viewHolderFirst = new ViewHolderFirst();
			viewHolderFirst.rl_search_layout= (LinearLayout) convertView.findViewById(R.id.rl_search_layout);
			viewHolderFirst.img= (ImageView) convertView.findViewById(R.id.more_column_img);
			viewHolderFirst.tv= (TextView) convertView.findViewById(R.id.more_column_name);
			convertView.setTag(viewHolderFirst);
		} else {
			viewHolderFirst = (ViewHolderFirst) convertView.getTag();
		}
		final ColumnDto columnDto  = arrayList.get(position);
		if (!StringUtils2.isNull(columnDto.getFolderName())) {
			// Matches of SearchActivity.NowSeachWord are coloured #31baf7. The word is read
			// at bind time, so only rows bound again pick up a new search word.
			viewHolderFirst.tv.setText(WordUtil.matcherSearchTitle(context,Color.parseColor("#31baf7"),columnDto.getFolderName(), SearchActivity.NowSeachWord));
		}

		if ("B".equals(columnDto.getFolderState())) {//状态为B时展示灰色的图标
			if (!StringUtils2.isNull(columnDto.getGrayUrl())) {
				// dontAnimate makes Glide set the image without a fade.
				Glide.with(context).load(columnDto.getGrayUrl()).dontAnimate().into(viewHolderFirst.img);
			}
		} else {
			if (!StringUtils2.isNull(columnDto.getPicUrl())) {
				Glide.with(context).load(columnDto.getPicUrl()).dontAnimate().into(viewHolderFirst.img);
			}
		}

		// The listener must be set before rows are bound. Each bind installs a new click listener
		// on rl_search_layout that captures this call's position.
		if (mOnItemClickListener != null) {
			viewHolderFirst.rl_search_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(position);
				}
			});
		}
		return convertView;
	}

	class ViewHolderFirst {
		LinearLayout rl_search_layout;
		ImageView img;
		TextView tv;


	}

	/**
	 * Receives the zero-based position of the clicked row, the same index getItem uses.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
