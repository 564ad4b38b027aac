/*
 * Shows one app's message history as a vertical list, with every occurrence of a search term
 * highlighted in orange. Before opening this page, a caller fills the static cells list and passes
 * the term as the "category" intent extra. onFinishBindView reads the extra, then initViews turns
 * each cell into a detail bean. Each bean's content carries spans built by dealSpannableString.
 * The static list is cleared in onDestroy only when the page is finishing.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.MessageDetailBean_AppService;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.AppMessageCell;
import com.synelio.yysmy.core.businessmodules.messagecenter.ui.adapter.MessageCenter_AppService_DetailAdapter;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * 消息中心  我的消息 -- 应用服务 -- 应用消息详情
 */

public class MessageCenter_AppServiceDetailActivity extends NBSMTPageBaseActivity {

    /**
     * Static handoff filled before this page opens. It is cleared in onDestroy once the page
     * closes, and kept when the page is only recreated, so the new instance still reads it.
     */
    public static List<AppMessageCell> cells; //数据前传

    private String category; //要做高亮显示的数据

    //recyclerView
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<MessageDetailBean_AppService> datas = new ArrayList<>(); //和adapter一块绑定
    private MessageCenter_AppService_DetailAdapter messageCenter_appServiceDetail_adapter;

    //其它元素
    @Bind(R.id.pageTitle)
    TextView pageTitle;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            cells = null;
        }
    }

    @Override
    protected ViewGroup onInitContentView() {

        return inflateViewGroup(this, R.layout.activity_appservcie_systemnotice_customerassistant_detail);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("我的消息");

        // This must run before initViews, because dealSpannableString reads category; a missing
        // extra gives null, which turns highlighting off.
        category = getIntent().getStringExtra("category");

        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Clearing the list first stops a repeated call from adding every cell a second time.
        datas.clear();
        if (cells != null && !cells.isEmpty()) {
            for (AppMessageCell cell : cells) {
                MessageDetailBean_AppService t = new MessageDetailBean_AppService();
                t.time = cell.time;
                t.content = dealSpannableString(cell.content); //高亮显示，某些特殊字符串
                datas.add(t);
            }
        }
        // The first call creates the adapter over datas and attaches it; later calls only notify
        // it, because it shares the same list.
        if (messageCenter_appServiceDetail_adapter == null) { //数据为空也设置给recyclerView
            messageCenter_appServiceDetail_adapter = new MessageCenter_AppService_DetailAdapter(this, datas);
            recyclerView.setAdapter(messageCenter_appServiceDetail_adapter);
        } else {
            messageCenter_appServiceDetail_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also stores the manager in the field, replacing any earlier one on each call.
     */
    public LinearLayoutManager generateLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        return linearLayoutManager;
    }

    /**
     * Each search restarts at the end of the previous match, so matches never overlap: content
     * "aaaa" with category "aa" gives starts 0 and 2, not 0, 1 and 2.
     */
    public SpannableString dealSpannableString(String content) {
        List<Integer> indexs = new ArrayList<>();
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(category) && content.contains(category)) { //如果有相关数据才做处理
            int beginIndex = 0;
            while (content.indexOf(category, beginIndex) != -1) {
                int index = content.indexOf(category, beginIndex);
                indexs.add(index);
                beginIndex = index + category.length();
            }
        } else {
            // No highlight text or no match returns the content unstyled; null content shows as
            // empty.
            return new SpannableString(content == null ? "" : content);
        }

        SpannableString spannableString = new SpannableString(content);
        for (Integer index : indexs) {
            // Each match needs its own span object, because setting the same span again would move
            // it instead of adding a second range.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8701"));
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour, while
            // text inserted at its end does not.
            spannableString.setSpan(foregroundColorSpan, index, index + category.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
