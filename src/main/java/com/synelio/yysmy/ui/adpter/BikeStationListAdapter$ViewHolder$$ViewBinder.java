/*
 * Connects a BikeStationListAdapter.ViewHolder to the four views of one station row. bind looks
 * each id up in source as a required view and casts it to the field's type, and unbind sets the
 * same four fields back to null.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class BikeStationListAdapter$ViewHolder$$ViewBinder<T extends BikeStationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field, if the row layout lacks one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sitename, "field 'tvSitename'");
    target.tvSitename = finder.castView(view, R.id.tv_sitename, "field 'tvSitename'");
    view = finder.findRequiredView(source, R.id.iv_isCollected, "field 'ivIsCollected'");
    target.ivIsCollected = finder.castView(view, R.id.iv_isCollected, "field 'ivIsCollected'");
    view = finder.findRequiredView(source, R.id.tv_location_detail, "field 'tvLocationDetail'");
    target.tvLocationDetail = finder.castView(view, R.id.tv_location_detail, "field 'tvLocationDetail'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override public void unbind(T target) {
    target.tvSitename = null;
    target.ivIsCollected = null;
    target.tvLocationDetail = null;
    target.tvDistance = null;
  }
}
