/*
 * Binds the views of a FindFragment to its annotated fields and wires three of them to its click
 * handler. Butter Knife calls bind with a Finder and a source, which is the inflated root view
 * when FindFragment calls ButterKnife.bind(this, view). Each id is resolved, cast to the field's
 * type and stored on the target. unbind clears the same eleven fields.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout makes binding
   * fail right away, and the quoted description names the field in the error. Ids and field names
   * do not always match: rl_loadingsth fills rl_loadinglayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_primary_no1, "field 'll_primary_no1' and method 'onClick'");
    target.ll_primary_no1 = finder.castView(view, R.id.ll_primary_no1, "field 'll_primary_no1'");
    // DebouncingOnClickListener drops any further click that arrives before the first one's post
    // to the main thread has run. All three listeners in bind pass the clicked view to
    // target.onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_primary_pepleicon, "field 'img_primary_pepleicon'");
    target.img_primary_pepleicon = finder.castView(view, R.id.img_primary_pepleicon, "field 'img_primary_pepleicon'");
    view = finder.findRequiredView(source, R.id.tv_loginrigst, "field 'tv_loginrigst' and method 'onClick'");
    target.tv_loginrigst = finder.castView(view, R.id.tv_loginrigst, "field 'tv_loginrigst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_personinfo, "field 'tv_personinfo'");
    target.tv_personinfo = finder.castView(view, R.id.tv_personinfo, "field 'tv_personinfo'");
    view = finder.findRequiredView(source, R.id.lv_find_news, "field 'lv_find_news'");
    target.lv_find_news = finder.castView(view, R.id.lv_find_news, "field 'lv_find_news'");
    view = finder.findRequiredView(source, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    target.rl_loadinglayout = finder.castView(view, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    view = finder.findRequiredView(source, R.id.tv_NewNum, "field 'tv_NewNum'");
    target.tv_NewNum = finder.castView(view, R.id.tv_NewNum, "field 'tv_NewNum'");
    view = finder.findRequiredView(source, R.id.img_loading, "field 'img_loading'");
    target.img_loading = finder.castView(view, R.id.img_loading, "field 'img_loading'");
    view = finder.findRequiredView(source, R.id.img_click_reset, "field 'img_click_reset' and method 'onClick'");
    target.img_click_reset = finder.castView(view, R.id.img_click_reset, "field 'img_click_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_wifi, "field 'll_no_wifi'");
    target.ll_no_wifi = finder.castView(view, R.id.ll_no_wifi, "field 'll_no_wifi'");
  }

  /**
   * Nulls each field that bind set, so the target no longer holds the inflated views once it is
   * unbound. No listener is removed here.
   */
  @Override public void unbind(T target) {
    target.ll_primary_no1 = null;
    target.img_primary_pepleicon = null;
    target.tv_loginrigst = null;
    target.tv_nickname = null;
    target.tv_personinfo = null;
    target.lv_find_news = null;
    target.rl_loadinglayout = null;
    target.tv_NewNum = null;
    target.img_loading = null;
    target.img_click_reset = null;
    target.ll_no_wifi = null;
  }
}
