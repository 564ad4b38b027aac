/*
 * Lists the cards bound in a CardBagActivity as ListView rows. Each row shows a card image chosen
 * by card type and a formatted card number. It also shows either a bike-rent label or the
 * bike-opening area, based on the user's stored rent status and the card's industry lists. Its
 * buttons hand the card number back to the activity for unbinding, or open CardTradeRecordActivity
 * or RentOpenActivity with the number as an extra.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BindCardInfo;
import com.synelio.yysmy.ui.activity.CardBagActivity;
import com.synelio.yysmy.ui.activity.CardTradeRecordActivity;
import com.synelio.yysmy.ui.activity.rent.RentOpenActivity;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class BindCardAdapter  extends BaseAdapter {
    private Context mContext;
    private ArrayList<BindCardInfo> bindCardInfos;
    private UserSp sp;
    private CardBagActivity acivity;
    BindCardInfo bindCardInfo;
    public BindCardAdapter(Context mContext, ArrayList<BindCardInfo> bindCardInfos) {
        this.mContext = mContext;
        // The context must be a CardBagActivity, or this cast throws ClassCastException when the
        // adapter is built; unbind calls go through it.
        this.acivity=(CardBagActivity)mContext;
        this.bindCardInfos = bindCardInfos;
        sp = new UserSp(mContext);
    }

    /**
     * Replaces the list and redraws; a null list shows no rows.
     */
    public void setBindCardInfos(ArrayList<BindCardInfo> bindCardInfos) {
        this.bindCardInfos = bindCardInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bindCardInfos == null ?0 : bindCardInfos.size();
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
        // final so the click listeners below capture this row's card. The listeners are set anew
        // on each call, so a recycled row never acts on its old card.
        final BindCardInfo bindCardInfo = bindCardInfos.get(position);
        ViewHolder vh;
        if(convertView ==null){
            convertView = View.inflate(mContext, R.layout.item_bindcardinfo_2, null);
            vh=new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder) convertView.getTag();
        }
        // Calling equals on the literal handles a null card type, which gets the default image.
        if("03".equals(bindCardInfo.getCardType())){
            vh.ivCardImage.setImageResource(R.mipmap.yongcheng);
        }else{
            vh.ivCardImage.setImageResource(R.mipmap.card_sample);
        }
        String str = "已绑定开通自行车";
        SpannableString ss=new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_text)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.ivBikeopen.setText(ss);
        // With rent status "00", only the label can show: it is visible when bindingIndustry
        // contains "0004" and INVISIBLE otherwise. Any other status shows the arOpenbike area when
        // allowIndustry contains "0004" and hides both otherwise. A null industry string counts as
        // not containing the code.
        if ("00".equals(sp.getRentStatus())) {
            if(bindCardInfo.getBindingIndustry() !=null&&bindCardInfo.getBindingIndustry().contains("0004")) {
                vh.arOpenbike.setVisibility(View.GONE);
                vh.ivBikeopen.setVisibility(View.VISIBLE);
            }else{
                vh.arOpenbike.setVisibility(View.GONE);
                vh.ivBikeopen.setVisibility(View.INVISIBLE);
            }
        }else {
            if(bindCardInfo.getAllowIndustry() != null && bindCardInfo.getAllowIndustry().contains("0004")) {
                vh.ivBikeopen.setVisibility(View.GONE);
                vh.arOpenbike.setVisibility(View.VISIBLE);
            }else{
                vh.arOpenbike.setVisibility(View.GONE);
                vh.ivBikeopen.setVisibility(View.INVISIBLE);
            }
        }
        vh.tvCardNum.setText(BaseUtil.cardBagNum(bindCardInfo.getCardNo()));
        vh.btUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding is left to the activity, which gets only the card number.
                acivity.unbind(bindCardInfo.getCardNo());
            }
        });
        vh.btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CardTradeRecordActivity receives both "cardNo" and "cardType"; RentOpenActivity
                // below gets only "cardNo".
                Intent intent=new Intent(acivity,CardTradeRecordActivity.class);
                  intent.putExtra("cardNo", bindCardInfo.getCardNo());
                  intent.putExtra("cardType", bindCardInfo.getCardType());
                  mContext.startActivity(intent);
            }
        });

        vh.tvIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,RentOpenActivity.class);
                intent.putExtra("cardNo",bindCardInfo.getCardNo() );
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Holds one row's views, found once by ButterKnife and kept in the row's tag so recycled rows
     * skip the lookup.
     */
    static class ViewHolder{
         ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
        @Bind(R.id.iv_card_image)
        ImageView ivCardImage;
        @Bind(R.id.tvIndustry)
        TextView tvIndustry;
        @Bind(R.id.ar_openbike)
        RelativeLayout arOpenbike;
        @Bind(R.id.iv_bikeopen)
        TextView ivBikeopen;
        @Bind(R.id.bt_unbind)
        Button btUnbind;
        @Bind(R.id.bt_query)
        Button btQuery;
        @Bind(R.id.tv_cardNum)
        TextView tvCardNum;
    }
}
