/*
 * Builds one grid tile for each icon in the host NFCCardOperationActivity's images_off list, and
 * shows a centered popup with a tile's name and tip when it is tapped. initData copies the
 * activity's list and sizes showIndex. newLinearLayout then builds each tile, finds the icon's
 * index in this fragment's own images_off, and records that index in showIndex at the tile's
 * position. onClick maps a tile's grid position back to that index. onViewCreated runs initData
 * before initView because both showIndex and j are set there.
 */
package com.synelio.yysmy.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.nfccharge.NFCCardOperationActivity;

import java.util.ArrayList;
import java.util.List;

public class UnableAppFragment extends Fragment implements View.OnClickListener {

    private NFCCardOperationActivity activity;
    private Context context;
    private List<Integer> unableAppList = new ArrayList<>();
    @Bind(R.id.gl_app_container)
    GridLayout glAppContainer;
    private PopupWindow filterWindow;
    private TextView tv_appName;
    private TextView tv_appTip;
    /**
     * Maps each tile's position, in the order tiles were added to the grid, to an index into
     * strings, StringTips and images_off.
     */
    private int showIndex[];
    /**
     * strings, StringTips and images_off are parallel nine-entry arrays, so one index gives a
     * tile's label, tip and icon.
     */
    private String strings[] = {"自行车", "公交车", "停车场", "出租车", "咪表", "地铁", "图书馆", "购物", "体育设施"};
    private String StringTips[] = {"需至市民卡网店缴纳200元信用保证金开通该业务，使用时可享受1小时免费骑车优惠", "享受行业规定折扣", "停车场功能即将开通", "支持在宁波市区4000多辆出租车上刷卡支付车费", "已开通开明街(天一广场西侧)，其他区域陆续开通", "享受行业规定折扣", "图书馆", "可在全国范围内所有支持银联卡的签约商户刷卡消费，包括商场、超市、餐饮、部分市场等", "已在江北区部分学校开通（首次开通需通过身份证绑定）"};

    private int images_off[] = new int[]{R.mipmap.bicycle_off, R.mipmap.bus_off, R.mipmap.park_off, R.mipmap.taix_off, R.mipmap.mibiao_off, R.mipmap.subway_off, R.mipmap.library_off, R.mipmap.shop_off, R.mipmap.gm_off};
    /**
     * j is the position of the tile being built. It is reset in initData and advanced once per
     * newLinearLayout call.
     */
    private int j = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = (NFCCardOperationActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_unable_app, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initData() {
        unableAppList.clear();
        // The list now holds a copy of the activity's images_off. showIndex gets one slot per tile.
        unableAppList.addAll(activity.images_off);
        showIndex = new int[unableAppList.size()];
        j = 0;
    }

    private void initView() {
        addEnableApp();
    }

    private void addEnableApp() {
        for (Integer res : unableAppList) {
            glAppContainer.addView(newLinearLayout(res));
        }
    }


    private LinearLayout newLinearLayout(int appNum) {
        int margin_20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LinearLayout ll = new LinearLayout(context);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Each tile is a quarter of the screen width, for example 270 px on a 1080 px wide
        // display.
        lp.width = getResources().getDisplayMetrics().widthPixels / 4;
        lp.topMargin = margin_20;
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(context);
        iv.setImageResource(appNum);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        ll_lp.gravity = Gravity.CENTER;
        tv.setLayoutParams(ll_lp);

        // The loop is a linear search for appNum. If nothing matches, index stays 0 and
        // showIndex[j] keeps its default of 0, so the tile gets the first label and tip. Example:
        // an activity list of bus_off then subway_off gives showIndex {1, 5}.
        int index = 0;
        for (int i = 0; i < images_off.length; i++) {
            if (images_off[i] == appNum) {
                index = i;
                showIndex[j] = i;
                break;
            }
        }
        tv.setText(strings[index]);

        ll.addView(iv);
        ll.addView(tv);
        ll.setOnClickListener(this);
        j++;

        return ll;
    }

    @Override
    public void onClick(View v) {
        // indexOfChild returns the tile's grid position. That equals the j the tile was built with
        // only while the grid holds just these tiles, in the order they were added.
        showFilterWindow(strings[showIndex[glAppContainer.indexOfChild(v)]], StringTips[showIndex[glAppContainer.indexOfChild(v)]]);
    }

    private void showFilterWindow(String appName, String tips) {
        // The popup view is inflated once and reused, so later calls only replace the two texts.
        if (filterWindow == null) {
            View filterView = View.inflate(activity, R.layout.item_apptips, null);
            filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tv_appName = (TextView) filterView.findViewById(R.id.tv_appname);
            tv_appTip = (TextView) filterView.findViewById(R.id.tv_apptip);
        }
        tv_appName.setText(appName);
        tv_appTip.setText(tips);
        filterWindow.setBackgroundDrawable(new ColorDrawable());
        filterWindow.setFocusable(true);
        filterWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
