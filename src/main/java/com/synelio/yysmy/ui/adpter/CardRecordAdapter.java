/*
 * Turns a list of CardTradeRecord1 records into rows with a formatted card number, a trade time,
 * an amount coloured by trade flag, and an industry label. getView reuses rows through a
 * ButterKnife ViewHolder kept in the view tag. For flag "1" the industry is the record's jyqd
 * text. For every other flag a label is picked from deptno when cflag is "0", or from biz_id
 * otherwise.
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
import com.synelio.yysmy.entity.CardTradeRecord1;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;

public class CardRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CardTradeRecord1> records;

    /**
     * This constructor leaves mContext null, yet getView inflates and reads colours through
     * mContext, so rows need the two-argument constructor.
     */
    public CardRecordAdapter() {
    }

    public CardRecordAdapter(Context mContext,
                             ArrayList<CardTradeRecord1> records) {
        super();
        this.mContext = mContext;
        this.records = records;
    }

    /**
     * Replaces the record list and redraws; null leaves zero rows.
     */
    public void setRecords(ArrayList<CardTradeRecord1> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
        CardTradeRecord1 record = records.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cardrecord, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        String tradeFlag = record.getFlag();
        String cardType = record.getCflag();
        viewHolder.tvCardNo.setText(BaseUtil.cardBagNum(record.getKh()));
        // The time line is shown only when both jyrq and jysj are present, as
        // BaseUtil.formatDate(jyrq), two spaces, then jysj; otherwise it is cleared.
        if (record.getJysj() != null && record.getJyrq() != null) {
            viewHolder.tvTradeTime.setText(BaseUtil.formatDate(record.getJyrq()) + "  " + record.getJysj());
        } else {
            viewHolder.tvTradeTime.setText("");
        }
        if (record.getJyje() != null) {
            viewHolder.tvAmt.setText(record.getJyje());
        } else {
            viewHolder.tvAmt.setText("");
        }
        // Flag "2" colours the amount red_text; every other flag, null included, gets blue_text,
        // so a recycled row never keeps the old colour.
        if ("2".equals(tradeFlag)) {
            viewHolder.tvAmt.setTextColor(mContext.getResources().getColor(R.color.red_text));
        } else {
            viewHolder.tvAmt.setTextColor(mContext.getResources().getColor(R.color.blue_text));
        }
        if ("1".equals(tradeFlag)) {
            viewHolder.tvIndustry.setText(record.getJyqd());
        } else {
            String otype = record.getJyqd();
            String biz_id = record.getBiz_id();
            String deptno = record.getDeptno();
            String industry = "公交";
            // With cflag "0" the label comes from deptno. For example, deptno "60010003" selects
            // 地铁 (subway), while null, "60010006" or any other unlisted code falls to 金融消费
            // (financial consumption).
            if ("0".equals(cardType)) {
                if (deptno == null) {
                    industry = "金融消费";
                }else {
                    switch (deptno) {
                        case "60010001":
                            industry = "公交";
                            break;
                        case "60010002":
                            industry = "出租车";
                            break;
                        case "60010003":
                            industry = "地铁";
                            break;
                        case "60010004":
                            industry = "自行车";
                            break;
                        case "60010005":
                            industry = "咪表";
                            break;
                        case "60010007":
                            industry = "停车场";
                            break;
                        default:
                            industry = "金融消费";
                            break;
                    }
                }
            } else {
                // Any other cflag, null included, maps biz_id instead: "5000" gives 出租车 (taxi) and
                // "9100" gives 地铁, while null or an unlisted id such as "1234" gives 公交 (bus).
                if (biz_id == null) {
                    industry = "公交";
                }else {
                    switch (biz_id) {
                        case "5000":
                            industry = "出租车";
                            break;
                        case "9100":
                            industry = "地铁";
                            break;
                        case "0110":
                            industry = "自行车";
                            break;
                        case "9200":
                            industry = "咪表";
                            break;
                        default:
                            industry = "公交";
                            break;
                    }
                }
            }
            // Only this branch and the flag "1" branch set tvIndustry, and between them every call
            // replaces the industry text.
            viewHolder.tvIndustry.setText(industry);
        }

        return convertView;
    }

    /**
     * Filled through CardRecordAdapter$ViewHolder$$ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_cardNo)
        TextView tvCardNo;
        @Bind(R.id.tv_tradeTime)
        TextView tvTradeTime;
        @Bind(R.id.tv_amt)
        TextView tvAmt;
        @Bind(R.id.tv_industry)
        TextView tvIndustry;
        @Bind(R.id.view_diliver)
        View viewDiliver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
