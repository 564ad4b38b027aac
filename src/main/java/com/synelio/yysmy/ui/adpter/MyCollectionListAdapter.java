/*
 * Lists the user's collected service points (CollectionBean) in an AdapterView with reused rows.
 * Each row shows a name, an icon picked from the point's type code, and a checkbox for edit mode.
 * getView inflates a row once, keeps its views in a ViewHolder stored as the view tag, and rebinds
 * all of them on each call. modeStatus decides whether the checkboxes show. The checked state
 * itself is kept on each bean via setSelect/isSelect, so it survives scrolling and the caller can
 * read it back from the list.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CollectionBean;

import java.util.List;

public class MyCollectionListAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionBean> data;
    /**
     * true shows each row's checkbox; false, the default, hides it.
     */
    private boolean modeStatus;


    public MyCollectionListAdapter(Context context, List<CollectionBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Does not notify; rows change mode only once they are redrawn, for example through
     * onRefreshChange.
     */
    public void setModeStatus(boolean modeStatus) {
        this.modeStatus = modeStatus;
    }


    /**
     * Swaps the list and redraws the visible rows; a null list shows as empty.
     */
    public void onRefreshChange(List<CollectionBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // No parent is given, so the XML root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mycollection_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.collection_checkbox);
            holder.collectionIcon = (ImageView) convertView.findViewById(R.id.collection_icon);
            holder.collectionName = (TextView) convertView.findViewById(R.id.collection_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the checkbox listener can write this row's selection.
        final CollectionBean obj = data.get(position);
        holder.collectionName.setText(obj.getServPosName());
        // A Java switch on a String throws NullPointerException when type is null, so every bean
        // needs a non-null position type. A code not listed below clears the background.
        String type = obj.getServPosType();
        switch (type) {
            case "C":
                // Each known single-letter code maps to one icon; for example "F" gives
                // icon_conv_airplane. Matching is case-sensitive, so "f" falls through to default.
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_train);
                break;
            case "F":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_airplane);
                break;
            case "P":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_card);
                break;
            case "K":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_gas_station);
                break;
            case "Z":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_default);
                break;
            case "T":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_telaidian);
                break;
            case "H":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_4s);
                break;
            case "U":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_dudubao);
                break;
            case "A":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_bicycle);
                break;


            case "S":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_liantong);
                break;
            case "Q":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_yidong);
                break;
            case "R":
                holder.collectionIcon.setBackgroundResource(R.mipmap.icon_conv_dianxin);
                break;
            default:
                // Clearing here means a reused row does not keep the icon of the row it showed
                // earlier.
                holder.collectionIcon.setBackgroundResource(0);
                break;
        }


        // Only visibility changes here; the checked state is still bound below, so it is correct
        // as soon as edit mode turns on.
        if (modeStatus) {
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Must be set before setChecked below: on a reused row the old listener would otherwise
        // fire and write the previous row's bean. With the new listener in place, setChecked only
        // writes back the value the bean already holds.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    obj.setSelect(true);
                }else {
                    obj.setSelect(false);
                }
            }
        });

        // Restores the checkbox from the bean, because a reused checkbox still carries the
        // previous row's state.
        if (obj.isSelect()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        return convertView;
    }


    private class ViewHolder {
        ImageView collectionIcon;
        TextView collectionName;
        CheckBox checkBox;
    }
}
