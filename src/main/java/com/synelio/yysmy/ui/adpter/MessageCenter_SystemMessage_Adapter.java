/*
 * Lists system messages in a RecyclerView using the same row layout as the app-service list:
 * title, time, content, a Glide-loaded image and a badge on the image while the message is new. A
 * click clears the badge, passes the title as category plus the position to the listener, and
 * marks the message read in the list. It then picks a detail screen by matching the title against
 * two fixed strings, and any other title opens nothing. Once no message is still new, it asks a
 * hosting MessageCenterActivity to hide its system-message badge.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageBean_AppService_SystemMessage;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.MessageCenter_CustomerAssistantDetailActivity;
import com.synelio.yysmy.ui.activity.MessageCenter_SystemNoticeDetailActivity;
import com.synelio.yysmy.ui.widget.badgeview.Badge;
import com.synelio.yysmy.ui.widget.badgeview.QBadgeView;

import java.util.List;

public class MessageCenter_SystemMessage_Adapter extends RecyclerView.Adapter<MessageCenter_SystemMessage_Adapter.AppService_SystemMessageViewHolder> {

    private Fragment fragment;
    private List<MessageBean_AppService_SystemMessage> datas;
    private ClickListener clickListener;

    public MessageCenter_SystemMessage_Adapter(Fragment fragment, List<MessageBean_AppService_SystemMessage> datas, ClickListener clickListener) {
        this.fragment = fragment;
        this.datas = datas;
        this.clickListener = clickListener;
    }

    /**
     * Only the reference changes and nothing is notified, so the caller must refresh the adapter
     * for the new list to appear.
     */
    public void setDatas(List<MessageBean_AppService_SystemMessage> datas) {
        this.datas = datas;
    }

    @Override
    public AppService_SystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter_appservcie_systemmessage, parent, false);
        AppService_SystemMessageViewHolder appService_systemMessageViewHolder = new AppService_SystemMessageViewHolder(view);
        return appService_systemMessageViewHolder;
    }

    @Override
    public void onBindViewHolder(AppService_SystemMessageViewHolder holder, int position) {
        MessageBean_AppService_SystemMessage message = datas.get(position);
        holder.title.setText(message.getTitle());
        holder.daytime.setText(message.getTime());
        holder.content.setText(message.getContent());
        // The image load follows the fragment's lifecycle. dontAnimate keeps a recycled row from
        // fading between old and new images.
        Glide.with(fragment).load(message.getImageUrl()).dontAnimate().into(holder.item_image);

        // Both states are set on every bind because a recycled holder keeps the badge of the row
        // it showed before. -1 marks new and 0 marks read.
        if (message.isNew()) {
            holder.badgeView.setBadgeNumber(-1);
        } else {
            holder.badgeView.setBadgeNumber(0);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class AppService_SystemMessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView item_image;
        public TextView title;
        public TextView daytime;
        public TextView content;

        public Badge badgeView;

        public AppService_SystemMessageViewHolder(View itemView) {
            super(itemView);
            {
                item_image = (ImageView) itemView.findViewById(R.id.item_image);
                title = (TextView) itemView.findViewById(R.id.title);
                daytime = (TextView) itemView.findViewById(R.id.daytime);
                content = (TextView) itemView.findViewById(R.id.content);
            }

            {
                // One badge per holder, bound to the row image and built with the fragment's
                // activity as context, so the fragment has to be attached when holders are
                // created.
                badgeView = new QBadgeView(fragment.getActivity()).bindTarget(item_image);
                badgeView.setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgePadding(4, true)
                        .setBadgeBackgroundColor(Color.parseColor("#FF5F5F"));
                // The badge starts hidden until onBindViewHolder applies the row's real state.
                badgeView.setBadgeNumber(0);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the position check, so a click on a row that is being removed
                    // still hides its badge.
                    badgeView.setBadgeNumber(0);
                    int selectedPosition = getAdapterPosition();
                    // NO_POSITION is returned during removal or before layout reflects a data
                    // change, and indexing datas with it would throw.
                    if (selectedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The title serves as the category: it is passed to the listener and it
                    // selects the detail screen below.
                    String category = datas.get(selectedPosition).getTitle();
                    if (clickListener != null) {
                        // The listener is called before the read flag is set, so it still sees the
                        // message as new in a shared list.
                        clickListener.onClick(category, selectedPosition);
                    }

                    // Marking the message read first lets checkBageView count it as read in its
                    // scan.
                    datas.get(selectedPosition).setNew(false);
                    checkBageView();
                    // The intent stays null for any title that matches neither string, so such a
                    // row only clears its badge and opens nothing.
                    Intent intent = null;
                    // Calling equalsIgnoreCase on the literal means a null title just falls
                    // through to no screen instead of throwing.
                    if ("系统公告".equalsIgnoreCase(category)) {
                        intent = new Intent(fragment.getActivity(), MessageCenter_SystemNoticeDetailActivity.class);
                        // Both detail screens receive only the message id under appId, and which
                        // activity opens carries the category.
                        intent.putExtra("appId", datas.get(selectedPosition).getId());
                        fragment.startActivity(intent);

                    } else if ("客服助手".equalsIgnoreCase(category)) {
                        intent = new Intent(fragment.getActivity(), MessageCenter_CustomerAssistantDetailActivity.class);
                        intent.putExtra("appId", datas.get(selectedPosition).getId());
                        fragment.startActivity(intent);

                    }

                }
            });
        }

        /**
         * Returns at the first message still flagged new. Only when all messages are read, or the
         * list is empty, is the activity's system-message badge hidden, and only when the host is
         * a MessageCenterActivity.
         */
        public void checkBageView() {
            for (MessageBean_AppService_SystemMessage m : datas) {
                if (m.isNew()) {
                    return;
                }
            }

            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof MessageCenterActivity) {
                ((MessageCenterActivity) activity).setSystemMessageBadgeViewVisible(false);
            }
        }

    }

    /**
     * Receives the tapped row's title and its checked adapter position, before the message is
     * marked read.
     */
    public interface ClickListener {
        void onClick(String category, int position);
    }
}
