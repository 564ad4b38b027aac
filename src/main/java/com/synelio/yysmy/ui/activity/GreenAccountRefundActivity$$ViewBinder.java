/*
 * Wires the refund screen's layout views into the activity's fields and routes taps on eight of
 * them to the activity's single onClick method. bind must run after the layout is set, because
 * every lookup is required and the finder throws when an id is absent. unbind later clears the
 * same 24 fields. Each lookup passes a description naming the field or method, which the finder
 * puts in that error.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * DESCRIPTION：绿色账户退款
 */
public class GreenAccountRefundActivity$$ViewBinder<T extends GreenAccountRefundActivity> implements ButterKnife.ViewBinder<T>{

    /**
     * Looks up each id in source through the finder, casts the view to the field's declared type
     * and stores it on target. Views also tied to onClick get a listener as well, so each field
     * must exist on the activity with a compatible type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and always holds the view just found, so each
        // setOnClickListener below attaches to the view fetched right before it.
        View view;
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = finder.<ImageView>castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
        // main thread, so a fast double tap reaches onClick once. Every listener here only
        // forwards the view, and onClick tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookups whose description has no 'method' only fill a field and get no listener.
        view = finder.findRequiredView(source, R.id.et_input_username, "field 'etInputUsername'");
        target.etInputUsername = finder.<TextView>castView(view, R.id.et_input_username, "field 'etInputUsername'");
        view = finder.findRequiredView(source, R.id.zhifubao_et_input_username, "field 'zhifubao_et_input_username'");
        target.zhifubao_et_input_username = finder.<TextView>castView(view, R.id.zhifubao_et_input_username, "field 'zhifubao_et_input_username'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
        target.tvAccount = finder.<TextView>castView(view, R.id.tv_account, "field 'tvAccount'");
        view = finder.findRequiredView(source, R.id.et_input_cardnum, "field 'etInputCardnum'");
        target.etInputCardnum = finder.<EditText>castView(view, R.id.et_input_cardnum, "field 'etInputCardnum'");
        view = finder.findRequiredView(source, R.id.zhifubao_et_input_cardnum, "field 'zhifubao_et_input_cardnum'");
        target.zhifubao_et_input_cardnum = finder.<EditText>castView(view, R.id.zhifubao_et_input_cardnum, "field 'zhifubao_et_input_cardnum'");
        view = finder.findRequiredView(source, R.id.tv_amt, "field 'tvAmt'");
        target.tvAmt = finder.<TextView>castView(view, R.id.tv_amt, "field 'tvAmt'");
        view = finder.findRequiredView(source, R.id.et_amt, "field 'etAmt'");
        target.etAmt = finder.<EditText>castView(view, R.id.et_amt, "field 'etAmt'");
        view = finder.findRequiredView(source, R.id.zhifubao_et_amt, "field 'zhifubao_et_amt'");
        target.zhifubao_et_amt = finder.<EditText>castView(view, R.id.zhifubao_et_amt, "field 'zhifubao_et_amt'");
        view = finder.findRequiredView(source, R.id.bt_withdraw_all, "field 'btWithdrawAll' and method 'onClick'");
        target.btWithdrawAll = finder.<Button>castView(view, R.id.bt_withdraw_all, "field 'btWithdrawAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row is bound to onClick too, but onClick has no case for its id, so a tap on it
        // changes nothing.
        view = finder.findRequiredView(source, R.id.ar_withdrawAmt, "field 'arWithdrawAmt' and method 'onClick'");
        target.arWithdrawAmt = finder.<RelativeLayout>castView(view, R.id.ar_withdrawAmt, "field 'arWithdrawAmt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.zhifubao_ar_withdrawAmt, "field 'zhifubao_ar_withdrawAmt'");
        target.zhifubao_ar_withdrawAmt = finder.<RelativeLayout>castView(view, R.id.zhifubao_ar_withdrawAmt, "field 'zhifubao_ar_withdrawAmt'");
        view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
        target.btConfirm = finder.<Button>castView(view, R.id.bt_confirm, "field 'btConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.zhifubao_bt_confirm, "field 'zhifubao_bt_confirm' and method 'onClick'");
        target.zhifubao_bt_confirm = finder.<Button>castView(view, R.id.zhifubao_bt_confirm, "field 'zhifubao_bt_confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bankRefundContainer, "field 'bankRefundContainer'");
        target.bankRefundContainer = finder.<LinearLayout>castView(view, R.id.bankRefundContainer, "field 'bankRefundContainer'");
        view = finder.findRequiredView(source, R.id.zhifubaoRefundContainer, "field 'zhifubaoRefundContainer'");
        target.zhifubaoRefundContainer = finder.<LinearLayout>castView(view, R.id.zhifubaoRefundContainer, "field 'zhifubaoRefundContainer'");
        // Both tab rows get listeners; their texts and lines are only fields, which onClick
        // recolours or hides when a tab is picked.
        view = finder.findRequiredView(source, R.id.zhifubaoTab, "field 'zhifubaoTab' and method 'onClick'");
        target.zhifubaoTab = finder.<RelativeLayout>castView(view, R.id.zhifubaoTab, "field 'zhifubaoTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.zhifubaoTabText, "field 'zhifubaoTabText'");
        target.zhifubaoTabText = finder.<TextView>castView(view, R.id.zhifubaoTabText, "field 'zhifubaoTabText'");
        // The two tab lines and tabBottomLine are fields of type View, so findRequiredView's
        // result is assigned without a cast.
        target.zhifubaoTabLine = finder.findRequiredView(source, R.id.zhifubaoTabLine, "field 'zhifubaoTabLine'");
        view = finder.findRequiredView(source, R.id.bankTab, "field 'bankTab' and method 'onClick'");
        target.bankTab = finder.<RelativeLayout>castView(view, R.id.bankTab, "field 'bankTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bankTabText, "field 'bankTabText'");
        target.bankTabText = finder.<TextView>castView(view, R.id.bankTabText, "field 'bankTabText'");
        target.bankTabLine = finder.findRequiredView(source, R.id.bankTabLine, "field 'bankTabLine'");
        view = finder.findRequiredView(source, R.id.tabContainer, "field 'tabContainer'");
        target.tabContainer = finder.<LinearLayout>castView(view, R.id.tabContainer, "field 'tabContainer'");
        target.tabBottomLine = finder.findRequiredView(source, R.id.tabBottomLine, "field 'tabBottomLine'");
        // This button has no field on the activity; it is looked up only to attach the listener,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.zhifubao_bt_withdraw_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls each of the 24 fields bind assigned; the listeners set in bind stay on the views and
     * still point at target.
     */
    @Override
    public void unbind(T target) {
        target.app_left_textview = null;
        target.etInputUsername = null;
        target.zhifubao_et_input_username = null;
        target.tvAccount = null;
        target.etInputCardnum = null;
        target.zhifubao_et_input_cardnum = null;
        target.tvAmt = null;
        target.etAmt = null;
        target.zhifubao_et_amt = null;
        target.btWithdrawAll = null;
        target.arWithdrawAmt = null;
        target.zhifubao_ar_withdrawAmt = null;
        target.btConfirm = null;
        target.zhifubao_bt_confirm = null;
        target.bankRefundContainer = null;
        target.zhifubaoRefundContainer = null;
        target.zhifubaoTab = null;
        target.zhifubaoTabText = null;
        target.zhifubaoTabLine = null;
        target.bankTab = null;
        target.bankTabText = null;
        target.bankTabLine = null;
        target.tabContainer = null;
        target.tabBottomLine = null;
    }
}
