/*
 * Shows a result list for a category passed in the launching intent. onCreate inflates the layout,
 * binds the views, tints the status bar, and then sets up pull-to-refresh and the list. The
 * category string goes to the list adapter unchanged. The refresh and load-more callbacks only end
 * their gestures, and the close button finishes the activity.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.repository.base.component.pulltorefresh.BaseRefreshListener;
import com.synelio.yysmy.pulltorefresh.PullToRefreshLayout;
import com.synelio.yysmy.ui.adpter.SearchResultRecycleViewAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;

/**
 * Feature: 页面APP列表展示-搜索结果页
 */
public class SearchResultActivity extends BaseNBPIActivity {

    @Bind(R.id.pageCloseButton)
    ImageView pageCloseButton;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Comes from the "category" intent extra and is null when the extra is absent; it is given to
     * the adapter as is.
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult_app);

        // Must run after setContentView, because the bound ids only exist once the layout is
        // inflated; the annotated fields stay null until this call.
        ButterKnife.bind(this);

        AppStatusUtil.modifyStatusbarColor(this,headBackgroundGrayColor);

        category = getIntent().getStringExtra("category");
        // Both init methods read bound fields, and initRecycleView also reads category, so they
        // must come after binding and after the extra is read.
        initPulltoRefreshView();
        initRecycleView();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new SearchResultRecycleViewAdapter(category));
    }

    private void initPulltoRefreshView() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                // No data is reloaded here; the call only ends the refresh state so the indicator
                // doesn't stay visible.
                pullToRefreshLayout.finishRefresh();

            }

            @Override
            public void loadMore() {

                // Like refresh, this fetches nothing more and only ends the load-more state.
                pullToRefreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * Vertical, auto-measuring layout manager for the result list
     */
    public LinearLayoutManager generateLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Lets the list measure itself from its content instead of needing a fixed size, in line
        // with setHasFixedSize(false) above.
        layoutManager.setAutoMeasureEnabled(true);
        return  layoutManager;
    }

   @OnClick(R.id.pageCloseButton)
    public void onClick(View view){
       switch (view.getId()){
           // This is the only case, so the missing break has no effect.
           case R.id.pageCloseButton:
               finish();
       }
   }

}
