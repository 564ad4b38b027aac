/*
 * Connects 38 fields of a fragment to views in its inflated layout, and routes clicks on 12 views
 * to the fragment's single onClick method. bind looks up each id in turn, casts the view to the
 * field's type, and attaches a debounced listener to each clickable id. Two ids get only a
 * listener and no field. unbind later sets every bound field to null, so the fragment no longer
 * holds the old view tree.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * T is PrimaryFragment or a subclass, so target exposes the non-private fields assigned below.
 */
public class PrimaryFragment$$ViewBinder<T extends PrimaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused for every id, so each listener has to be attached right after
    // its own lookup and before view is reassigned.
    View view;
    // findRequiredView fails at once with the quoted description when the id is absent, so every
    // id listed here must exist in the layout this fragment inflates.
    view = finder.findRequiredView(source, R.id.hori_recyclerView, "field 'hori_recyclerView'");
    // castView checks the view against the field's declared type and reports the same description
    // on a mismatch.
    target.hori_recyclerView = finder.castView(view, R.id.hori_recyclerView, "field 'hori_recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_landmark, "field 'll_landmark'");
    target.ll_landmark = finder.castView(view, R.id.ll_landmark, "field 'll_landmark'");
    // The description names both the field and onClick, so a missing view reports both bindings.
    view = finder.findRequiredView(source, R.id.tv_landmark, "field 'tv_landmark' and method 'onClick'");
    target.tv_landmark = finder.castView(view, R.id.tv_landmark, "field 'tv_landmark'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, and that flag is shared by all such listeners, so a quick second
    // tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view p0 to the same onClick, so that method has to
        // tell the sources apart, for example by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_popup_landmark, "field 'head_popup_landmark' and method 'onClick'");
    target.head_popup_landmark = finder.castView(view, R.id.head_popup_landmark, "field 'head_popup_landmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drag_view, "field 'drag_view'");
    target.drag_view = finder.castView(view, R.id.drag_view, "field 'drag_view'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.weatherIcon, "field 'weatherIcon'");
    target.weatherIcon = finder.castView(view, R.id.weatherIcon, "field 'weatherIcon'");
    view = finder.findRequiredView(source, R.id.temperature, "field 'temperature'");
    target.temperature = finder.castView(view, R.id.temperature, "field 'temperature'");
    // Here the layout id and the field name differ (rl_loadingsth is stored in rl_loadinglayout),
    // as they also do for weatherDes and primarypage_topbg, so trace these views by id rather than
    // by field name.
    view = finder.findRequiredView(source, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    target.rl_loadinglayout = finder.castView(view, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    view = finder.findRequiredView(source, R.id.img_loading, "field 'img_loading'");
    target.img_loading = finder.castView(view, R.id.img_loading, "field 'img_loading'");
    view = finder.findRequiredView(source, R.id.img_click_reset, "field 'img_click_reset' and method 'onClick'");
    target.img_click_reset = finder.castView(view, R.id.img_click_reset, "field 'img_click_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_wifi, "field 'll_no_wifi'");
    target.ll_no_wifi = finder.castView(view, R.id.ll_no_wifi, "field 'll_no_wifi'");
    // Both banner views and both indicator containers are required, so all four must be present in
    // the layout even if only one banner is shown.
    view = finder.findRequiredView(source, R.id.mzBannerView1, "field 'mzBannerView1'");
    target.mzBannerView1 = finder.castView(view, R.id.mzBannerView1, "field 'mzBannerView1'");
    view = finder.findRequiredView(source, R.id.mzBannerView2, "field 'mzBannerView2'");
    target.mzBannerView2 = finder.castView(view, R.id.mzBannerView2, "field 'mzBannerView2'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    view = finder.findRequiredView(source, R.id.bannerIndicatorContainer1, "field 'bannerIndicatorContainer1'");
    target.bannerIndicatorContainer1 = finder.castView(view, R.id.bannerIndicatorContainer1, "field 'bannerIndicatorContainer1'");
    view = finder.findRequiredView(source, R.id.bannerIndicatorContainer2, "field 'bannerIndicatorContainer2'");
    target.bannerIndicatorContainer2 = finder.castView(view, R.id.bannerIndicatorContainer2, "field 'bannerIndicatorContainer2'");
    view = finder.findRequiredView(source, R.id.homepageTitleContainer, "field 'homepageTitleContainer'");
    target.homepageTitleContainer = finder.castView(view, R.id.homepageTitleContainer, "field 'homepageTitleContainer'");
    view = finder.findRequiredView(source, R.id.seachArea, "field 'seachArea' and method 'onClick'");
    target.seachArea = finder.castView(view, R.id.seachArea, "field 'seachArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // headSearch and headScan, like the head_popup ids further down, are required views whose
    // clicks go to onClick; none of them is optional.
    view = finder.findRequiredView(source, R.id.headSearch, "field 'headSearch' and method 'onClick'");
    target.headSearch = finder.castView(view, R.id.headSearch, "field 'headSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headScan, "field 'headScan' and method 'onClick'");
    target.headScan = finder.castView(view, R.id.headScan, "field 'headScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_popupwindow, "field 'head_popupwindow'");
    target.head_popupwindow = finder.castView(view, R.id.head_popupwindow, "field 'head_popupwindow'");
    view = finder.findRequiredView(source, R.id.seachContainer, "field 'seachContainer'");
    target.seachContainer = finder.castView(view, R.id.seachContainer, "field 'seachContainer'");
    view = finder.findRequiredView(source, R.id.weatherDes, "field 'weatherDesTV'");
    target.weatherDesTV = finder.castView(view, R.id.weatherDes, "field 'weatherDesTV'");
    view = finder.findRequiredView(source, R.id.head_popupwindow_palceholder, "field 'head_popupwindow_palceholder'");
    // This view is stored without castView, so its field is a plain View and no type check is
    // made.
    target.head_popupwindow_palceholder = view;
    view = finder.findRequiredView(source, R.id.head_popup_search, "field 'head_popup_search' and method 'onClick'");
    target.head_popup_search = finder.castView(view, R.id.head_popup_search, "field 'head_popup_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blockContainer, "field 'blockContainer'");
    target.blockContainer = finder.castView(view, R.id.blockContainer, "field 'blockContainer'");
    view = finder.findRequiredView(source, R.id.activityBlockContainer, "field 'activityBlockContainer'");
    target.activityBlockContainer = finder.castView(view, R.id.activityBlockContainer, "field 'activityBlockContainer'");
    view = finder.findRequiredView(source, R.id.messageContainer, "field 'messageContainer' and method 'onClick'");
    target.messageContainer = finder.castView(view, R.id.messageContainer, "field 'messageContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voiceButton, "field 'voiceButton' and method 'onClick'");
    target.voiceButton = finder.castView(view, R.id.voiceButton, "field 'voiceButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.primarypage_topbg, "field 'primarypageTopbg'");
    target.primarypageTopbg = finder.castView(view, R.id.primarypage_topbg, "field 'primarypageTopbg'");
    // This recyclerView lookup searches only this fragment's source, separately from the id of the
    // same name bound by NewFindFragment's binder.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.playBigBannerContainer, "field 'playBigBannerContainer'");
    target.playBigBannerContainer = finder.castView(view, R.id.playBigBannerContainer, "field 'playBigBannerContainer'");
    view = finder.findRequiredView(source, R.id.playBigBanner, "field 'playBigBanner'");
    target.playBigBanner = finder.castView(view, R.id.playBigBanner, "field 'playBigBanner'");
    view = finder.findRequiredView(source, R.id.playBigBannerLabel, "field 'playBigBannerLabel'");
    target.playBigBannerLabel = finder.castView(view, R.id.playBigBannerLabel, "field 'playBigBannerLabel'");
    view = finder.findRequiredView(source, R.id.bigPlayTitle, "field 'bigPlayTitle'");
    target.bigPlayTitle = finder.castView(view, R.id.bigPlayTitle, "field 'bigPlayTitle'");
    view = finder.findRequiredView(source, R.id.activityBlockMore, "field 'activityBlockMore' and method 'onClick'");
    target.activityBlockMore = finder.castView(view, R.id.activityBlockMore, "field 'activityBlockMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bigPlayTitleDes, "field 'bigPlayTitleDes'");
    target.bigPlayTitleDes = finder.castView(view, R.id.bigPlayTitleDes, "field 'bigPlayTitleDes'");
    // head_popup_voice and head_popup_scan have no field, yet they are still required, and the
    // code reaches them only through the view passed to onClick.
    view = finder.findRequiredView(source, R.id.head_popup_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_popup_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override
  public void unbind(T target) {
    // Only the 38 fields are cleared; the click listeners set in bind stay on their views, and the
    // listener-only ids have no field to clear.
    target.hori_recyclerView = null;
    target.ll_landmark = null;
    target.tv_landmark = null;
    target.head_popup_landmark = null;
    target.drag_view = null;
    target.scroll = null;
    target.weatherIcon = null;
    target.temperature = null;
    target.rl_loadinglayout = null;
    target.img_loading = null;
    target.img_click_reset = null;
    target.ll_no_wifi = null;
    target.mzBannerView1 = null;
    target.mzBannerView2 = null;
    target.marqueeView = null;
    target.bannerIndicatorContainer1 = null;
    target.bannerIndicatorContainer2 = null;
    target.homepageTitleContainer = null;
    target.seachArea = null;
    target.headSearch = null;
    target.headScan = null;
    target.head_popupwindow = null;
    target.seachContainer = null;
    target.weatherDesTV = null;
    target.head_popupwindow_palceholder = null;
    target.head_popup_search = null;
    target.blockContainer = null;
    target.activityBlockContainer = null;
    target.messageContainer = null;
    target.voiceButton = null;
    target.primarypageTopbg = null;
    target.recyclerView = null;
    target.playBigBannerContainer = null;
    target.playBigBanner = null;
    target.playBigBannerLabel = null;
    target.bigPlayTitle = null;
    target.activityBlockMore = null;
    target.bigPlayTitleDes = null;
  }
}
