/*
 * Shows refund records in a list, one recycled row per RefundRecord with account, date, amount and
 * status. getView formats each field through BaseUtil. It then picks the status text, the text
 * color and whether the row can be tapped from the withdraw status and flag. A tappable row opens
 * GreenAccountRefundActivity with the record's merchantSeq and finishes the hosting activity.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RefundRecord;
import com.synelio.yysmy.ui.activity.GreenAccountRefundActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRefundRecordActivity;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;

import java.util.List;

public class RefundRecordAdapter extends BaseAdapter {
    private List<RefundRecord> records;
    private Context context;
    private GreenAccountRefundRecordActivity activity;//退款记录页


    /**
     * The cast throws ClassCastException unless the context is a GreenAccountRefundRecordActivity.
     * That activity supplies the status colors and is finished after a tap.
     */
    public RefundRecordAdapter(Context context, List<RefundRecord> records) {
        this.context = context;
        this.records = records;
        activity = (GreenAccountRefundRecordActivity) context;
    }

    public void setRecords(List<RefundRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Masks the middle of a string. For lengths other than 2 or 3, len is half the length rounded
     * down, and the characters at indexes len-1 and len become "**". For example, "123456" gives
     * len 3 and "12**56", and "1234567" also gives len 3 and "12**567". For length 2 or 3 only the
     * second character is replaced, so "abc" becomes "a*c" and "ab" becomes "a*".
     */
    public static String cardBagNum(String cardNo) {
        StringBuilder buffer;
        int len;
        if(cardNo.length()!=2&&cardNo.length()!=3){
            if(cardNo.length()%2==0){
                len = cardNo.length()/2;
            }else{
                len = (cardNo.length()-1)/2;
            }

            buffer = new StringBuilder(cardNo);
            buffer.replace(len-1,len+1,"**");
            cardNo = buffer.toString();
            int ab = buffer.length()/4;
            buffer = new StringBuilder(cardNo);
            cardNo = buffer.toString();
        }else{

            buffer = new StringBuilder(cardNo);
            buffer.replace(1,2,"*");
            cardNo = buffer.toString();
            buffer = new StringBuilder(cardNo);
            cardNo = buffer.toString();
        }
        return cardNo;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RefundRecord record = records.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_refund_record, null);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        String originalValue = record.getPayAccount();

        vh.nameTv.setText(BaseUtil.formatAccountNo(originalValue));





        String date = "";

        //格式化后的记录日期不以“年”结尾时用 formatDate2，否则只显示月日

        if(!BaseUtil.formatRecordDate(BaseUtil.getRecordDate(record.getTradeTime())).endsWith("年")){
            date = BaseUtil.formatDate2(record.getTradeTime());
        }else{
            date =  BaseUtil.formatMonAndDay(BaseUtil.getRecordDate(record.getTradeTime()));
        }
        vh.timeTv.setText(date);

        // The amount always gets a "- " prefix, whatever the record's status.
        vh.amountTv.setText("- " + BaseUtil.parseRecordAmt(record.getWithdrawAmout()));



        // This first pass sets only the text. Status F shows 已处理 only with flag "0", while F with
        // flag "1" falls through to empty text and is overwritten by tradeInfo below. Status
        // letters are compared case-insensitively, while flags must match exactly.
        if ("F".equalsIgnoreCase(record.getWithdrawStatus()) && ("0".equals(record.getWithdrawFlag()))){
            vh.statusTv.setText("已处理");

        }else if ("S".equalsIgnoreCase(record.getWithdrawStatus())){
            vh.statusTv.setText("成功");
        }else if ("N".equalsIgnoreCase(record.getWithdrawStatus())){//,退款中显示蓝色
            vh.statusTv.setText("退款中");
        }else{
            vh.statusTv.setText("");
        }
        // Blue is set before the branches so that a recycled row never keeps the red or result
        // color of an earlier record. Only the branches below change it.
        vh.statusTv.setTextColor(activity.getResources().getColor(R.color.blue_text));
        if ("1".equals(record.getWithdrawFlag()) && "F".equalsIgnoreCase(record.getWithdrawStatus())){
            vh.statusTv.setText(record.getTradeInfo());
            vh.statusTv.setTextColor(activity.getResources().getColor(R.color.red_text));
            // setOnClickListener itself makes the view clickable, so the setClickable call after
            // it decides the outcome. With no payBankName the listener stays attached, but touches
            // do not trigger it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GreenAccountRefundActivity.class);
                    LogUtils.e("WithdrawRecordAdapter", "merchantSeq:" + record.getMerchantSeq());
                    intent.putExtra("merchantSeq", record.getMerchantSeq());
                    context.startActivity(intent);
                    activity.finish();
                }
            });
            if (record.getPayBankName()!=null){
                convertView.setClickable(true);
            }else{
                convertView.setClickable(false);
            }
        }else if ("S".equalsIgnoreCase(record.getWithdrawStatus())){
            vh.statusTv.setTextColor(activity.getResources().getColor(R.color.result_points));
            // The other branches reset both the listener and clickable because convertView may be
            // recycled from a failed row that had them set.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }else{
            convertView.setOnClickListener(null);
            convertView.setClickable(false);

        }




        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.nameTv)
        public TextView nameTv;
        @Bind(R.id.tradetimeTv)
        public TextView timeTv;
        @Bind(R.id.amterTv)
        public TextView amountTv;
        @Bind(R.id.statusTv)
        public TextView statusTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
