/*
 * Builds the ShanYanUIConfig for the one-key phone login page: nav bar, logo, number field, login
 * button, three agreement links, checkbox images and a loading view. It also adds a "其他登录方式" text
 * whose clicks go to a static listener set by getUiConfig and cleared by
 * removeShanYanCallbackListener. A static toast, created once, is handed to the SDK as the
 * unchecked-agreement prompt. Both static fields are shared by every caller.
 */
package com.synelio.yysmy.core.businessmodules.login.config.shanyanconfig;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;

/**
 * 闪验配置类
 */
public class ShanYanConfig {
    /**
     * Static, so the latest getUiConfig caller receives clicks for any config built here.
     */
    private static ShanYanCallbackListener  shanYanCallbackListener;
    /**
     * Created once per process; later initToast calls keep its first context and message.
     */
    private static Toast instance;
    public void removeShanYanCallbackListener(){
        shanYanCallbackListener=null;
    }
    /**
     * Does nothing once a toast exists, so a changed message or duration is ignored.
     */
    public static void initToast(Context context,String message,int duration) {
        if (null == instance) {
            instance = Toast.makeText(context,null,duration);
            instance.setText(message);
            instance.setGravity(Gravity.CENTER,0,0);
        }
    }
    public static ShanYanUIConfig getUiConfig(Context context, ShanYanCallbackListener listener){
        initToast(context,"请先勾选同意相关用户协议",Toast.LENGTH_SHORT);
        // Replaces any earlier listener rather than adding to it.
        shanYanCallbackListener=listener;

        TextView tv_otherLogin = new TextView(context);
        tv_otherLogin.setText("其他登录方式");
        tv_otherLogin.setTextColor(context.getResources().getColor(R.color.D71301_color));
        tv_otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        RelativeLayout.LayoutParams tv_otherLoginParamsChild = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ScreenUtil.dp2px turns the 336 dp top margin into pixels; centred horizontally in its
        // RelativeLayout parent.
        tv_otherLoginParamsChild.setMargins(0, ScreenUtil.dp2px(context, 336), 0, 0);
        tv_otherLoginParamsChild.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_otherLogin.setLayoutParams(tv_otherLoginParamsChild);

        // Inflated without a parent, so its layout params are set by hand below, 370 dp down,
        // under the other-login text.
        LinearLayout    loadView=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_rotateimageloadingdialog,null);
        RelativeLayout.LayoutParams loadViewChild=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadViewChild.setMargins(0,ScreenUtil.dp2px(context, 370),0,0);
        loadViewChild.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadView.setLayoutParams(loadViewChild);

        // Offsets, sizes and colours here are passed straight to the SDK builder; the agreement
        // box starts unchecked, so the toast applies until the user ticks it.
        return new ShanYanUIConfig.Builder()
                .setNavColor(Color.WHITE)//设置导航栏颜色
                .setNavText("")  //导航栏标题
                .setNavTextColor(0xff080808)  //导航栏标题颜色
                .setNavReturnBtnOffsetX(15) //导航返回左右偏移
                .setNavReturnImgPath(context.getResources().getDrawable(R.drawable.page_back_black)) //返回按钮图标
                .setLogoImgPath(context.getResources().getDrawable(R.mipmap.ic_launcher)) //logo图标
                .setLogoWidth(89)  //logo宽
                .setLogoHeight(89) //logo高
                .setLogoOffsetY(55) //logo相对导航栏下边缘Y偏移
                .setLogoHidden(false) //是否隐藏logo
                .setNumberColor(0xff333333) //手机号码文字颜色
                .setNumFieldOffsetY(180) //号码栏相对导航栏下边缘Y偏移
                .setNumberSize(20)//号码栏字体大小
                .setSloganTextColor(0xff999999) //slogan字体颜色
                .setSloganOffsetY(226) //slogan相对导航栏下边缘Y偏移
                .setSloganTextSize(12) //slogan字体大小
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字颜色
                .setLogBtnImgPath(context.getResources().getDrawable(R.drawable.new_btn_checked)) //登录按钮背景
                .setLogBtnOffsetY(270) //相对导航栏下边缘Y偏移
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setAppPrivacyOne("余姚市民云用户协议",NBSmtConstants.USERPOLICY)
                .setAppPrivacyColor(0xff999999, 0xffd71301)
                .setPrivacyOffsetBottomY(50)  //设置协议底部y偏移
                .setPrivacyTextSize(11)       //设置协议文字字体大小
                .setAppPrivacyTwo("余姚市民云用户隐私协议",NBSmtConstants.USERPRIVACYPOLICY)
                .setAppPrivacyColor(0xff999999, 0xffd71301)
                .setPrivacyOffsetBottomY(50)  //设置协议底部y偏移
                .setPrivacyTextSize(11)       //设置协议文字字体大小
                .setAppPrivacyThree("个人信息保护政策",NBSmtConstants.PERSONALPOLICY)
                .setAppPrivacyColor(0xff999999, 0xffd71301)
                .setPrivacyOffsetBottomY(50)  //设置协议底部y偏移
                .setPrivacyTextSize(11)       //设置协议文字字体大小
                .setPrivacyState(false)        //协议选择框选中状态

                .setPrivacyCustomToast(instance)  //协议勾选框提示toast自定义内容
                .setPrivacyOffsetGravityLeft(true) //隐私条款是否居左
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.check02))  //设置协议复选框未选中时的图片
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.check01))  //协议复选框选中时的图片
                .setLoadingView(loadView)
                .addCustomView(tv_otherLogin, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The listener may already be removed while the page is still open, so a
                        // click then does nothing.
                        if(shanYanCallbackListener!=null){
                            shanYanCallbackListener.onLoginOtherTypeClick();
                        }
                    }
                })
                .build();
    }
    /**
     * Callback for taps on the custom other-login text.
     */
    public interface ShanYanCallbackListener {
        void onLoginOtherTypeClick();
    }
}
