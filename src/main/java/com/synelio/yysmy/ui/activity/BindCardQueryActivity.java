/*
 * Shows the current user's card review records in a list. onCreate binds the views, creates a
 * UserHttpManager tied to mHandler, shows a loading dialog and requests the records for the
 * username stored in UserSp. The reply arrives as a Handler message. Message 72 carries the list:
 * a non-empty list fills the adapter, and an empty one shows a notice whose confirmation closes
 * the screen. Message 0 carries an error text, which is shown in a dialog.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CheckCardInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.CardCheckInfoAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑卡审核查询
 */

public class BindCardQueryActivity extends BaseNBPIActivity {

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.lv_cardCheckInfo)
    ListView lv_cardCheckInfo;

    private CardCheckInfoAdapter adapter;
    public UserHttpManager manager;
    public UserSp sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard_query);
        ButterKnife.bind(this);
        // mHandler is a field initializer, so it already exists when onCreate runs and the manager
        // can post replies to it.
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        // This dialog is closed in both handled reply cases, 72 and 0; any other message code
        // leaves it open.
        showLoadingDialog("请稍后...");
        manager.bindCardQuery(sp.getUsername());//查询信息
    }

    /**
     * The adapter is created only on the first call. Later calls hand the new list to the same
     * adapter rather than replacing it on the ListView.
     */
    public void setAdapter(List<CheckCardInfo> infos) {
        if (adapter == null) {
            adapter = new CardCheckInfoAdapter(this, infos);
            lv_cardCheckInfo.setAdapter(adapter);
        } else {
            adapter.setInfos(infos);
        }
    }

    @OnClick(R.id.app_left_textview)
    public void onClick() {
        finish();
    }

    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 72://绑定银行卡审核查询
                    cancelLoadingDialog();
                    // msg.obj is cast to an ArrayList of CheckCardInfo. A null or zero-size list
                    // takes the no-records branch, which closes the screen once the user confirms.
                    ArrayList<CheckCardInfo> infos = (ArrayList<CheckCardInfo>) msg.obj;
                    if (null != infos && infos.size() > 0) {
                        setAdapter(infos);
                    }else {
                        showResultAndDosomething(BindCardQueryActivity.this, "无审核记录", new DioLogListener() {
                            @Override
                            public void doSomething() {
                                finish();
                            }
                        });
                    }
                    break;
                case 0://网络错误
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                default:
                    break;
            }
        }
    };
}
