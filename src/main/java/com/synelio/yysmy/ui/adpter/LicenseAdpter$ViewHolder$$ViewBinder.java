/*
 * Assigns the TextView with id tv_person to the holder's tv_person field on bind, and sets the
 * field back to null on unbind.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LicenseAdpter$ViewHolder$$ViewBinder<T extends LicenseAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a row layout without tv_person makes ButterKnife throw, and
    // the message names the quoted field.
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tv_person'");
    target.tv_person = finder.castView(view, R.id.tv_person, "field 'tv_person'");
  }

  @Override public void unbind(T target) {
    target.tv_person = null;
  }
}
