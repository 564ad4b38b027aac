/*
 * Lists message box entries (MessageBoxObj.MSGLISTBean) in an AdapterView with reused row views,
 * and lets rows be marked in an edit mode. getView inflates a row once and caches its views in a
 * ViewHolder kept as the view tag. It then fills time and content, and shows an arrow only when
 * the entry has a jump value. modeStatus switches each row between the left layout holding the
 * checkbox and the right layout. Selection lives on each bean through setSelect/isSelect, so it
 * survives row reuse, and the checkbox drawable is redrawn from it on every bind.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageBoxObj;

import java.util.List;

public class MessageDetailAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBoxObj.MSGLISTBean> data;
    /**
     * true shows the selection layout; false, the default, shows the right layout.
     */
    private boolean modeStatus;

    public MessageDetailAdapter(Context context, List<MessageBoxObj.MSGLISTBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Does not notify; the new mode shows only once rows are redrawn, for instance through
     * onRefreshChange.
     */
    public void setModeStatus(boolean modeStatus) {
        this.modeStatus = modeStatus;
    }

    /**
     * Swaps the list and redraws every visible row; a null list shows as empty.
     */
    public void onRefreshChange(List<MessageBoxObj.MSGLISTBean> list) {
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
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_detail, null);
            holder = new ViewHolder();
            holder.messageDetailTime = (TextView) convertView.findViewById(R.id.message_detail_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.radio_btn);
            holder.messageDetailContent = (TextView) convertView.findViewById(R.id.message_detail_content);
            holder.arrowRight = (ImageView) convertView.findViewById(R.id.arrow_right);
            holder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_left);
            holder.layoutRight = (LinearLayout) convertView.findViewById(R.id.layout_rignt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below can toggle this row's bean.
        final MessageBoxObj.MSGLISTBean obj = data.get(position);
        holder.messageDetailTime.setText(obj.getCreateDate());
        holder.messageDetailContent.setText(obj.getContent());

        // Both an empty and a null jump value hide the arrow: "" gives GONE, and any other text
        // gives VISIBLE.
        if ("".equals(obj.getJumpValue()) || obj.getJumpValue() == null) {
            holder.arrowRight.setVisibility(View.GONE);
        } else {
            holder.arrowRight.setVisibility(View.VISIBLE);
        }

        if (modeStatus) {
            holder.layoutLeft.setVisibility(View.VISIBLE);
            holder.layoutRight.setVisibility(View.GONE);

        } else {
            holder.layoutLeft.setVisibility(View.GONE);
            holder.layoutRight.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind because the checkbox may be reused from another row;
        // otherwise the old listener would toggle the previous row's bean.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is shown through the left drawable, check01 when selected and check02
                // when not, and the state is kept on the bean rather than in the checkbox.
                if (obj.isSelect()) {
                    obj.setSelect(false);
                    ((CheckBox) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check02,0,0,0);
                } else {
                    obj.setSelect(true);
                    ((CheckBox) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check01,0,0,0);
                }
            }
        });

        // Redraws from the bean so a reused checkbox does not keep the drawable of the row it
        // showed before.
        if (obj.isSelect()) {
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check01,0,0,0);
        }else {
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check02,0,0,0);
        }


        return convertView;
    }


    private class ViewHolder {

        TextView messageDetailTime;
        TextView messageDetailContent;
        CheckBox checkBox;
        ImageView arrowRight;
        LinearLayout layoutLeft;
        LinearLayout layoutRight;

    }
}
