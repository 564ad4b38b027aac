/*
 * A bottom popup with a single non-cyclic wheel for picking one string from a list. Confirming
 * writes the pick into the given TextView, reports it through CallBack when one is set, and closes
 * the popup, while cancel only closes it. createDatePopupDialog builds the popup on its first call
 * and only reshows it afterwards. onClick reads the selection back from the same list by the
 * wheel's current index.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.dateView.ArrayWheelAdapter;
import com.synelio.yysmy.ui.widget.dateView.OnWheelScrollListener;
import com.synelio.yysmy.ui.widget.dateView.WheelView;

import java.util.ArrayList;

public class MyWheelView implements OnClickListener{
	private PopupWindow PopupDialog;
	private WheelView whellview;
	private Activity activity;
	private TextView tv;
	private boolean isSureOk = false;
	private ArrayList<String> localData = new ArrayList<String>();// 供选择数据
	private String title;
	private CallBack mCallBack;

	public interface CallBack{
		/**
		 * 将取得的数据返回
		 * @param data
		 */
		public void getTvData(String data);
	}

	public MyWheelView(Activity activity, TextView tv, ArrayList<String> typeList) {
		super();
		this.activity = activity;
		this.tv = tv;
		// Keeps the caller's list itself rather than a copy, and onClick indexes into it.
		localData = typeList;
	}
	
	public MyWheelView(Activity activity, TextView tv, ArrayList<String> typeList,String title) {
		super();
		this.activity = activity;
		this.tv = tv;
		localData = typeList;
		this.title = title;
	}

	/**
	 * Only this constructor sets the callback; with the others, confirming just updates the
	 * TextView.
	 */
	public MyWheelView(Activity activity, TextView tv, ArrayList<String> typeList,String title,CallBack callback) {
		this.activity = activity;
		this.tv = tv;
		localData = typeList;
		this.title = title;
		this.mCallBack = callback;
	}

	public void createDatePopupDialog() {
		if (PopupDialog == null) {
			LayoutInflater inflaer;
			View dialogView;
			inflaer = activity.getLayoutInflater();
			dialogView = inflaer.inflate(R.layout.wheelview_layout, null);
			whellview = (WheelView) dialogView.findViewById(R.id.sell_date_whellview);
			dialogView.findViewById(R.id.date_cancel_btn).setOnClickListener(this);
			dialogView.findViewById(R.id.date_sure_btn).setOnClickListener(this);

			PopupDialog = Window.createPopWindow(activity, dialogView);
			PopupDialog.setHeight(LayoutParams.MATCH_PARENT);
			PopupDialog.setWidth(LayoutParams.MATCH_PARENT);
			PopupDialog.setAnimationStyle(R.style.AnimBottom);
			PopupDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
				}
				
			});
			
			//设置当前的显示滚轮可见数
			whellview.setVisibleItems(5);
			whellview.setCyclic(false);
			
			//设置滚轮的数据
			String[] dataString = new String[localData.size()];
			// The wheel gets an array snapshot taken here, so list changes after the first call
			// are not shown, though onClick still reads the live list by index.
			whellview.setAdapter(new ArrayWheelAdapter<String>(localData.toArray(dataString), localData.size()));
			//设置默认选中的item
			whellview.setCurrentItem(1);
								
			whellview.addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
					
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					
					wheel.getCurrentItem();
					
				}
			});
		}
		PopupDialog.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_cancel_btn:
			isSureOk = false;
			PopupDialog.dismiss();
			break;

		case R.id.date_sure_btn:
			String text;
			isSureOk = true;
			// The wheel index maps directly onto localData because the wheel was filled from it in
			// the same order.
			text = localData.get(this.whellview.getCurrentItem());
			tv.setText(text);
			PopupDialog.dismiss();
			if (mCallBack != null) {
				mCallBack.getTvData(text);
			}
			break;

		default:
			break;
		}
	}

}
