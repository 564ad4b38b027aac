/*
 * Wires a PositionLoadActivity to its inflated layout. bind looks up each view by id in source and
 * casts it into the matching activity field. For clickable views it also attaches a listener that
 * forwards the click to target.onClick, so one method handles every button. unbind reverses only
 * the field assignments, setting each one to null. bind must run before any of those fields is
 * read, and after unbind they read as null again. The clear-history row is the one view that gets
 * a listener but no field.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.EchoGridView;

/**
 * Type parameter T lets the same binder serve any subclass of the activity, since it touches only
 * the fields and the onClick method declared there.
 */
public class PositionLoadActivity$$ViewBinder<T extends PositionLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source; the last
    // argument is the description used in that error message, naming the field and any method
    // bound to the view.
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once. p0 is the clicked view, which onClick
    // tells apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_position_load, "field 'lv_position_load'");
    target.lv_position_load = finder.castView(view, R.id.lv_position_load, "field 'lv_position_load'");
    view = finder.findRequiredView(source, R.id.gv_position_load, "field 'gv_position_load'");
    target.gv_position_load = finder.castView(view, R.id.gv_position_load, "field 'gv_position_load'");
    view = finder.findRequiredView(source, R.id.tv_position_load, "field 'tv_position_load'");
    target.tv_position_load = finder.castView(view, R.id.tv_position_load, "field 'tv_position_load'");
    view = finder.findRequiredView(source, R.id.ll_position_load, "field 'll_position_load' and method 'onClick'");
    target.ll_position_load = finder.castView(view, R.id.ll_position_load, "field 'll_position_load'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nearlyposition, "field 'll_nearlyposition'");
    target.ll_nearlyposition = finder.castView(view, R.id.ll_nearlyposition, "field 'll_nearlyposition'");
    view = finder.findRequiredView(source, R.id.scroll_position, "field 'scroll_position'");
    target.scroll_position = finder.castView(view, R.id.scroll_position, "field 'scroll_position'");
    view = finder.findRequiredView(source, R.id.tv_loadingclick, "field 'tv_loadingclick'");
    target.tv_loadingclick = finder.castView(view, R.id.tv_loadingclick, "field 'tv_loadingclick'");
    // The search box is bound for clicks as well as being a field, so tapping it, not only typing
    // in it, reaches onClick.
    view = finder.findRequiredView(source, R.id.et_searchtext_search, "field 'et_searchtext_search' and method 'onClick'");
    target.et_searchtext_search = finder.castView(view, R.id.et_searchtext_search, "field 'et_searchtext_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonback, "field 'buttonback' and method 'onClick'");
    target.buttonback = finder.castView(view, R.id.buttonback, "field 'buttonback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete' and method 'onClick'");
    target.ib_searchtext_delete = finder.castView(view, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_position_search_history, "field 'll_position_search_history'");
    target.ll_position_search_history = finder.castView(view, R.id.ll_position_search_history, "field 'll_position_search_history'");
    view = finder.findRequiredView(source, R.id.lv_likesth, "field 'lv_likesth'");
    target.lv_likesth = finder.castView(view, R.id.lv_likesth, "field 'lv_likesth'");
    view = finder.findRequiredView(source, R.id.lv_postion_search_history, "field 'lv_postion_search_history'");
    target.lv_postion_search_history = finder.castView(view, R.id.lv_postion_search_history, "field 'lv_postion_search_history'");
    // Looked up only to attach the click listener; nothing keeps a reference to it, so unbind has
    // no field to clear for this view.
    view = finder.findRequiredView(source, R.id.ll_clear_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views; only the fields are dropped, so the activity no
   * longer holds its views through them.
   */
  @Override public void unbind(T target) {
    target.app_title_textview = null;
    target.app_left_textview = null;
    target.lv_position_load = null;
    target.gv_position_load = null;
    target.tv_position_load = null;
    target.ll_position_load = null;
    target.ll_nearlyposition = null;
    target.scroll_position = null;
    target.tv_loadingclick = null;
    target.et_searchtext_search = null;
    target.buttonback = null;
    target.ib_searchtext_delete = null;
    target.ll_position_search_history = null;
    target.lv_likesth = null;
    target.lv_postion_search_history = null;
  }
}
