/*
 * Shows a bottom-anchored, full-screen popup listing items of type T. Choosing an item hands it to
 * the listener given at construction and closes the popup, while the cancel button only closes it.
 * The view, list adapter and popup are built once in the constructor, and each showDropWindow call
 * refills the same backing list before displaying it.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.yysmy.R;

import java.util.ArrayList;

/**
 * 弹出选择框
 *
 */
public class DropSelectionWindow<T> implements View.OnClickListener {

    private PopupWindow mInfoPopWindow;
    private Context context;
    /**
     * Backing list shared with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<T> data = new ArrayList<T>();
    private ArrayAdapter<T> adapter;
    private DropWindowItemClickListener listener;

    public DropSelectionWindow(Context context, DropWindowItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        createDropWindow();
    }


    private void createDropWindow() {
        LayoutInflater inflaer = LayoutInflater.from(context);
        View v = inflaer.inflate(R.layout.map_navi_selection_layout, null);
        View cancelBtn = v.findViewById(R.id.map_cancel_btn);
        cancelBtn.setOnClickListener(this);
        ListView lv = (ListView) v.findViewById(R.id.map_listview);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The listener receives the adapter item at the tapped position as a plain
                    // Object, so it must cast it back to T.
                    listener.windowItemClickListener(parent.getItemAtPosition(position));
                }
                mInfoPopWindow.dismiss();
            }
        });
        adapter = new ArrayAdapter<T>(context, R.layout.travel_popwindow_list_item, R.id.travel_popwindow_item,
                data);
        lv.setAdapter(adapter);
        mInfoPopWindow = Window.createPopWindow(context, v);

    }

    public void showDropWindow(View parentV, ArrayList<T> datas) {
        // Clearing then adding replaces the old entries; passing null makes addAll throw.
        this.data.clear();
        this.data.addAll(datas);
        adapter.notifyDataSetChanged();
        mInfoPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mInfoPopWindow.setHeight(LayoutParams.MATCH_PARENT);

        mInfoPopWindow.showAtLocation(parentV, Gravity.BOTTOM, 0, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_cancel_btn:
                mInfoPopWindow.dismiss();
                break;
            default:
                break;
        }

    }

}
