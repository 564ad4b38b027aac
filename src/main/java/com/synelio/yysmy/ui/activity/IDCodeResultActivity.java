/*
 * Shows the outcome of a code-redemption request passed in through the launching intent's
 * "response" extra. initValue parses that JSON, and when its code is "000000" each entry of the
 * result array becomes a CouponBean shown in the list, whose height is then fixed to fit every
 * row. An unparsable body, any other code, or an empty result array all switch the screen to the
 * same failure state, with an error image and a link to the card wallet. Taps on the back button
 * and that link are dispatched by onClick.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CouponBean;
import com.synelio.yysmy.ui.adpter.CouponAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;

import java.util.ArrayList;

public class IDCodeResultActivity extends BaseNBPIActivity {
    @Bind(R.id.img_icon_result)
    ImageView img_icon_result;
    @Bind(R.id.tv_icon_result)
    TextView tv_icon_result;
    @Bind(R.id.img_icodefalse)
    ImageView img_icodefalse;
    @Bind(R.id.lv_icoderight)
    ListView lv_icoderight;
    @Bind(R.id.tv_resultreport)
    TextView tv_resultreport;
    @Bind(R.id.tv_gonext)
    TextView tv_gonext;
    /**
     * Filled only by initValue and then handed to the adapter.
     */
    ArrayList<CouponBean> CouponList=new ArrayList<>();
    CouponAdapter couponAdapter;
    /**
     * Result code read from the response; it stays null when the response yields no JSON object.
     */
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcoderesult);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since initValue writes straight to the bound views.
        initValue();
   }



    public void initValue(){
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        tv_gonext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Bundle b=getIntent().getExtras();
        String response = b.getString("response");
        JSONObject jsonObject= JSONObject.parseObject(response);
        // A null parse result takes the outer else branch, which shows the failure state.
        if (jsonObject!=null){
            code = jsonObject.getString("code");
            if ("000000".equals(code)){
                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("result");
                // Each entry is copied field by field; a key missing from an entry leaves the
                // matching bean property null.
                for (int i = 0; i <jsonArray.size() ; i++) {
                    JSONObject couponjson = jsonArray.getJSONObject(i);
                    CouponBean couponBean=new CouponBean();
                    couponBean.setTicketno(couponjson.getString("ticketno"));
                    couponBean.setBeginin(couponjson.getString("beginin"));
                    couponBean.setExpirein(couponjson.getString("expirein"));
                    couponBean.setGoodsfront(couponjson.getString("goodsfront"));
                    couponBean.setGoodsname(couponjson.getString("goodsname"));
                    couponBean.setGoodstitle(couponjson.getString("goodstitle"));
                    couponBean.setGoodssubhead(couponjson.getString("goodssubhead"));
                    CouponList.add(couponBean);
                }
                // A success code with an empty array is still shown as a failure.
                if (CouponList.size()>0){
                    couponAdapter=new CouponAdapter(IDCodeResultActivity.this,CouponList);
                    lv_icoderight.setAdapter(couponAdapter);
                    // Must run after setAdapter, because the height is measured from the adapter's
                    // rows.
                    setListViewHeightBasedOnChildren(lv_icoderight);
                }else{
                    img_icodefalse.setVisibility(View.VISIBLE);
                    lv_icoderight.setVisibility(View.GONE);
                    img_icon_result.setImageResource(R.mipmap.idcode_false);
                    tv_icon_result.setText("核销失败");
                    tv_resultreport.setText("未扫描到可用卡券，前往卡券包中查看卡券。");
                    tv_gonext.setText("去卡券包 > ");
                }
            }else{
                img_icodefalse.setVisibility(View.VISIBLE);
                lv_icoderight.setVisibility(View.GONE);
                img_icon_result.setImageResource(R.mipmap.idcode_false);
                tv_icon_result.setText("核销失败");
                tv_resultreport.setText("未扫描到可用卡券，前往卡券包中查看卡券。");
                tv_gonext.setText("去卡券包 > ");
            }
        }else{
            img_icodefalse.setVisibility(View.VISIBLE);
            lv_icoderight.setVisibility(View.GONE);
            img_icon_result.setImageResource(R.mipmap.idcode_false);
            tv_icon_result.setText("核销失败");
            tv_resultreport.setText("未扫描到可用卡券，前往卡券包中查看卡券。");
            tv_gonext.setText("去卡券包 > ");
        }
    }
    // 用代码设置ListView高度，防止 只显示一行
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the list keeps its current layout height.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // Both measure specs are 0, which means unspecified, so each row reports its
                // natural height rather than one bounded by the list.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows measured at 100 px each with a 2 px divider give 300 + 2 × 2
            // = 304 px, since there is one fewer divider than rows.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
    @OnClick({R.id.backBtn, R.id.tv_gonext})
    public void onClick(View v) {
        // Both ids share this handler because the binder attaches it to each view.
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.tv_gonext:
                // Starts WebViewActivity with the title and url extras for the card wallet page.
                Intent i = new Intent(IDCodeResultActivity.this, WebViewActivity.class);
                i.putExtra("title","我的卡包");
                i.putExtra("url","https://thirdparty.coupons.example/card/index?tmpToken ={tmpToken}");
                startActivity(i);
                break;
        }
    }
}
