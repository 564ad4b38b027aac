/*
 * Binds one app's list of service messages to a RecyclerView, each row showing the message's time
 * and content. onCreateViewHolder inflates a row and caches its two TextViews in the holder, and
 * onBindViewHolder copies the message at that position into them.
 */
package com.synelio.yysmy.ui.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageDetailBean_AppService;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;

import java.util.List;

/**
 * Shows one app's service messages: time and content (content arrives already coloured by the
 * activity). The rows are not clickable.
 */
public class MessageCenter_AppService_DetailAdapter extends RecyclerView.Adapter<MessageCenter_AppService_DetailAdapter.AppServiceDetailViewHolder> {

    private List<MessageDetailBean_AppService> datas;
    private BaseNBPIFragmentActivity activity;

    public MessageCenter_AppService_DetailAdapter(BaseNBPIFragmentActivity activity, List<MessageDetailBean_AppService> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public AppServiceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView itself does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter_appservicedetail, parent, false);
        return new AppServiceDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppServiceDetailViewHolder holder, int position) {
        MessageDetailBean_AppService message = datas.get(position);
        holder.time.setText(message.time);
        // Both fields are set on each bind, so a recycled row shows only this message.
        holder.content.setText(message.content);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    /**
     * Holds the row's two views so that binding does not look them up again.
     */
    public class AppServiceDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView time, content;

        public AppServiceDetailViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
