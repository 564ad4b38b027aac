/*
 * Runs the card service menu. Every bound row and button lands in onClick, which opens another
 * screen, finishes, or asks for confirmation before calling closeBusCodeService. That method
 * builds a JSON request from UserSp values and a token cached in shared preferences, sends it with
 * IncreatorApply, and turns the reply's retcode into a message code for mHandler. mHandler, which
 * is also handed to manager, maps those codes to dialogs, toasts, token requests and finishing the
 * screen. sp and manager are created in onCreate, so they exist before onResume or any click uses
 * them.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branenex.ningbo.IncreatorApply;
import com.branenex.ningbo.IncreatorCallback;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 交通云卡管理页
 */
public class BusCodeManageActivity extends BaseNBPIActivity {

    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.rl_buscodego1)
    RelativeLayout rl_buscodego1;//记录列表

    @Bind(R.id.rl_buscodego2)
    RelativeLayout rl_buscodego2;//开通路线


    @Bind(R.id.rl_buscodego3)
    RelativeLayout rl_buscodego3;


    @Bind(R.id.rl_buscodego4)
    RelativeLayout rl_buscodego4;//我的账户


    @Bind(R.id.rl_buscodego5)
    RelativeLayout rl_buscodego5;//帮助
    @Bind(R.id.rl_buscodego6)
    RelativeLayout rl_buscodego6;

    @Bind(R.id.bt_submit)
    Button bt_submit;//注销交通云卡

    private UserSp sp;
    private UserHttpManager manager;
    String buscode_register_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscode_manage);
        ButterKnife.bind(this);
        // mHandler is a field initializer, so it is already built when it is passed to manager
        // here.
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched only while sp holds no user id. closeBusCodeService later puts that
        // id into its request.
        if (StringUtils2.isNull(sp.getUserId())) {
            manager.userInfoMation();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 0 casts msg.obj to String, so any sender must put the error text there.
                case 0:
                    //请求失败
                    cancelLoadingDialog();
                    String errorMsg = (String) msg.obj;
                    showEnsureDialog(errorMsg);
                    break;
                case 145:
                    cancelLoadingDialog();
                    Toast.makeText(BusCodeManageActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                    break;
                // Cases 146 and 153 only call manager.BusToken and leave the loading dialog open.
                case 146:
                    manager.BusToken();
                    break;
                case 152:
                    // Saves a non-empty token under the key returned by getCurrentDate, which is
                    // the same key closeBusCodeService reads. A later read finds the token only
                    // while that call still returns the same key.
                    if (!StringUtils2.isNull(msg.obj)) {
                        SharedPreferencesTools.setPreferenceValue(BusCodeManageActivity.this, BaseUtil.getCurrentDate(), (String) msg.obj, 2);
                    }
                    cancelLoadingDialog();
                    break;
                case 153:
                    manager.BusToken();
                    break;
                // Reached after retcode 9000. It stores submit code 02 in sp, passes it to
                // manager.submitStsState, then closes this screen.
                case 401:
                    cancelLoadingDialog();
                    sp.setSubmitCode("02");
                    manager.submitStsState("", "02");
                    finish();
                    break;

            }
        }
    };

    /**
     * 注销服务
     */
    public void closeBusCodeService() {
        // This dialog is closed by handler cases 145, 152 and 401, or by the Failure callback. The
        // 9700 path keeps it showing during the token request.
        showLoadingDialog("请稍后...");
        buscode_register_token = SharedPreferencesTools.getPreferenceValue(BusCodeManageActivity.this, BaseUtil.getCurrentDate(), 2);
        Map<String, String> map1 = new HashMap<>();
        map1.put("msisdn", sp.getUsername());
        map1.put("userid", sp.getUserId());
        map1.put("bizid", "31750007");
        map1.put("token", buscode_register_token);
        map1.put("acctype", "Y");
        map1.put("certtype", "01");
        map1.put("certno",sp.getIdnum());
        map1.put("name",sp.getRealname());

        // The JSONObject is built from map1, so its keys are exactly the eight entries put above.
        JSONObject json1 = new JSONObject(map1);
        IncreatorApply ic = new IncreatorApply(this);
        ic.increatorCloseVirtualCard(json1, new IncreatorCallback() {
            @Override
            public void Scuess(String s) {
                try {
                    JSONObject bo = new JSONObject(s);
                    String retcode = bo.getString("retcode");
                    String retmsg = bo.getString("retmsg");
                    // Retcode 9000 posts 401, 9700 posts 146, and any other value posts 145
                    // carrying retmsg for a toast. A reply without retcode or retmsg throws at
                    // getString and is absorbed by the catch, so nothing is posted.
                    if ("9000".equals(retcode)) {
                        Message msg = new Message();
                        msg.what = 401;
                        mHandler.sendMessage(msg);
                    } else if ("9700".equals(retcode)) {
                        Message msg = new Message();
                        msg.what = 146;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 145;
                        msg.obj = retmsg;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    System.out.print(e);
                }
            }

            @Override
            public void Failure(String s) {
                // Unlike Scuess, this path updates the UI directly instead of going through
                // mHandler.
                showEnsureDialog(s);
                cancelLoadingDialog();
                Toast.makeText(BusCodeManageActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One handler serves all bound ids. The switch picks the action by view id, and an id with no
     * case does nothing.
     */
    @OnClick({R.id.backBtn, R.id.rl_buscodego1, R.id.rl_buscodego2, R.id.rl_buscodego3, R.id.rl_buscodego4, R.id.rl_buscodego6, R.id.rl_buscodego5, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.bt_submit:
                // Only the confirm button calls closeBusCodeService, after dismissing
                // ensureDialog. The cancel button just dismisses.
                showEnsureDialog("关闭服务后，您将不能使用交通云卡功能是否关闭？", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ensureDialog.dismiss();
                        closeBusCodeService();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ensureDialog.dismiss();
                    }
                });


                break;
            case R.id.rl_buscodego1:
                Intent bcrecord = new Intent(this, BusCodeListActivity.class);
                startActivity(bcrecord);
                break;
            case R.id.rl_buscodego2:
                Intent BOLIntent = new Intent(BusCodeManageActivity.this, WebViewActivity.class);
                BOLIntent.putExtra("title", "开通线路");
                BOLIntent.putExtra("url", "https://static1.vendor.example/cloudcard/kaitongxianlu.html");
                startActivity(BOLIntent);
                break;
            case R.id.rl_buscodego4:
                Intent gaIntent = new Intent();
                gaIntent.setClass(this, MyAccountActivity.class);
                startActivity(gaIntent);
                break;
            case R.id.rl_buscodego6:
                Intent xyIntent = new Intent(this, BusUseInfoTXTActivity.class);
                xyIntent.putExtra("tag", 1);
                startActivity(xyIntent);
                break;
            case R.id.rl_buscodego5:
                Intent webIntent = new Intent(this, BusInfoDetailActivity.class);
                startActivity(webIntent);
                break;
        }
    }

    /**
     * 修改账号显示格式，每4位以空格分隔
     */
    public String setbusCardRule(String buscard) {
        // Splits the input into blocks of four joined by single spaces. For example, "1234567890"
        // gives "1234 5678 90", "12345678" gives "1234 5678" with no trailing space, and null or
        // empty input gives "".
        if (StringUtils2.isNull(buscard)) {
            return "";
        }
        StringBuilder bank_card_no = new StringBuilder();
        for (int i = 0; i < buscard.length(); i = i + 4) {
            if (i > 0) {
                bank_card_no.append(" ");
            }
            // The last block takes the 1 to 4 characters that remain, so substring never runs past
            // the end of the string.
            if (i + 4 <= buscard.length()) {
                bank_card_no.append(buscard.substring(i, i + 4));
            } else {
                bank_card_no.append(buscard.substring(i, buscard.length()));
            }
        }
        return bank_card_no.toString();
    }

}
