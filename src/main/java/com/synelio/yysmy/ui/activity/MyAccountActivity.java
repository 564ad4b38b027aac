/*
 * Shows the user's account balance, an auto-pay toggle and three fixed menu lists, and keeps them
 * in step with the server. onCreate binds the views, creates UserHttpManager with mHandler as its
 * reply channel and UserSp for stored flags, then fills the lists. onResume and a tap on the
 * balance call gaInfoQuery, whose reply arrives in mHandler as message 51 or 74. Tapping the
 * toggle opens SelectPopupWindow, whose callback checks the password and calls autoPay; replies
 * 56, 57 or 0 then update the icon or stored status, or show an error.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.PersonControlBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.PersonControlListAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.EchoScrollView;
import com.synelio.yysmy.ui.widget.SelectPopupWindow;
import com.synelio.yysmy.utils.NumAnim;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class MyAccountActivity extends BaseNBPIActivity implements SelectPopupWindow.OnPopWindowClickListener {

    @Bind(R.id.app_title_ll)
    RelativeLayout app_title_ll;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    // 第一个列表
    @Bind(R.id.lv_account_control1)
    ListView listView1;
    // 第二个列表
    @Bind(R.id.lv_account_control2)
    ListView listView2;
    // 第三个列表
    @Bind(R.id.lv_account_control3)
    ListView listView3;
    @Bind(R.id.img_autopay2)
    ImageView img_autopay2;
    @Bind(R.id.tv_accountvalue)
    TextView tv_accountvalue;
    @Bind(R.id.ll_AccountValue)
    LinearLayout ll_AccountValue;
    @Bind(R.id.scroll_my)
    EchoScrollView scrollView;

    /**
     * Constructed in onCreate with mHandler, so every request result comes back as a Message
     * handled in mHandler.
     */
    UserHttpManager up; // 网络请求管理
    /**
     * Stores the auto-pay status written by mHandler; onPopWindowClickListener reads it to decide
     * whether the next autoPay call turns the feature on or off.
     */
    UserSp sp; // 数据管理

    boolean bo_autopay;
    PersonControlListAdpter personControlListAdpter1;
    PersonControlListAdpter personControlListAdpter2;
    PersonControlListAdpter personControlListAdpter3;

    private SelectPopupWindow menuWindow;
    private int height;
    private String PayPwd;

    /**
     * Each list pairs its name array with its drawable array by index, so the two arrays must stay
     * aligned and in matching order.
     */
    private ArrayList<PersonControlBean> person_list1 = new ArrayList<PersonControlBean>();
    String[] person_name1 = {"充值", "退款"};
    int[] person_img1 = {R.drawable.icon_recharge, R.drawable.icon_refund};

    private ArrayList<PersonControlBean> person_list2 = new ArrayList<PersonControlBean>();
    String[] person_name2 = {"修改支付密码", "重置支付密码"};
    int[] person_img2 = {R.drawable.icon_modifypwd, R.drawable.reset_password};

    private ArrayList<PersonControlBean> person_list3 = new ArrayList<PersonControlBean>();
    String[] person_name3 = {"交通云卡", "市民卡查询", "市民卡充值"};
    int[] person_img3 = {R.drawable.icon_jtyk, R.drawable.icon_citizenquery, R.drawable.icon_citizencharge};


    /**
     * The server amt divided by 100; an amt of "1250" gives 12.5.
     */
    public float gaBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Views must be bound before setColumninit, which calls setAdapter on the bound lists.
        ButterKnife.bind(this);
        // mHandler is a field initializer, so it already exists when the manager receives it here.
        up = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);

        setColumninit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again on every resume, so the balance and the toggle refresh after returning
        // from another screen such as the record list.
        up.gaInfoQuery();
    }

    @OnClick({R.id.app_left_textview, R.id.tv_accountvalue, R.id.img_autopay2,
        R.id.icon_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.icon_record:
                Intent intent_record = new Intent(this, GreenAccountRecordActivity.class);
                startActivity(intent_record);
                break;
            case R.id.tv_accountvalue:
                // The placeholder text stays until reply 51 or 74 overwrites it with the animated
                // balance or the retry text.
                tv_accountvalue.setText("查询中");
                up.gaInfoQuery();
                break;
            case R.id.img_autopay2:
                inputPayPwdDialog();
                break;

            default:
                break;
        }
    }


    /**
     * 设置列表显示的信息
     */
    public void setColumninit() {

        // Order matters: each list is filled before its adapter wraps it. Heights are measured
        // last, because setListViewHeightBasedOnChildren needs the adapter and returns early
        // without one.
        setColumnValue(person_list1, person_name1, person_img1);
        personControlListAdpter1 = new PersonControlListAdpter(this, person_list1, sp);
        listView1.setAdapter(personControlListAdpter1);

        setColumnValue(person_list2, person_name2, person_img2);
        personControlListAdpter2 = new PersonControlListAdpter(this, person_list2, sp);
        listView2.setAdapter(personControlListAdpter2);

        setColumnValue(person_list3, person_name3, person_img3);
        personControlListAdpter3 = new PersonControlListAdpter(this, person_list3, sp);
        listView3.setAdapter(personControlListAdpter3);

        setListViewHeightBasedOnChildren(listView1);
        setListViewHeightBasedOnChildren(listView2);
        setListViewHeightBasedOnChildren(listView3);
    }


    /**
     * 设置listView显示的内容
     *
     * @param person_list
     * @param person_name
     * @param person_img
     */
    public void setColumnValue(ArrayList<PersonControlBean> person_list, String[] person_name,
                               int[] person_img) {
        // Appends without clearing, so calling this twice on the same list duplicates the rows;
        // person_img needs at least as many entries as person_name.
        for (int i = 0; i < person_name.length; i++) {
            PersonControlBean bean = new PersonControlBean();
            bean.setPersonControlImgName(person_img[i]);
            bean.setPersonControlName(person_name[i]);
            person_list.add(bean);
        }
    }

    /**
     * Gives the list a fixed height equal to all its rows plus dividers, so every row shows at
     * once instead of the list scrolling inside its parent. Example: three rows measured at 120 px
     * with a 2 px divider give 360 + 2 × 2 = 364 px. With zero rows the sum is minus one divider
     * height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as the convertView makes the adapter create a fresh row just for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED on both axes, so each row reports its natural height
            // whatever the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        if (complete) {
            PayPwd = psw;
            if (StringUtils2.isNull(PayPwd)) {
                showEnsureDialog("请输入支付密码");
                return;
            }

            // matches() tests the whole string, so only exactly six digits pass: "123456" is
            // accepted, while "12345" or "12345a" gets the error.
            if (!PayPwd.matches("\\d{6}$")) {
                showEnsureDialog("支付密码为6位数字");
                return;
            }

            // Toggles against the stored status. When StringUtils2.isNull holds for it, or it is
            // "0", the request is "1" to enable; any other value, such as "1", requests "0" to
            // disable.
            String autoStatus = "0";
            if (StringUtils2.isNull(sp.getAutoPayStatus()) || sp.getAutoPayStatus().equals("0")) {
                // 开启自动
                autoStatus = "1";
            }
            // mHandler closes this dialog in case 56, 57 or 0.
            showLoadingDialog("请稍后...");
            up.autoPay(autoStatus, PayPwd);
        }
    }

    /**
     * 支付密码输入窗口
     */
    public void inputPayPwdDialog() {
        // A new popup is created on each tap and kept in menuWindow, replacing any earlier one.
        menuWindow = new SelectPopupWindow(this, this);
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int winHeight = getWindow().getDecorView().getHeight();
        // With Gravity.BOTTOM the y offset counts up from the bottom edge, so lifting by the
        // window height minus the visible frame's bottom keeps the popup above whatever covers
        // that edge. For a 1920 px window whose visible area ends at 1794 the offset is 126.
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - r.bottom);
    }


    /**
     * Handler 接收后台数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 账户信息查询结果
                case 51: {
                    // Reply to gaInfoQuery; msg.obj carries the GaInfoBean.
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    String balance_str = bean.getAmt();
                    // Only a non-empty amt is parsed. An empty one leaves gaBalance unchanged and
                    // shows the retry text, which the user can tap to query again.
                    if (!TextUtils.isEmpty(balance_str)) {
                        Float balance = Float.parseFloat(balance_str);
                        gaBalance = balance / 100;
                        showBalance(bean);
                    } else {
                        tv_accountvalue.setText("重新查询");
                    }

                    // Status is stored only when the reply carries it, so a reply without it keeps
                    // the last known state and icon.
                    if (bean.getAutoPayStatus() != null) {
                        sp.setAutoPayStatus(bean.getAutoPayStatus());
                        if (bean.getAutoPayStatus().equals("1")) {
                            // 开启了自动支付
                            img_autopay2.setImageResource(R.mipmap.icon_radio_on);
                        } else {
                            // 关闭了自动支付
                            img_autopay2.setImageResource(R.mipmap.icon_radio_off);
                        }
                    }
                    if (bean.getGreenStatus() != null) {
                        sp.setGreenAccountStatus(bean.getGreenStatus());
                    }
                    break;
                }
                case 74: {
                    cancelLoadingDialog();
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        // Only an error string whose part before the first colon is "51", the code
                        // of the account query reply, as in "51:...", switches the balance to the
                        // retry text. Other errors are ignored here.
                        if (!TextUtils.isEmpty(result) && "51".equals(result.split(":")[0])) {
                            tv_accountvalue.setText("重新查询");
                        }
                    }

                    break;
                }
                // 开启自动支付成功
                case 56:
                    // Success replies also write the stored status, so the next toggle in
                    // onPopWindowClickListener goes the other way.
                    cancelLoadingDialog();
                    showEnsureDialog("设置自动支付成功，初始默认自动支付额度10元");
                    img_autopay2.setImageResource(R.mipmap.icon_radio_on); //开启
                    sp.setAutoPayStatus("1");
                    break;
                // 关闭自动支付成功
                case 57:
                    cancelLoadingDialog();
                    showEnsureDialog("关闭自动支付成功");
                    img_autopay2.setImageResource(R.mipmap.icon_radio_off);
                    sp.setAutoPayStatus("0");
                    break;
                // 请求出错
                case 0: {
                    // msg.obj is shown as the dialog text.
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showBalance(GaInfoBean bean) {
        String balance_str = bean.getAmt();
        // Parses amt again from the bean instead of reusing gaBalance; NumAnim.startAnim gets the
        // divided value and a 1000 ms duration.
        if (balance_str != null) {
            Float balance = Float.parseFloat(balance_str);
            balance = balance / 100;
            NumAnim.startAnim(tv_accountvalue, balance, 1000L);
        }
    }
}
