/*
 * Shows a vertical list inside a pull-to-refresh container and fills it with a fixed set of rows
 * that NewFindRecycleViewAdapter renders. View creation binds the views, installs a refresh
 * listener, then builds the list. A child-detach listener resets the shared video player when the
 * row playing it leaves the window, unless playback is fullscreen.
 */
package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.NewsInfo;
import com.synelio.repository.base.component.pulltorefresh.BaseRefreshListener;
import com.synelio.yysmy.pulltorefresh.PullToRefreshLayout;
import com.synelio.yysmy.ui.adpter.NewFindRecycleViewAdapter;
import com.synelio.yysmy.ui.base.BaseTabFragment;
import com.synelio.yysmy.ui.widget.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewFindFragment extends BaseTabFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newfind, null);
        // Binding must come before the two init calls, since both read the bound recyclerView and
        // pullToRefreshLayout fields.
        ButterKnife.bind(this, rootView);
        initPulltoRefreshView();
        initRecycleView();

        return rootView;
    }

    private void initPulltoRefreshView() {
        // Both callbacks end the refresh or load-more state straight away, so the indicator closes
        // without the list data changing.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initRecycleView() {

        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not dispatch nested scroll events to its
        // parents.
        recyclerView.setNestedScrollingEnabled(false);
        // The list has 15 entries: a block-name row, a banner row, a second block-name row, then
        // 12 NewsInfo items left with their default field values; rows are marked only by the
        // isBlockNameView and isBanner flags.
        List<NewsInfo> newsInfoList = new ArrayList<>();

        NewsInfo cx = new NewsInfo();
        cx.isBlockNameView = true;
        cx.blockName = "精彩资讯";
        newsInfoList.add(cx);

        NewsInfo banner = new NewsInfo();
        banner.isBanner = true;
        newsInfoList.add(banner);

        NewsInfo ks = new NewsInfo();
        ks.isBlockNameView = true;
        ks.blockName = "科普课堂";
        newsInfoList.add(ks);

        for (int i = 0; i < 12; i++) {
            newsInfoList.add(new NewsInfo());
        }

        recyclerView.setAdapter(new NewFindRecycleViewAdapter(this, newsInfoList));

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayer videoPlayer = (VideoPlayer) view.findViewById(R.id.videoPlayer);
                // Rows without a videoPlayer view return here, so only video rows can affect
                // playback.
                if (videoPlayer == null) return;
                // Playback is reset only when the detached row's data source contains the URL the
                // current Jzvd player is playing; a row scrolled away while a different row plays
                // is ignored.
                if (Jzvd.CURRENT_JZVD != null && videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A player in fullscreen keeps playing even though its row has left the
                    // window.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.resetAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Returns a new vertical manager on each call; auto-measure lets the RecyclerView size itself
     * from its children when its size is set to wrap content.
     */
    public LinearLayoutManager generateLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

}
