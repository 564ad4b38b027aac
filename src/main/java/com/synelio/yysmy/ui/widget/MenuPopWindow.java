/*
 * Builds in code a dropdown popup whose content is a ListView of rows, each an icon and a label
 * taken from a MenuPopwindowBean. The constructor creates the list and its adapter from the beans
 * passed in, so the rows are fixed at creation. setOnItemClick attaches the caller's handler, and
 * showPopupWindow drops the menu below an anchor view. backgroundAlpha changes the host Activity's
 * window and is not called anywhere in this class, so dimming and restoring are left to the
 * caller.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.yysmy.entity.MenuPopwindowBean;
import com.synelio.yysmy.utils.PixelUtils;

import java.util.List;

/**
 * 标题栏右上角的下拉菜单，每行一个图标和文字。
 */
public class MenuPopWindow extends PopupWindow {

    /**
     * Host activity, used to build the rows and to change its window's alpha.
     */
    private Activity context;
    private ListView listView;

    public MenuPopWindow(Activity context, List<MenuPopwindowBean> list) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setDividerHeight(1);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(PixelUtils.dip2px(context, 4));
        listView.setBackground(background);
        listView.setAdapter(new MenuAdapter(list));
        setContentView(listView);
        // Fixed 140dp width; the height follows the rows.
        setWidth(PixelUtils.dip2px(context, 140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background set below, let a tap
        // outside the menu or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * position is the row index in the list given to the constructor.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 在 parent 下方弹出
     */
    public void showPopupWindow(View parent) {
        showAsDropDown(parent, 0, 0);
    }

    /**
     * 设置所在页面的透明度，1 为不透明；弹出时调暗背景，关闭时恢复。
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // The alpha applies to the whole host window: 1 is opaque and lower values fade it, e.g.
        // 0.5f while the menu is open and 1f after it closes.
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private class MenuAdapter extends BaseAdapter {

        private List<MenuPopwindowBean> list;

        MenuAdapter(List<MenuPopwindowBean> list) {
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            // A row is built in code once and then reused through convertView. The code relies on
            // child 0 being the ImageView and child 1 the TextView.
            if (convertView == null) {
                int p12 = PixelUtils.dip2px(context, 12);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(p12, p12, p12, p12);
                int iconSize = PixelUtils.dip2px(context, 20);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
                TextView tv = new TextView(context);
                tv.setTextSize(15);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setPadding(p12, 0, 0, 0);
                row.addView(tv);
            } else {
                row = (LinearLayout) convertView;
            }
            // popIconName is used as a drawable resource id and popName as the label text.
            MenuPopwindowBean bean = list.get(position);
            ((ImageView) row.getChildAt(0)).setImageResource(bean.popIconName);
            ((TextView) row.getChildAt(1)).setText(bean.popName);
            return row;
        }
    }
}
