/*
 * Shows the user's bound cards in a list and lets them add, query or unbind cards. onCreate binds
 * the views and creates a UserHttpManager tied to mHandler. Each onStart shows a loading dialog
 * and requests the card list. The manager's replies arrive as messages on mHandler, which replaces
 * or edits bindCardInfos and pushes it to the adapter. Unbinding goes through a confirm dialog
 * that sends the request and stores the chosen number in cardNo, which the handler later matches
 * to drop that card from the list.
 */
package com.synelio.yysmy.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BindCardInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.BindCardAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

/**
 * 卡包中心
 */
public class CardBagActivity extends BaseNBPIActivity {


    @Bind(R.id.bt_addcard)
    Button btAddcard;

    @Bind(R.id.lv_cardbag)
    ListView lv_cardbag;
    private UserSp sp;
    private BindCardAdapter mAdapter;
    /**
     * Card number from the most recent unbind confirmation; the 65 branch of mHandler compares
     * list entries against it.
     */
    private String cardNo;
    public UserHttpManager manager;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.app_right_textview)
    TextView app_right_textview;

    /**
     * Starts empty so the screen has a list before the first reply; the 66 branch replaces it with
     * the received list.
     */
    private ArrayList<BindCardInfo> bindCardInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbag);
        ButterKnife.bind(this);
        manager = new UserHttpManager(this, mHandler);
        manager.rent_status();
        sp = new UserSp(this);
        initData();

    }

    @Override
    protected void onStart() {
        // onStart runs again whenever the screen returns to the front, for example after
        // BindCardActivity closes, so the card list is fetched afresh each time.
        super.onStart();
        showLoadingDialog("请稍后...");
        manager.cardListQuery(sp.getUsername());
    }

    private void initView() {
        setAdapter(this, bindCardInfos);
    }

    private void initData() {

    }

    @OnClick({R.id.bt_addcard, R.id.app_left_textview, R.id.app_right_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_addcard:
                Intent intent = new Intent(this, BindCardActivity.class);
                startActivity(intent);
                break;
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.app_right_textview:
                Intent intent_query = new Intent(this, BindCardQueryActivity.class);
                startActivity(intent_query);
                break;

        }
    }

    /**
     * Runs on the main thread that created the activity, so each branch may touch views; msg.what
     * picks the branch and msg.obj carries its payload.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 66:
                    cancelLoadingDialog();
                    // The received list becomes the field itself, so a later unbind edits this
                    // same instance before it is handed back to the adapter.
                    bindCardInfos = (ArrayList<BindCardInfo>) msg.obj;
                    initView();

                    break;
                // Removes every entry whose card number equals cardNo, refreshes the list through
                // initView and then confirms success in a dialog.
                case 65:
                    cancelLoadingDialog();
                    // drop the unbound card from the list
                    for (int i = 0; i < bindCardInfos.size(); i++) {
                        BindCardInfo bindCardInfo = bindCardInfos.get(i);
                        if (cardNo.equals(bindCardInfo.getCardNo())) {
                            bindCardInfos.remove(bindCardInfo);
                        }
                    }
                    initView();
                    showEnsureDialog("卡片解绑成功");
                    break;
                case 0:
                    cancelLoadingDialog();
                    // On code 0, msg.obj holds the error text shown to the user.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The first call builds the adapter around the list and attaches it to lv_cardbag; every later
     * call passes the current list to the existing adapter through setBindCardInfos.
     */
    private void setAdapter(CardBagActivity mActivity, ArrayList<BindCardInfo> bindCardInfos) {
        if (mAdapter == null) {
            mAdapter = new BindCardAdapter(mActivity, bindCardInfos);
            lv_cardbag.setAdapter(mAdapter);
        } else {
            mAdapter.setBindCardInfos(bindCardInfos);
        }
    }

    public void unbind(String cardNo) {
        // No request is sent here; the request only goes out once the user confirms in the dialog.
        showLoginDialog(cardNo);
    }

    private void showLoginDialog(final String cardNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // show comes before the window content is replaced, because an AlertDialog installs its
        // own content when shown and would cover a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog, null);
        window.setContentView(view);
        // The width is 250 dp converted to pixels by PixelUtils.dip2px; the height wraps the
        // inflated layout.
        window.setLayout(PixelUtils.dip2px(this, 250), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView forgetpwdTxt = (TextView) view.findViewById(R.id.contentTv);
        forgetpwdTxt.setText("确定解除绑定此卡片？");
        registerTv.setText("解绑");
        cancelTv.setText("取消");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, shows progress and sends the request with the user name, the
                // fixed "0" and the card number, then records that number for the handler's reply.
                dialog.cancel();
                showProgressView();
                manager.bindCard(sp.getUsername(), "0", cardNo);
                CardBagActivity.this.cardNo = cardNo;
            }
        });

    }

}
