/*
 * Handles entry to BusCodeMainActivity: when a non-null UserSp reports a login it starts that
 * activity directly. Otherwise, including when UserSp is null, it shows a centered EnsureDialog
 * built with setCancelable(false). Its cancel button only dismisses the dialog, and its confirm
 * button dismisses it and opens NewLoginActivity using the same context.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;

public class BusWayIntoUtil {

	/** 点击乘车码进入处理 **/
	public static void goToBus(Context context,UserSp userSp){
		if(userSp!=null&&userSp.getLogin()){
			Intent buscodeintent=new Intent(context, BusCodeMainActivity.class);
			context.startActivity(buscodeintent);
		}else{
			final EnsureDialog dialog = new EnsureDialog( context).builder().setGravity(Gravity.CENTER).setTitle("请先登录市民云").setCancelable(false);
			dialog.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}
					});
			dialog.show();
		}
	}

}
