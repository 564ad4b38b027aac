/*
 * Shows system notice details in a RecyclerView, one row per MessageDetailBean_SystemNotice with
 * its time, title and content. onCreateViewHolder inflates a row, and its holder looks up the
 * views and wires the clickView tap once. onBindViewHolder then fills those views for each
 * position and shows the action area only for type 2. Taps reach the ClickListener given to the
 * constructor as an adapter position. The list is held by reference, and setDatas swaps it without
 * notifying the RecyclerView.
 */
package com.synelio.yysmy.ui.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageDetailBean_SystemNotice;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;

import java.util.List;

public class MessageCenter_SystemNotice_DetailAdapter extends RecyclerView.Adapter<MessageCenter_SystemNotice_DetailAdapter.SystemNoticeDetailViewHolder> {

    private List<MessageDetailBean_SystemNotice> datas;
    private ClickListener clickListener;
    private BaseNBPIFragmentActivity activity;

    public MessageCenter_SystemNotice_DetailAdapter(BaseNBPIFragmentActivity activity, List<MessageDetailBean_SystemNotice> datas, ClickListener clickListener) {
        this.activity = activity;
        this.datas = datas;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list only; call notifyDataSetChanged or a related method afterwards, or the
     * RecyclerView keeps showing the old rows.
     */
    public void setDatas(List<MessageDetailBean_SystemNotice> datas) {
        this.datas = datas;
    }

    @Override
    public SystemNoticeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter_systemnoticedetail, parent, false);
        SystemNoticeDetailViewHolder systemNoticeDetailViewHolder = new SystemNoticeDetailViewHolder(view);
        return systemNoticeDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(SystemNoticeDetailViewHolder holder, int position) {
        // position comes from the range getItemCount reported, so it stays below datas.size() as
        // long as the list is not changed without notifying.
        MessageDetailBean_SystemNotice message = datas.get(position);
        holder.time.setText(message.getTime());
        holder.content.setText(message.getContent());
        holder.title.setText(message.getTitle());

        // Type 2 shows the action area and every other type, including type 1, hides it.
        if (message.type == 2) {
            holder.actionArea.setVisibility(View.VISIBLE);
        } else {
           holder.actionArea.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public interface ClickListener {
        void onClick(int position);
    }

    /**
     * Looks up the row views once per inflated row, so binding only sets text and visibility.
     */
    public class SystemNoticeDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView time, title, content;
        public LinearLayout actionArea;
        public TextView clickView;
        public SystemNoticeDetailViewHolder(View itemView) {
            super(itemView);
            time =(TextView) itemView.findViewById(R.id.time);
            title =(TextView) itemView.findViewById(R.id.title);
            content =(TextView) itemView.findViewById(R.id.content);
            actionArea =(LinearLayout) itemView.findViewById(R.id.actionArea);
            clickView = (TextView) itemView.findViewById(R.id.clickView);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, not at bind time, so the position stays right after rows
                    // move; it is RecyclerView.NO_POSITION (-1) while the row is being removed,
                    // and it is passed on unchanged.
                    int selectedPosition = getAdapterPosition();
                    // With no listener, taps are ignored.
                    if (clickListener != null) {
                        clickListener.onClick(selectedPosition);
                    }
                }
            });

        }
    }
}
