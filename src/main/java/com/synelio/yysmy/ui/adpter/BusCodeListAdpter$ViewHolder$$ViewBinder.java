/*
 * Connects a BusCodeListAdpter.ViewHolder to the four text views of one record row. bind finds
 * each id in source as a required view and casts it to TextView, and unbind resets the same four
 * fields to null.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class BusCodeListAdpter$ViewHolder$$ViewBinder<T extends BusCodeListAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buscode_itemname, "field 'tv_buscode_itemname'");
    target.tv_buscode_itemname = finder.castView(view, R.id.tv_buscode_itemname, "field 'tv_buscode_itemname'");
    view = finder.findRequiredView(source, R.id.tv_buscode_itemcost, "field 'tv_buscode_itemcost'");
    target.tv_buscode_itemcost = finder.castView(view, R.id.tv_buscode_itemcost, "field 'tv_buscode_itemcost'");
    view = finder.findRequiredView(source, R.id.tv_buscode_itemtime, "field 'tv_buscode_itemtime'");
    target.tv_buscode_itemtime = finder.castView(view, R.id.tv_buscode_itemtime, "field 'tv_buscode_itemtime'");
    view = finder.findRequiredView(source, R.id.tv_buscode_itemdiscounts, "field 'tv_buscode_itemdiscounts'");
    target.tv_buscode_itemdiscounts = finder.castView(view, R.id.tv_buscode_itemdiscounts, "field 'tv_buscode_itemdiscounts'");
  }

  @Override public void unbind(T target) {
    target.tv_buscode_itemname = null;
    target.tv_buscode_itemcost = null;
    target.tv_buscode_itemtime = null;
    target.tv_buscode_itemdiscounts = null;
  }
}
