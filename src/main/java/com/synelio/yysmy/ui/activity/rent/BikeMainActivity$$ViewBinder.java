/*
 * Wires the activity's tab layouts, icons and labels to views looked up in the source by resource
 * id, and clears them again on unbind. bind() stores each view in its target field. For the three
 * tab layouts, clicks are routed through a debouncing listener into the target's single
 * onClick(View), which then branches on the view id.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BikeMainActivity$$ViewBinder<T extends BikeMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one local, first resolving the view and then casting it to the field's
   * type, so the fields must already match the layout's view classes.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so a
    // layout without any of these ids breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.bikeLay, "field 'bikeLay' and method 'onClick'");
    target.bikeLay = finder.castView(view, R.id.bikeLay, "field 'bikeLay'");
    // The debouncing listener drops a rapid repeat tap, so a double tap on a tab does not run two
    // fragment transactions back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.managerLay, "field 'managerLay' and method 'onClick'");
    target.managerLay = finder.castView(view, R.id.managerLay, "field 'managerLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.desLay, "field 'desLay' and method 'onClick'");
    target.desLay = finder.castView(view, R.id.desLay, "field 'desLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon and label views only hold selection state and get no listeners.
    view = finder.findRequiredView(source, R.id.bikeImg, "field 'bikeImg'");
    target.bikeImg = finder.castView(view, R.id.bikeImg, "field 'bikeImg'");
    view = finder.findRequiredView(source, R.id.bikeTxt, "field 'bikeTxt'");
    target.bikeTxt = finder.castView(view, R.id.bikeTxt, "field 'bikeTxt'");
    view = finder.findRequiredView(source, R.id.managerImg, "field 'managerImg'");
    target.managerImg = finder.castView(view, R.id.managerImg, "field 'managerImg'");
    view = finder.findRequiredView(source, R.id.managerTxt, "field 'managerTxt'");
    target.managerTxt = finder.castView(view, R.id.managerTxt, "field 'managerTxt'");
    view = finder.findRequiredView(source, R.id.desImg, "field 'desImg'");
    target.desImg = finder.castView(view, R.id.desImg, "field 'desImg'");
    view = finder.findRequiredView(source, R.id.desTxt, "field 'desTxt'");
    target.desTxt = finder.castView(view, R.id.desTxt, "field 'desTxt'");
  }

  /**
   * Nulling every bound field drops the references to the old view tree; any use of these fields
   * after unbind would hit null.
   */
  @Override public void unbind(T target) {
    target.bikeLay = null;
    target.managerLay = null;
    target.desLay = null;
    target.bikeImg = null;
    target.bikeTxt = null;
    target.managerImg = null;
    target.managerTxt = null;
    target.desImg = null;
    target.desTxt = null;
  }
}
