/*
 * Wires the rent-station layout into RentStationActivity fields. bind finds each of the twelve
 * view ids in source, casts the view to the field's declared type and stores it. For the five
 * clickable views (backBtn, colImg, gpsImg, chosenTv, rentConfirmBtn) it also attaches a listener
 * that forwards to the single target.onClick. unbind nulls the same twelve fields, so the activity
 * must be bound again before it touches any of them.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentStationActivity$$ViewBinder<T extends RentStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required. The quoted description names the field and method in the error
    // ButterKnife raises when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops any click that arrives before the main thread's next pass
    // after an earlier click. Every clickable view ends in the same target.onClick, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.colImg, "field 'colImg' and method 'onClick'");
    target.colImg = finder.castView(view, R.id.colImg, "field 'colImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.addressTv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.addressTv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.gpsImg, "field 'gpsImg' and method 'onClick'");
    target.gpsImg = finder.castView(view, R.id.gpsImg, "field 'gpsImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.availableTv, "field 'availableTv'");
    target.availableTv = finder.castView(view, R.id.availableTv, "field 'availableTv'");
    view = finder.findRequiredView(source, R.id.distanceTv, "field 'distanceTv'");
    target.distanceTv = finder.castView(view, R.id.distanceTv, "field 'distanceTv'");
    view = finder.findRequiredView(source, R.id.chosenTv, "field 'chosenTv' and method 'onClick'");
    target.chosenTv = finder.castView(view, R.id.chosenTv, "field 'chosenTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rentConfirmBtn, "field 'rentConfirmBtn' and method 'onClick'");
    target.rentConfirmBtn = finder.castView(view, R.id.rentConfirmBtn, "field 'rentConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycRv, "field 'recycRv'");
    target.recycRv = finder.castView(view, R.id.recycRv, "field 'recycRv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_enableBike, "field 'tv_enableBike'");
    target.tv_enableBike = finder.castView(view, R.id.tv_enableBike, "field 'tv_enableBike'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops referencing the inflated views.
   * Reading any of them after this, without a new bind, gives null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.colImg = null;
    target.nameTv = null;
    target.addressTv = null;
    target.gpsImg = null;
    target.availableTv = null;
    target.distanceTv = null;
    target.chosenTv = null;
    target.rentConfirmBtn = null;
    target.recycRv = null;
    target.titleTv = null;
    target.tv_enableBike = null;
  }
}
