/*
 * Links PrimaryFragment's view fields to views in an inflated layout, sends clicks from six views
 * to the fragment's single onClick, and undoes both in unbind. The constructor finds each required
 * id in source, casts the view to the field's declared type and assigns it on the target. Each
 * view that gets a listener is also stored in one of this object's own fields. Three of the
 * clickable views (headSearch, headScan and activityBlockMoreButton) are never assigned to a
 * fragment field, so this object holds the only reference the binding keeps to them. Build one per
 * inflated layout and call unbind once when those views are discarded.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.main;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.repository.base.component.banner.MZBannerView;
import com.synelio.repository.base.component.container.ScrollListeneredScrollView;
import com.synelio.repository.base.component.portraitmarqueeview.PortraitMarqueeView;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.MarqueeTextView;

public class PrimaryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null marks the bindings as already
   * cleared.
   */
  private PrimaryFragment target;

  /**
   * This field and the five below hold every view given a click listener, so unbind can detach
   * each one. They are filled and cleared in the same order.
   */
  private View view2131231190;

  private View view2131231850;

  private View view2131231274;

  private View view2131231103;

  private View view2131231102;

  private View view2131230760;

  /**
   * Precondition: source must contain every id below with a compatible type, custom widgets
   * included. findRequiredView and castView throw IllegalStateException, naming the field in the
   * description string, when a view is missing or mistyped. A layout edit that drops or retypes an
   * id therefore fails here, not later as a null field.
   */
  public PrimaryFragment_ViewBinding(final PrimaryFragment target, View source) {
    this.target = target;

    View view;
    target.headContanerArea = Utils.findRequiredViewAsType(source, R.id.headContanerArea, "field 'headContanerArea'", LinearLayout.class);
    // headPlaceHolder is found without castView, so a view of any class under this id is accepted.
    target.headPlaceHolder = Utils.findRequiredView(source, R.id.headPlaceHolder, "field 'headPlaceHolder'");
    target.landmarkArea = Utils.findRequiredViewAsType(source, R.id.landmarkArea, "field 'landmarkArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.landmarkTV, "field 'landmarkTV' and method 'onClick'");
    target.landmarkTV = Utils.castView(view, R.id.landmarkTV, "field 'landmarkTV'", TextView.class);
    view2131231190 = view;
    // Every listener in this constructor calls the same target.onClick, so the fragment has to
    // branch on the clicked view. The debouncing base drops a click that comes too soon after the
    // previous one, so doClick does not run for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollListeneredScrollView.class);
    view = Utils.findRequiredView(source, R.id.weatherArea, "field 'weatherArea' and method 'onClick'");
    target.weatherArea = Utils.castView(view, R.id.weatherArea, "field 'weatherArea'", LinearLayout.class);
    view2131231850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weatherIcon, "field 'weatherIcon'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.weatherDes = Utils.findRequiredViewAsType(source, R.id.weatherDes, "field 'weatherDes'", TextView.class);
    target.firstBannerContainer = Utils.findRequiredViewAsType(source, R.id.firstBannerContainer, "field 'firstBannerContainer'", CardView.class);
    target.mzBannerView1 = Utils.findRequiredViewAsType(source, R.id.mzBannerView1, "field 'mzBannerView1'", MZBannerView.class);
    target.bannerIndicatorContainer1 = Utils.findRequiredViewAsType(source, R.id.bannerIndicatorContainer1, "field 'bannerIndicatorContainer1'", LinearLayout.class);
    target.appsRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'appsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.messageContainer, "field 'messageContainer' and method 'onClick'");
    target.messageContainer = Utils.castView(view, R.id.messageContainer, "field 'messageContainer'", LinearLayout.class);
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both marquee ids are required separately, so a layout lacking either one throws here.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", PortraitMarqueeView.class);
    target.marqueeView_weather = Utils.findRequiredViewAsType(source, R.id.marqueeView_weather, "field 'marqueeView_weather'", PortraitMarqueeView.class);
    target.secondBannerContainer = Utils.findRequiredViewAsType(source, R.id.secondBannerContainer, "field 'secondBannerContainer'", CardView.class);
    target.mzBannerView2 = Utils.findRequiredViewAsType(source, R.id.mzBannerView2, "field 'mzBannerView2'", MZBannerView.class);
    target.bannerIndicatorContainer2 = Utils.findRequiredViewAsType(source, R.id.bannerIndicatorContainer2, "field 'bannerIndicatorContainer2'", LinearLayout.class);
    target.blockContainer = Utils.findRequiredViewAsType(source, R.id.blockContainer, "field 'blockContainer'", LinearLayout.class);
    target.activityBlockContainer = Utils.findRequiredViewAsType(source, R.id.activityBlockContainer, "field 'activityBlockContainer'", LinearLayout.class);
    target.bigPlayTitle = Utils.findRequiredViewAsType(source, R.id.bigPlayTitle, "field 'bigPlayTitle'", TextView.class);
    target.playBigBannerContainer = Utils.findRequiredViewAsType(source, R.id.playBigBannerContainer, "field 'playBigBannerContainer'", CardView.class);
    target.playBigBanner = Utils.findRequiredViewAsType(source, R.id.playBigBanner, "field 'playBigBanner'", ImageView.class);
    target.playBigBannerLabel = Utils.findRequiredViewAsType(source, R.id.playBigBannerLabel, "field 'playBigBannerLabel'", TextView.class);
    target.playRecyclerView = Utils.findRequiredViewAsType(source, R.id.playRecyclerView, "field 'playRecyclerView'", RecyclerView.class);
    target.bigPlayDesc = Utils.findRequiredViewAsType(source, R.id.bigPlayDesc, "field 'bigPlayDesc'", MarqueeTextView.class);
    // This view and the next two are bound only for their click handler; the description names
    // just the method. No field is assigned on the target, so the view is kept only in this
    // object's field.
    view = Utils.findRequiredView(source, R.id.headSearch, "method 'onClick'");
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headScan, "method 'onClick'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityBlockMoreButton, "method 'onClick'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrimaryFragment target = this.target;
    // A second call throws here, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views. headSearch, headScan and
    // activityBlockMoreButton have no field to clear, so only the listener cleanup below covers
    // them.
    target.headContanerArea = null;
    target.headPlaceHolder = null;
    target.landmarkArea = null;
    target.landmarkTV = null;
    target.scroll = null;
    target.weatherArea = null;
    target.weatherIcon = null;
    target.temperature = null;
    target.weatherDes = null;
    target.firstBannerContainer = null;
    target.mzBannerView1 = null;
    target.bannerIndicatorContainer1 = null;
    target.appsRecyclerView = null;
    target.messageContainer = null;
    target.marqueeView = null;
    target.marqueeView_weather = null;
    target.secondBannerContainer = null;
    target.mzBannerView2 = null;
    target.bannerIndicatorContainer2 = null;
    target.blockContainer = null;
    target.activityBlockContainer = null;
    target.bigPlayTitle = null;
    target.playBigBannerContainer = null;
    target.playBigBanner = null;
    target.playBigBannerLabel = null;
    target.playRecyclerView = null;
    target.bigPlayDesc = null;

    // Removing each listener drops the captured reference to the fragment that each retained view
    // holds. Every one of the six fields must have been set by the constructor for these calls to
    // succeed.
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231850.setOnClickListener(null);
    view2131231850 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
