/*
 * Displays customer-assistant detail entries in a RecyclerView, each row showing a time, the
 * question's time, the question and the response of one MessageDetailBean_CustomerAssistant. Every
 * row also has a clickView that logs an analytics event through MobclickAgent and opens
 * FeedbackActivity from the host activity. Rows are bound by position from the list given to the
 * adapter. setDatas only swaps the reference, so redrawing is left to the caller.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageDetailBean_CustomerAssistant;
import com.synelio.yysmy.ui.activity.setting.FeedbackActivity;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageCenter_CustomerAssistant_DetailAdapter extends RecyclerView.Adapter<MessageCenter_CustomerAssistant_DetailAdapter.CustomerAssistantDetailViewHolder> {

    private BaseNBPIFragmentActivity activity;
    private List<MessageDetailBean_CustomerAssistant> datas;

    public MessageCenter_CustomerAssistant_DetailAdapter(BaseNBPIFragmentActivity activity, List<MessageDetailBean_CustomerAssistant> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setDatas(List<MessageDetailBean_CustomerAssistant> datas) {
        this.datas = datas;
    }

    @Override
    public CustomerAssistantDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter_customerassistantdetail, parent, false);
        CustomerAssistantDetailViewHolder customerAssistantDetailViewHolder = new CustomerAssistantDetailViewHolder(view);
        return customerAssistantDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomerAssistantDetailViewHolder holder, int position) {
        MessageDetailBean_CustomerAssistant message = datas.get(position);
        holder.time.setText(message.getTime());
        holder.questionTime.setText(message.getQuestionTime());
        holder.question.setText(message.getQuestion());
        holder.response.setText(message.getResponse());
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows, so onBindViewHolder is never called for a null
        // list.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class CustomerAssistantDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView time;
        public TextView questionTime;
        public TextView question;
        public TextView response;
        public TextView clickView;

        public CustomerAssistantDetailViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            questionTime = (TextView) itemView.findViewById(R.id.questionTime);
            question = (TextView) itemView.findViewById(R.id.question);
            response = (TextView) itemView.findViewById(R.id.response);
            // Each row layout must contain all five ids, because a missing clickView would make
            // the setOnClickListener call below throw.
            clickView = (TextView) itemView.findViewById(R.id.clickView);
            // The listener is attached once per holder rather than on each bind, because its
            // action does not depend on which row was tapped.
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is recorded against the host activity under the fixed id
                    // ServiceAssistantContinueFeedback before navigation starts.
                    MobclickAgent.onEvent(activity, "ServiceAssistantContinueFeedback");
                    // 继续寻求反馈
                    getAdapterPosition();
                    // No extras are attached, so FeedbackActivity opens without knowing which
                    // question the tapped row held.
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

    }
}
