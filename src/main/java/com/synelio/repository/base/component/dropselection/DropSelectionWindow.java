/*
 * Shows a bottom popup list and reports the outcome through one listener: the tapped item object,
 * or a fixed cancel string when the cancel button is tapped or the popup is dismissed any other
 * way. The popup, list and adapter are built once in the constructor, and each showDropWindow call
 * refills the shared data list, dims the host window and shows the popup. The isSelectedItem flag
 * is reset on each show and keeps the dismiss handler from reporting cancel a second time.
 */
package com.synelio.repository.base.component.dropselection;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.repository.base.R;
import com.synelio.repository.base.page.activity.PageBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DropSelectionWindow<T> implements View.OnClickListener{

	private Context context;
	private DropWindowItemClickListener listener;
	private ArrayAdapter<T> adapter;
	/**
	 * Backing list shared with the adapter; it is refilled in place so the adapter keeps the same
	 * reference.
	 */
	private List<T> data = new ArrayList<>();
	private PopupWindow mInfoPopWindow;
	private boolean isSelectedItem = false;

	public DropSelectionWindow(Context context, DropWindowItemClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		createDropWindow();
	}

	private void createDropWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.dropselection_layout, null);
		view.findViewById(R.id.map_cancel_btn).setOnClickListener(this);

		ListView listView = (ListView) view.findViewById(R.id.map_listview);
		listView.setOnItemClickListener((parent, v, pos, id) -> {
			isSelectedItem = true;
			if(listener != null){
				listener.windowItemClickListener(parent.getItemAtPosition(pos));
			}
			mInfoPopWindow.dismiss();
		});
		adapter = new ArrayAdapter(context, R.layout.dropselection_popwindow_item, R.id.travel_popwindow_item, data);
		listView.setAdapter(adapter);

		mInfoPopWindow= createPopWindow(context,view);
		
	}

	public void showDropWindow(View view, List<T> list){
		isSelectedItem = false;
		data.clear();
		data.addAll(list);
		adapter.notifyDataSetChanged();

		mInfoPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mInfoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		/**
		 * 设置背景透明度
		 */
		setBackgroundAlpha(0.5f);
		mInfoPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		/**
		 * 当popWindow消失时，重置窗口的透明度
		 */
		mInfoPopWindow.setOnDismissListener(() -> {
			// Restores full opacity on each dismissal, whatever caused it.
			setBackgroundAlpha(1f);
			if(!isSelectedItem){
				if(listener != null){
					// Reached only for dismissals that did not go through an item or the cancel
					// button, such as a touch outside the popup.
					listener.windowItemClickListener("取消");
				}
			}
		});
	}


	/**
	 * 修改背景透明度
	 * @param f 透明度范围为 0.0f ~ 1.0f
	 */
	public void setBackgroundAlpha(float f) {
		// The context must be a PageBaseActivity, or this cast throws ClassCastException.
		Window window = ((PageBaseActivity) context).getWindow();
		window.setWindowAnimations(R.style.dropselection_anim);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		/**
		 * 将屏幕透明度设置成传递过来的f值
		 */
		layoutParams.alpha = f;
		window.setAttributes(layoutParams);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.map_cancel_btn) {
			isSelectedItem = true;
			if(listener != null){
				listener.windowItemClickListener("取消");
			}
			mInfoPopWindow.dismiss();
		}
	}

	public PopupWindow createPopWindow(Context context, View view) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		PopupWindow popWindow = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// These sizes are replaced with MATCH_PARENT and WRAP_CONTENT in showDropWindow before
		// each show.
		popWindow.setWidth(dm.widthPixels - 40);
		popWindow.setHeight(dm.heightPixels - 190);
		return popWindow;
	}

}
