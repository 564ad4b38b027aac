/*
 * Connects the message center activity to its layout. bind looks up each view by id and casts it
 * where the field type is narrower than View. It stores each view on the target and gives the
 * three tab containers listeners that forward to the target's onClick. unbind clears the same nine
 * fields.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when source lacks the id, so binding
    // stops at that point instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.appService, "field 'appService'");
    // castView reports the field name if the found view is not a TextView; the underline fields
    // are plain View and need no cast.
    target.appService = (TextView) finder.castView(view, R.id.appService, "field 'appService'");
    view = finder.findRequiredView(source, R.id.appService_line, "field 'appService_line'");
    target.appService_line = view;
    view = finder.findRequiredView(source, R.id.discover, "field 'discover'");
    target.discover = (TextView) finder.castView(view, R.id.discover, "field 'discover'");
    view = finder.findRequiredView(source, R.id.discover_line, "field 'discover_line'");
    target.discover_line = view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.message_line, "field 'message_line'");
    target.message_line = view;
    view = finder.findRequiredView(source, R.id.appServiceContainer, "field 'appServiceContainer' and method 'onClick'");
    target.appServiceContainer = (RelativeLayout) finder.castView(view, R.id.appServiceContainer, "field 'appServiceContainer'");
    // Each container gets its own debouncing listener, which drops rapid repeat clicks; onClick
    // tells the three containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.discoverContainer, "field 'discoverContainer' and method 'onClick'");
    target.discoverContainer = (RelativeLayout) finder.castView(view, R.id.discoverContainer, "field 'discoverContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.messageContainer, "field 'messageContainer' and method 'onClick'");
    target.messageContainer = (RelativeLayout) finder.castView(view, R.id.messageContainer, "field 'messageContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and keep referring to the
   * target.
   */
  @Override public void unbind(T target) {
    target.appService = null;
    target.appService_line = null;
    target.discover = null;
    target.discover_line = null;
    target.message = null;
    target.message_line = null;
    target.appServiceContainer = null;
    target.discoverContainer = null;
    target.messageContainer = null;
  }
}
