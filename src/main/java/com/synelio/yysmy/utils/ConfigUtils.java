/*
 * Builds the one-click login screen configuration for the ShanYan SDK. It sets a white nav bar,
 * the app logo, number and slogan placement, the login button, one privacy link, a custom loading
 * view and a custom "其他登录方式" text. The listener passed to getUiConfig is kept in a static field.
 * The text's click handler reads that field at click time, so the most recently supplied listener
 * receives onLoginOtherTypeClick until removeShanYanCallbackListener clears it.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;
import com.synelio.yysmy.R;

public class ConfigUtils {



    /**
     * Shared by all instances and by the click lambda; holds the listener from the last
     * getUiConfig call, or null.
     */
    private static ShanYanCallbackListener shanYanCallbackListener;
    public interface ShanYanCallbackListener {
        /**
         * 其他登录方式点击回调
         */
        void onLoginOtherTypeClick();

    }
    /**
     * Instance method that clears the static listener, after which taps on the custom text do
     * nothing.
     */
    public void removeShanYanCallbackListener() {
        shanYanCallbackListener = null;
    }

    /**
     * sdk UI定制
     * @param context
     * @param shanYanCallbackListener
     * @return
     */
    public static ShanYanUIConfig getUiConfig(Context context, ShanYanCallbackListener shanYanCallbackListener) {

        // Stored before the views are built, because the click lambda reads this field rather than
        // the parameter.
        ConfigUtils.shanYanCallbackListener = shanYanCallbackListener;

        TextView otherTV= new TextView(context);
        otherTV.setText("其他登录方式");
        otherTV.setTextColor(Color.parseColor("#D71301"));
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 336dp top margin is converted to pixels for this screen and the text is centered
        // horizontally; the loading view below sits at 370dp.
        mLayoutParams1.setMargins(0, AbScreenUtils.dp2px(context, 336), 0, 0);
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(mLayoutParams1);



        // Inflated with a null parent, so it carries no layout params until the RelativeLayout
        // params below are set.
        LinearLayout loadingView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_rotateimageloadingdialog,null);
        RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingViewParams.setMargins(0, AbScreenUtils.dp2px(context, 370), 0, 0);
        loadingViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingView.setLayoutParams(loadingViewParams);

        // Offsets and sizes are passed as plain numbers to the SDK builder, and the drawables are
        // loaded from this context's resources when the config is built.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavReturnImgPath(context.getResources().getDrawable(R.drawable.page_back_black))
                .setLogoImgPath(context.getResources().getDrawable(R.drawable.ic_launcher)) // logo 图标
                .setLogoWidth(89)    //Logo图标的宽度
                .setLogoHeight(89)   //Logo图标的高度
                .setLogoOffsetY(55)  //Logo图标相对于标题栏下边缘y偏移
                .setLogoHidden(false)//是否隐藏Logo
                .setNumberColor(0xff333333)//设置手机号码字体颜色
                .setNumFieldOffsetY(180)//设置手机号码y偏移
                .setNumberSize(20) //设置手机号码字体大小
                .setSloganTextColor(0xff999999)//设置slogan 颜色
                .setSloganOffsetY(226) //设置Slogan y偏移
                .setSloganTextSize(12)//设置Slogan 字体大小
                .setLogBtnText("本机号码一键登录")//修改按钮上的文字
                .setLogBtnTextColor(Color.WHITE)//修改按钮文字的颜色
                .setLogBtnImgPath(context.getResources().getDrawable(R.drawable.new_btn_checked))//修改按钮的背景图

                .setLogBtnOffsetY(270)
                .setLogBtnTextSize(15) // 按钮字体大小
                .setAppPrivacyOne("余姚市民云用户协议","https://agreement.example/register.html") //设置开发者隐私条款1名称和URL(名称，url)
                .setAppPrivacyColor(0xff999999,0xffD71301) //设置隐私条款字体颜色
                .setPrivacyOffsetBottomY(50) // 隐私条款距离屏幕底部的偏移
                .setPrivacyTextSize(12) //隐私条款字体大小

                .setLoadingView(loadingView)//设置自定义显示view视图（加载框视图）
                .addCustomView(otherTV,true,false, (context1, view) -> {
                    // The null check covers taps after removeShanYanCallbackListener, or when
                    // getUiConfig was given null.
                    if (ConfigUtils.shanYanCallbackListener != null){
                        ConfigUtils.shanYanCallbackListener.onLoginOtherTypeClick();
                    }
                })
                .build();
        return uiConfig;
    }

}
