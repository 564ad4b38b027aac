/*
 * Builds a grid of tiles for the enabled services that the host NFCCardOperationActivity lists,
 * four tiles to a row, each an icon over its name. onCreateView only inflates the layout and finds
 * the grid. onViewCreated then runs initData before initView, because building tiles needs
 * showIndex sized and j reset. Each tile writes into showIndex which entry of the parallel
 * strings/StringTips/images_on arrays it stands for, so onClick can turn a tapped tile's grid
 * position back into a name and tip. A single PopupWindow is made on the first tap and reused
 * after that.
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

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.nfccharge.NFCCardOperationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开通应用。Shows a grid of the services the card has enabled, taken from the host
 * NFCCardOperationActivity (images_on); tapping a tile opens a popup with that service's name and
 * tip. The counterpart of UnableAppFragment.
 */
public class EnableAppFragment extends Fragment implements View.OnClickListener {

    /**
     * The host is cast in onCreateView, so a host of any other class fails with
     * ClassCastException.
     */
    private NFCCardOperationActivity activity;
    private Context context;
    /**
     * initData replaces this with the host's own images_on list object, so the order of the grid
     * follows the host's list.
     */
    private List<Integer> enableAppList = new ArrayList<>();
    GridLayout glAppContainer;
    /**
     * Made on the first tap in showFilterWindow and kept, with tv_appName and tv_appTip pointing
     * into its content.
     */
    private PopupWindow filterWindow;
    private TextView tv_appName;
    private TextView tv_appTip;
    /**
     * showIndex[k] is the position in images_on, strings and StringTips of the service that the
     * grid's k-th child shows, sized to the enabled list in initData.
     */
    private int showIndex[];
    /**
     * strings, StringTips and images_on are parallel, in the same order as UnableAppFragment's
     * arrays and SwipingCardActivity's images_on.
     */
    private String strings[] = {"自行车", "公交车", "停车场", "出租车", "咪表", "地铁", "图书馆", "购物", "体育设施"};
    private String StringTips[] = {"需至市民卡网店缴纳200元信用保证金开通该业务，使用时可享受1小时免费骑车优惠", "享受行业规定折扣", "停车场功能即将开通", "支持在宁波市区4000多辆出租车上刷卡支付车费", "已开通开明街(天一广场西侧)，其他区域陆续开通", "享受行业规定折扣", "图书馆", "可在全国范围内所有支持银联卡的签约商户刷卡消费，包括商场、超市、餐饮、部分市场等", "已在江北区部分学校开通（首次开通需通过身份证绑定）"};

    /**
     * Used only to map an icon id back to its position; an id not found here leaves its tile on
     * position 0.
     */
    private int images_on[] = new int[]{R.mipmap.bicycle_on, R.mipmap.bus_on, R.mipmap.park_on, R.mipmap.taxi_on, R.mipmap.mibiao_on, R.mipmap.subway_on, R.mipmap.library_on, R.mipmap.shop_on, R.mipmap.gm_on};
    /**
     * The showIndex slot for the next tile built, which equals that tile's child index in the
     * grid.
     */
    private int j = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = (NFCCardOperationActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_enable_app, null);
        glAppContainer = (GridLayout) view.findViewById(R.id.gl_app_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    /**
     * Must run before initView: it sizes showIndex to the number of enabled services and restarts
     * j at 0, so a recreated view fills its slots from the start again.
     */
    private void initData() {
        // 取刷卡页传来的已开通应用图标
        enableAppList = activity.images_on;
        showIndex = new int[enableAppList.size()];
        j = 0;
    }

    private void initView() {
        // One tile per enabled id in list order, so the k-th child of the grid always comes from
        // the k-th id.
        for (Integer res : enableAppList) {
            glAppContainer.addView(newLinearLayout(res));
        }
    }

    private LinearLayout newLinearLayout(int appNum) {
        // 20dp converted to pixels for the screen density, e.g. 40px at density 2.
        int margin_20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LinearLayout ll = new LinearLayout(context);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 每行四个
        lp.width = getResources().getDisplayMetrics().widthPixels / 4;
        // Every tile gets the 20dp top margin, including the first row. Its width is a quarter of
        // the screen width, e.g. 1080 / 4 = 270px.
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

        // Linear search of images_on for appNum: bus_on sits at position 1, so the label becomes
        // strings[1] and showIndex[j] = 1. If appNum is absent, index stays 0 and showIndex[j]
        // keeps its default 0, so the tile shows and opens the first entry.
        int index = 0;
        for (int i = 0; i < images_on.length; i++) {
            if (images_on[i] == appNum) {
                index = i;
                showIndex[j] = i;
                break;
            }
        }
        tv.setText(strings[index]);

        ll.addView(iv);
        ll.addView(tv);
        ll.setOnClickListener(this);
        // Advanced only after this tile's slot is written, so j always equals the number of tiles
        // already built.
        j++;

        return ll;
    }

    @Override
    public void onClick(View v) {
        // indexOfChild gives the tile's position in the grid, which initView made equal to its
        // showIndex slot.
        int index = showIndex[glAppContainer.indexOfChild(v)];
        showFilterWindow(strings[index], StringTips[index]);
    }

    /**
     * Shows the popup with the given name and tip, building it on first use.
     */
    private void showFilterWindow(String appName, String tips) {
        // 弹窗只创建一次，之后只换文字
        if (filterWindow == null) {
            View filterView = View.inflate(activity, R.layout.item_apptips, null);
            filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tv_appName = (TextView) filterView.findViewById(R.id.tv_appname);
            tv_appTip = (TextView) filterView.findViewById(R.id.tv_apptip);
        }
        tv_appName.setText(appName);
        tv_appTip.setText(tips);
        // With a background drawable and focus set, the popup closes on a touch outside it or on
        // the back key.
        filterWindow.setBackgroundDrawable(new ColorDrawable());
        filterWindow.setFocusable(true);
        // Centred on the host window's decor view, so the popup's place does not depend on which
        // tile was tapped.
        filterWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
