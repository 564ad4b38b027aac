/*
 * Wires a RentOrderUnFinishFragment to its inflated layout. bind looks up each view id under the
 * given source and casts it into the matching field of the target. For four of those views it also
 * installs a click listener that forwards to the target's single onClick. unbind nulls every field
 * that bind set, which the fragment uses to tell whether its view still exists; bind must run
 * before any field is read.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentOrderUnFinishFragment$$ViewBinder<T extends RentOrderUnFinishFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws when the id is absent from
   * source, and the description string goes into that error message. The same local view is reused
   * for every lookup, so each listener has to be attached before view is reassigned to the next
   * id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.startTime, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_rent_area, "field 'startStationTv'");
    target.startStationTv = finder.castView(view, R.id.tv_rent_area, "field 'startStationTv'");
    // The description names both the field and onClick because this view is bound to a field and
    // is also clickable.
    view = finder.findRequiredView(source, R.id.iv_rent_destination, "field 'destinationImg' and method 'onClick'");
    target.destinationImg = finder.castView(view, R.id.iv_rent_destination, "field 'destinationImg'");
    // DebouncingOnClickListener drops further clicks until its reset runs on the main thread, so a
    // quick double tap reaches onClick once. Every listener here passes the clicked view to the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_using_time, "field 'usingTimeTv'");
    target.usingTimeTv = finder.castView(view, R.id.tv_using_time, "field 'usingTimeTv'");
    view = finder.findRequiredView(source, R.id.payBtn, "field 'givebackBtn' and method 'onClick'");
    target.givebackBtn = finder.castView(view, R.id.payBtn, "field 'givebackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.amterTv, "field 'amterTv'");
    target.amterTv = finder.castView(view, R.id.amterTv, "field 'amterTv'");
    view = finder.findRequiredView(source, R.id.amtLay, "field 'amtLay'");
    target.amtLay = finder.castView(view, R.id.amtLay, "field 'amtLay'");
    view = finder.findRequiredView(source, R.id.renticonImg, "field 'renticonImg'");
    target.renticonImg = finder.castView(view, R.id.renticonImg, "field 'renticonImg'");
    view = finder.findRequiredView(source, R.id.wholeLay, "field 'wholeLay'");
    target.wholeLay = finder.castView(view, R.id.wholeLay, "field 'wholeLay'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.tv_revert_time, "field 'revertTimeTv'");
    target.revertTimeTv = finder.castView(view, R.id.tv_revert_time, "field 'revertTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_revert_area, "field 'revertStationTv'");
    target.revertStationTv = finder.castView(view, R.id.tv_revert_area, "field 'revertStationTv'");
    view = finder.findRequiredView(source, R.id.al_rent_desitination, "field 'rentDesitinationLay'");
    target.rentDesitinationLay = finder.castView(view, R.id.al_rent_desitination, "field 'rentDesitinationLay'");
    view = finder.findRequiredView(source, R.id.tv_tradeId, "field 'tvTradeId'");
    target.tvTradeId = finder.castView(view, R.id.tv_tradeId, "field 'tvTradeId'");
    view = finder.findRequiredView(source, R.id.tv_bikeId, "field 'tvBikeId'");
    target.tvBikeId = finder.castView(view, R.id.tv_bikeId, "field 'tvBikeId'");
    view = finder.findRequiredView(source, R.id.al_unfinish, "field 'alUnfinish' and method 'onClick'");
    target.alUnfinish = finder.castView(view, R.id.al_unfinish, "field 'alUnfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_return_delay, "field 'bt_return_delay' and method 'onClick'");
    target.bt_return_delay = finder.castView(view, R.id.bt_return_delay, "field 'bt_return_delay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_offlinerent, "field 'tv_offlinerent'");
    target.tv_offlinerent = finder.castView(view, R.id.tv_offlinerent, "field 'tv_offlinerent'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which are discarded with
   * the layout. After this the fragment's mHandler sees wholeLay as null and skips replies that
   * would touch views.
   */
  @Override public void unbind(T target) {
    target.startTimeTv = null;
    target.startStationTv = null;
    target.destinationImg = null;
    target.usingTimeTv = null;
    target.givebackBtn = null;
    target.amterTv = null;
    target.amtLay = null;
    target.renticonImg = null;
    target.wholeLay = null;
    target.dateTv = null;
    target.revertTimeTv = null;
    target.revertStationTv = null;
    target.rentDesitinationLay = null;
    target.tvTradeId = null;
    target.tvBikeId = null;
    target.alUnfinish = null;
    target.bt_return_delay = null;
    target.tv_offlinerent = null;
  }
}
