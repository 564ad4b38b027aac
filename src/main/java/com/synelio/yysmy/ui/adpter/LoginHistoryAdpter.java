/*
 * Shows login history entries as a list, with one item_loginhistory row per string in the array
 * and the string as the row text. Rows are recycled by storing a ButterKnife-bound ViewHolder in
 * each view's tag. setRecords replaces the array and calls notifyDataSetChanged so the visible
 * rows are rebuilt.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class LoginHistoryAdpter extends BaseAdapter {

    private Context mContext;

    private String[] list_item;

    public LoginHistoryAdpter(Context mContext, String[] list_item) {
        this.mContext = mContext;
        this.list_item = list_item;
    }

    
    public LoginHistoryAdpter() {
    }

    public void setRecords(String[] list_item) {
        this.list_item = list_item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives a count of 0, so no getView call ever indexes it.
        return list_item == null ? 0 : list_item.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String tel_number = list_item[position];
        ViewHolder vh = null;

        // A new row is inflated and tagged with its holder. A reused row returns that same holder
        // from its tag, so views are found only once per row instead of on every scroll.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_loginhistory, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_historynum.setText(tel_number);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_historynum)
        TextView tv_historynum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
