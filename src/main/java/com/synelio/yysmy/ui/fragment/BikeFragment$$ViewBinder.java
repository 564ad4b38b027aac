/*
 * Connects a BikeFragment to the views of its bound layout: each field is looked up by resource id
 * and cast to its widget type, and the search, favourites and back views get click listeners that
 * all forward to the fragment's single onClick. unbind nulls the same six fields, so the fragment
 * holds no view references after release.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BikeFragment$$ViewBinder<T extends com.synelio.yysmy.ui.fragment.BikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing, so the layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.numTxt, "field 'numTxt' and method 'onClick'");
    target.numTxt = (ImageView) finder.castView(view, R.id.numTxt, "field 'numTxt'");
    // The debouncing listener filters out rapid repeated clicks, so a double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id idnumEdt is stored in the field searchEdt; the description text names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.idnumEdt, "field 'searchEdt'");
    target.searchEdt = (EditText) finder.castView(view, R.id.idnumEdt, "field 'searchEdt'");
    view = finder.findRequiredView(source, R.id.versionLay, "field 'versionLay'");
    target.versionLay = (RelativeLayout) finder.castView(view, R.id.versionLay, "field 'versionLay'");
    view = finder.findRequiredView(source, R.id.nearbyLv, "field 'nearbyLv'");
    target.nearbyLv = (ListView) finder.castView(view, R.id.nearbyLv, "field 'nearbyLv'");
    view = finder.findRequiredView(source, R.id.collectFolderBtn, "field 'ibCollection' and method 'onClick'");
    target.ibCollection = (ImageButton) finder.castView(view, R.id.collectFolderBtn, "field 'ibCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (TextView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.numTxt = null;
    target.searchEdt = null;
    target.versionLay = null;
    target.nearbyLv = null;
    target.ibCollection = null;
    target.backBtn = null;
  }
}
