/*
 * Lists NFC recharge history records. Each row shows a date, a time, an amount, a card number, a
 * card-type badge and a state label worked out from the record's step, recharge and order states.
 * Rows in the two pending states become clickable and open dialogs. These dialogs either report
 * the outcome through UserHttpManager, passing the host activity to receive the result, or start
 * SwipingToRechargeActivity with the record's details. The constructor casts the context, so it
 * must be an NFCHistoryRecordActivity.
 */
package com.synelio.yysmy.ui.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.UserHistoryRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.nfccharge.NFCHistoryRecordActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingToRechargeActivity;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.CommonMethods;

import java.util.List;

public class HistoryRecordAdapter extends BaseAdapter {

    private Context context;
    private UserHttpManager manager;
    private List<UserHistoryRecord> records;
    /**
     * Same object as context, cast in the constructor; any other context type throws
     * ClassCastException there.
     */
    private NFCHistoryRecordActivity activity;

    /**
     * Fixed values sent with every result report from the dialogs. The cash path sends this field,
     * and the other path sends tac and onlineTradeNum.
     */
    private String cashRechargeResultField58 = CommonMethods.getFTo100();
    private String tac = "FFFFFFFF";
    private String onlineTradeNum = "0000";


    public HistoryRecordAdapter(Context context, List<UserHistoryRecord> records, UserHttpManager manager) {
        this.context = context;
        this.records = records;
        this.activity = (NFCHistoryRecordActivity) context;
        this.manager = manager;
    }

    public void setRecords(List<UserHistoryRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before records arrive.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, with id 0 below, so callers must read records directly rather than through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final so the click listeners created below report this exact record.
        final UserHistoryRecord record = records.get(i);

        // The row is inflated and bound only once; afterwards the holder is taken from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_history_record, null);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) view.getTag();

        String date = BaseUtil.formatRecordDate(BaseUtil.getCurrentDate_yy(record.getTradeTime()));
        vh.tvData.setText(date);

        // When the formatted date label ends with 年, the time line shows month and day; otherwise
        // it shows formatDate2 of the trade time.
        if (!date.endsWith("年")) {
            vh.tvTime.setText(BaseUtil.formatDate2(record.getTradeTime()));
        } else {
            vh.tvTime.setText(BaseUtil.formatMonAndDay(BaseUtil.getCurrentDate(record.getTradeTime())));
        }

        vh.tvAmt.setText(BaseUtil.parseRecordAmt(record.getAmt()));
        vh.tvCardNum.setText(BaseUtil.getRecordCardNum(record.getCardNo()));

        // The card type is compared as a number. "01" parses to 1 and takes case 1, but the
        // dialogs test the string "01" exactly, so "1" would take their non-cash path. A
        // non-numeric type throws, and other numbers clear the image and texts.
        if (record.getCardType() != null) {
            switch (Integer.parseInt(record.getCardType())) {
                case 1:
                    vh.ivImage.setImageResource(R.mipmap.history_record_bg_1);
                    vh.tvImageText.setText("市");
                    vh.tvCardType.setText(CommonMethods.getCardTypeText(record.getMainCardType(), record.getChildCardType()));
                    break;

                case 2:
                    vh.ivImage.setImageResource(R.mipmap.history_record_bg_2);
                    vh.tvImageText.setText("甬");
                    vh.tvCardType.setText(CommonMethods.getCardTypeText_wallet(record.getMainCardType(), record.getChildCardType()));
                    break;

                default:
                    vh.ivImage.setImageDrawable(null);
                    vh.tvImageText.setText("");
                    vh.tvCardType.setText("");
                    break;
            }
        }

        // The state branches are tested in order. Specific step/recharge pairs come first, then
        // the order state, then the catch-all failure set. So a record with step "05" and recharge
        // "YS" shows success before its order state is even read.
        if ("02".equals(record.getStepState()) && "S".equals(record.getRechState())) {   //待充值
            vh.tvRechargeState.setText("待充值");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.red_text));
            view.setClickable(true);
            // A fresh listener is set on every bind, so a recycled row always opens the dialog for
            // its current record.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogToRecharge(record);
                }
            });

        } else if ("03".equals(record.getStepState()) && "S".equals(record.getRechState())) {  //请确认
            vh.tvRechargeState.setText("请确认");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.blue_text));
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog("此次充值是否成功？", record);
                }
            });

        } else if ("05".equals(record.getStepState()) && "YS".equals(record.getRechState())) {  //成功
            vh.tvRechargeState.setText("成功");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.blue_text));
            view.setClickable(false);

        } else if ("05".equals(record.getStepState()) && "YF".equals(record.getRechState())) {  //失败
            vh.tvRechargeState.setText("失败");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.red_text));
            view.setClickable(false);

        } else if ("04".equals(record.getStepState()) && "S".equals(record.getRechState())) {  //用户确认
            vh.tvRechargeState.setText("用户确认");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.blue_text));
            view.setClickable(false);

        } else if ("04".equals(record.getStepState()) && "F".equals(record.getRechState())) { //退款申请
            vh.tvRechargeState.setText("退款申请");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.blue_text));
            view.setClickable(false);

        } else if ("200000".equals(record.getOrderState())) {  //成功
            vh.tvRechargeState.setText("成功");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.blue_text));
            view.setClickable(false);

        } else if ("100000".equals(record.getOrderState()) || "07".equals(record.getStepState()) || "06".equals(record.getStepState()) ||
                ("03".equals(record.getStepState()) && "F".equals(record.getRechState()))) {  //失败
            vh.tvRechargeState.setText("失败");
            vh.tvRechargeState.setTextColor(context.getResources().getColor(R.color.red_text));
            view.setClickable(false);
        } else {
            // No state matched: the label and listener are cleared so a recycled row does not keep
            // a previous record's state or click action.
            vh.tvRechargeState.setText("");
            view.setOnClickListener(null);
            view.setClickable(false);
        }

        return view;
    }

    /**
     * Fields are filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_data)
        TextView tvData;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_image_text)
        TextView tvImageText;
        @Bind(R.id.tv_card_type)
        TextView tvCardType;
        @Bind(R.id.tv_card_num)
        TextView tvCardNum;
        @Bind(R.id.tv_amt)
        TextView tvAmt;
        @Bind(R.id.view_diliver)
        View viewDiliver;
        @Bind(R.id.tv_rechargeState)
        TextView tvRechargeState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Asks whether the recharge succeeded. The negative button reports order code "100000" with
     * "00", and the positive button reports "200000" with "01". These are the order codes getView
     * shows as failure and success once no step/recharge pair matches. Card type "01" goes through
     * the cash call with the field-58 value; any other type goes through the call that takes tac
     * and onlineTradeNum.
     */
    public void showDialog(String msg, final UserHistoryRecord record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setNegativeButton("申请退款", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //失败
                if ("01".equals(record.getCardType())) {
                    manager.nfcRechargeResult_cash("100000", "00", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(),
                            record.getAfterRechAmt(), cashRechargeResultField58, record.getCardType(), activity);
                } else {
                    manager.nfcRechargeResult("100000", "00", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(), record.getAfterRechAmt(),
                            record.getCardType(), tac.toUpperCase(), onlineTradeNum, activity);
                }
                // Dismissed right after the request is started; the outcome arrives through the
                // activity passed to the manager.
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //成功
                if ("01".equals(record.getCardType())) {
                    manager.nfcRechargeResult_cash("200000", "01", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(),
                            record.getAfterRechAmt(), cashRechargeResultField58, record.getCardType(), activity);
                } else {
                    manager.nfcRechargeResult("200000", "01", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(),
                            record.getAfterRechAmt(), record.getCardType(), tac.toUpperCase(), onlineTradeNum, activity);
                }
                dialogInterface.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Shown for records paid but not yet written to the card. The negative button sends the same
     * refund report as showDialog. The positive button opens the swipe-to-recharge screen for this
     * record.
     */
    public void showDialogToRecharge(final UserHistoryRecord record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setNegativeButton("申请退款", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //失败
                if ("01".equals(record.getCardType())) {
                    manager.nfcRechargeResult_cash("100000", "00", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(),
                            record.getAfterRechAmt(), cashRechargeResultField58, record.getCardType(), activity);
                } else {
                    manager.nfcRechargeResult("100000", "00", NFCUserInfo.phoneNum,
                            record.getCardNo(), record.getRechargeRecordId(), record.getAmt(), record.getAfterRechAmt(),
                            record.getCardType(), tac.toUpperCase(), onlineTradeNum, activity);
                }
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent(context, SwipingToRechargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardNum", record.getCardNo());
                // Integer division truncates: an amount of "1250" is sent as "12", and a
                // non-integer amount makes parseInt throw.
                bundle.putString("amt", (Integer.parseInt(record.getAmt()) / 100) + "");
                bundle.putString("rechargeRecordId", record.getRechargeRecordId());
                bundle.putString("cardType", record.getCardType());
                intent.putExtras(bundle);
                context.startActivity(intent);

                dialogInterface.dismiss();
            }
        });
        builder.setMessage("支付成功，是否继续充值流程？");
        builder.create().show();
    }
}
