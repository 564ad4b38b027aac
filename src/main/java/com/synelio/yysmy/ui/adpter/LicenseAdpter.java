/*
 * Shows an array of strings as a list, with one item_license row per entry and the string as that
 * row's only text. getView reuses rows by keeping a ButterKnife-bound ViewHolder in each row's
 * tag. setRecords swaps in a new array and notifies observers so the list redraws.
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

public class LicenseAdpter extends BaseAdapter {

    private Context mContext;
    private String[] licenses;

    public LicenseAdpter(Context mContext, String[] licenses) {
        this.mContext = mContext;
        this.licenses = licenses;
    }

    public LicenseAdpter() {
    }

    public void setRecords(String[] licenses) {
        this.licenses = licenses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list stays empty rather than indexing null.
        return licenses == null ? 0 : licenses.length;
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

        String license = licenses[position];
        ViewHolder vh = null;

        // Only freshly inflated rows get a holder tag. A recycled convertView already carries one,
        // and the cast in the else branch relies on every row having come through this branch
        // first.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_license, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_person.setText(license);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_person)
        TextView tv_person;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
