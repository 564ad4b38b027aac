/*
 * Binds the views of BusLineOpenListActivity's layout to its fields and wires the back button to
 * onClick, then drops those references on unbind. bind has to run after the layout is set, because
 * every lookup is required and fails if an id is missing from source.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.SearchEditText;

public class BusLineOpenListActivity$$ViewBinder<T extends BusLineOpenListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, casts the view to the field's declared type and assigns it; the
   * string passed along names the field in the error raised when a view is absent or of the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener ignores a second click arriving before the first has been handled,
    // so a quick double tap on back reaches onClick once, with the clicked view passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
    target.titleLay = (RelativeLayout) finder.castView(view, R.id.titleLay, "field 'titleLay'");
    view = (View) finder.findRequiredView(source, R.id.activity_main_input_edittext, "field 'searchView'");
    target.searchView = (SearchEditText) finder.castView(view, R.id.activity_main_input_edittext, "field 'searchView'");
    view = (View) finder.findRequiredView(source, R.id.busopen_Lv, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.busopen_Lv, "field 'listView'");
  }

  /**
   * Clears only the five view fields; the click listener stays attached to the back button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.titleTxt = null;
    target.titleLay = null;
    target.searchView = null;
    target.listView = null;
  }
}
