/*
 * Lists NFC spending records (NFCTradeInfo) in an AdapterView, one reused row per record. getView
 * creates a ViewHolder whose fields ButterKnife fills from the row layout and keeps it as the view
 * tag. It then writes the date, a time line, the amount with a minus sign and a fixed record type
 * label. The last row hides its divider.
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
import com.synelio.yysmy.entity.NFCTradeInfo;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.List;

/**
 * NFC消费记录适配器
 *
 */
public class NFCConsumRecordAdapter extends BaseAdapter {

    private Context context;
    private List<NFCTradeInfo> records;

    public NFCConsumRecordAdapter(Context context, List<NFCTradeInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so records cannot be read back through the adapter; use the list passed to
        // the constructor instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // records is read without a null check, which is safe only because a null list gives
        // getCount 0 and getView is then not called.
        NFCTradeInfo tradeInfo = records.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_nfc_trade_record, null);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        // 处理记录头时间
        String date = BaseUtil.formatRecordDate(tradeInfo.getTradeDate());
        vh.tvData.setText(date);
        // The time view shows the trade time unless the formatted date ends with "年"; in that case
        // it shows the month and day taken from the trade date.
        if (!date.endsWith("年")) {
            vh.tvTime.setText(BaseUtil.formatRecordTime(tradeInfo.getTradeTime()));
        } else {
            vh.tvTime.setText(BaseUtil.formatMonAndDay(tradeInfo.getTradeDate()));
        }
        // 处理记录的金额
        vh.tvAmt.setText("-" + tradeInfo.getTradeSum());
        // 处理记录的交易类型
        vh.tvRecordType.setText("账户消费");
        // The divider is hidden only on the last row, for example position 4 of 5 records;
        // visibility is set either way because rows are reused.
        if (position == records.size() - 1) {
            vh.viewDiliver.setVisibility(View.GONE);
        } else {
            vh.viewDiliver.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_data)
        TextView tvData;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_amt)
        TextView tvAmt;
        @Bind(R.id.view_diliver)
        View viewDiliver;
        @Bind(R.id.tv_record_type)
        TextView tvRecordType;

        ViewHolder(View view) {
            // Fills the @Bind fields from view through
            // NFCConsumRecordAdapter$ViewHolder$$ViewBinder, so each id above must exist in
            // item_nfc_trade_record.
            ButterKnife.bind(this, view);
        }
    }
}
