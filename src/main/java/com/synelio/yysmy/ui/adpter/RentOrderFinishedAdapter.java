/*
 * Binds a list of finished rental records to list rows, one row per record. Each row's views are
 * looked up once when the row is inflated, kept in a ViewHolder stored as the row's tag, and
 * reused when the list recycles the row. Rows show start and end station and time, date, bike and
 * trade ids, amount and rental duration, with dash placeholders where a value is null. setOrders
 * swaps in a new list and asks the list to redraw.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.utils.Converts;

import java.util.List;

public class RentOrderFinishedAdapter extends BaseAdapter {


    private List<RentRecord> orders;
    private Context context;

    public RentOrderFinishedAdapter(Context context, List<RentRecord> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOrders(List<RentRecord> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The list only asks getView for positions below this count,
        // so getView never indexes a null list.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow position and not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        RentRecord bean = orders.get(position);
        // A new row is inflated and its views looked up once. A recycled row takes its holder back
        // from the tag instead.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rentfinished_order, null);
            holder = new ViewHolder();
            holder.startTimeTv = (TextView) convertView.findViewById(R.id.tv_start);
            holder.startStationTv = (TextView) convertView.findViewById(R.id.tv_startStation);
            holder.endStationTv = (TextView) convertView.findViewById(R.id.tv_endstation);
            holder.endTimeTv = (TextView) convertView.findViewById(R.id.tv_endtime);
            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_rent_date);
            holder.amtTv = (TextView) convertView.findViewById(R.id.tv_using_amt_right);
            holder.rentTimeTv = (TextView) convertView.findViewById(R.id.tv_using_time);
            holder.bikeId = (TextView) convertView.findViewById(R.id.tv_bikeId);
            holder.TradeId = (TextView) convertView.findViewById(R.id.tv_tradeId);
            holder.tv_offlinerent = (TextView) convertView.findViewById(R.id.tv_offlinerent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The offline-rent marker is shown only when the record has a card number. Both branches
        // set visibility because a recycled row may carry the previous record's state.
        if(bean.getCardNo()==null){
            holder.tv_offlinerent.setVisibility(View.GONE);
        }else {
            holder.tv_offlinerent.setVisibility(View.VISIBLE);
        }
        holder.startStationTv.setText(bean.getStartStation());

        String startTimeStr;
        String dateStr;
        String endTimeStr;

        String startTime = bean.getStartTime();

        if (startTime != null) {
            // The start time is read by fixed character positions: 8–9 give the hour and 10–11 the
            // minutes, and 4–5 and 6–7 give the month-day text. The string must hold at least 12
            // characters.
            startTimeStr = startTime.substring(8, 10) + ":" + startTime.substring(10, 12);
            dateStr = bean.getStartTime().substring(4, 6) + "-" + bean.getStartTime().substring(6, 8);
        } else {
            startTimeStr = "--:--";
            dateStr = "--.--";
        }
        String endTime = bean.getEndTime();
        if (endTime != null) {
            endTimeStr = endTime.substring(8, 10) + ":" + endTime.substring(10, 12);
        } else {
            endTimeStr = "--:--";
        }
        if (bean.getBikeId() != null) {
            // Appending "" turns the id into text whatever its type. A null id clears the field so
            // a recycled row shows no stale id.
            holder.bikeId.setText(bean.getBikeId() + "");
        } else {
            holder.bikeId.setText("");
        }
        if (bean.getTradeId() != null) {
            holder.TradeId.setText(bean.getTradeId() + "");
        } else {
            holder.TradeId.setText("");
        }
        holder.startTimeTv.setText(startTimeStr);
        holder.endTimeTv.setText(endTimeStr);
        // A missing end station shows "----", in line with the other placeholders for an
        // unfinished ride.
        holder.endStationTv.setText(bean.getEndStation() == null ? "----" : bean.getEndStation());
        holder.dateTv.setText(dateStr);
        if (bean.getTradeSum() == null) {
            holder.amtTv.setText(" ￥--");
        } else {
            // The trade sum is parsed as a number in hundredths and divided by 100. For example,
            // "1250" gives 12.5 and shows " ￥12.5". Text that is not a number makes parseFloat
            // throw.
            holder.amtTv.setText(" ￥" + ((Float.parseFloat(bean.getTradeSum()))) / 100.0f);
        }
        holder.rentTimeTv.setText(Converts.getTimeBySec(bean.getRentTime()));
        return convertView;
    }

    /**
     * Holds a row's text views so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        TextView startTimeTv;
        TextView endTimeTv;
        TextView startStationTv;
        TextView endStationTv;
        TextView dateTv;
        TextView amtTv;
        TextView rentTimeTv;
        TextView bikeId;
        TextView TradeId;
        TextView tv_offlinerent;
    }
}
