/*
 * Assigns the TextView with id tv_historynum to the holder's tv_historynum field on bind, and sets
 * it back to null on unbind.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginHistoryAdpter$ViewHolder$$ViewBinder<T extends LoginHistoryAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so an item_loginhistory layout without tv_historynum makes
    // ButterKnife throw, and the message names the quoted field.
    view = finder.findRequiredView(source, R.id.tv_historynum, "field 'tv_historynum'");
    target.tv_historynum = finder.castView(view, R.id.tv_historynum, "field 'tv_historynum'");
  }

  @Override public void unbind(T target) {
    target.tv_historynum = null;
  }
}
