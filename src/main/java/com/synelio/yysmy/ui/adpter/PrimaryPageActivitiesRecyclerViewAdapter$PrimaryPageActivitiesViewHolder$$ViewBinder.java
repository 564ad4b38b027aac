/*
 * Connects the seven view fields of PrimaryPageActivitiesViewHolder to the views with the same
 * ids. Each view is fetched as required, so a missing id makes bind fail with an error naming the
 * field. Each view is then cast to its field's type, so a view of another class fails the cast.
 * unbind nulls the same seven fields, so the holder keeps no views after release.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class PrimaryPageActivitiesRecyclerViewAdapter$PrimaryPageActivitiesViewHolder$$ViewBinder<T extends PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.locationContainer, "field 'locationContainer'");
    target.locationContainer = finder.castView(view, R.id.locationContainer, "field 'locationContainer'");
  }

  /**
   * This must clear exactly the fields assigned in bind, so a field added there needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.leftImage = null;
    target.label = null;
    target.title = null;
    target.author = null;
    target.time = null;
    target.location = null;
    target.locationContainer = null;
  }
}
