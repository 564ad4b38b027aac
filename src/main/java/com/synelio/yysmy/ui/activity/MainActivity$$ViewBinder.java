/*
 * Connects the main screen's layout to MainActivity. bind finds each required view by id and casts
 * it into the matching field. It hooks five containers (find, home, shootqu, my and the center
 * one) to one shared onClick, while the icons, labels and badge images are bound only as fields.
 * unbind clears all sixteen fields and leaves the listeners in place. A missing id or a view of
 * the wrong type makes binding fail with an exception that quotes the description string.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main_find, "field 'll_main_find' and method 'onClick'");
    target.ll_main_find = finder.castView(view, R.id.ll_main_find, "field 'll_main_find'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap's reset has run
    // on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Icons and labels are only stored so the activity can change them; bind itself sets no image
    // or text.
    view = finder.findRequiredView(source, R.id.img_main_find, "field 'img_main_find'");
    target.img_main_find = finder.castView(view, R.id.img_main_find, "field 'img_main_find'");
    view = finder.findRequiredView(source, R.id.text_main_find, "field 'text_main_find'");
    target.text_main_find = finder.castView(view, R.id.text_main_find, "field 'text_main_find'");
    // The two badge images get fields only; nothing here sets their visibility.
    view = finder.findRequiredView(source, R.id.img_hasnews, "field 'img_hasnews'");
    target.img_hasnews = finder.castView(view, R.id.img_hasnews, "field 'img_hasnews'");
    view = finder.findRequiredView(source, R.id.img_hasnotification, "field 'img_hasnotification'");
    target.img_hasnotification = finder.castView(view, R.id.img_hasnotification, "field 'img_hasnotification'");
    view = finder.findRequiredView(source, R.id.ll_main_home, "field 'll_main_home' and method 'onClick'");
    target.ll_main_home = finder.castView(view, R.id.ll_main_home, "field 'll_main_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_home, "field 'img_main_home'");
    target.img_main_home = finder.castView(view, R.id.img_main_home, "field 'img_main_home'");
    view = finder.findRequiredView(source, R.id.text_main_home, "field 'text_main_home'");
    target.text_main_home = finder.castView(view, R.id.text_main_home, "field 'text_main_home'");
    view = finder.findRequiredView(source, R.id.ll_main_shootqu, "field 'll_main_shootqu' and method 'onClick'");
    target.ll_main_shootqu = finder.castView(view, R.id.ll_main_shootqu, "field 'll_main_shootqu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_shootqu, "field 'img_main_shootqu'");
    target.img_main_shootqu = finder.castView(view, R.id.img_main_shootqu, "field 'img_main_shootqu'");
    view = finder.findRequiredView(source, R.id.text_main_shootqu, "field 'text_main_shootqu'");
    target.text_main_shootqu = finder.castView(view, R.id.text_main_shootqu, "field 'text_main_shootqu'");
    view = finder.findRequiredView(source, R.id.ll_main_my, "field 'll_main_my' and method 'onClick'");
    target.ll_main_my = finder.castView(view, R.id.ll_main_my, "field 'll_main_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_my, "field 'img_main_my'");
    target.img_main_my = finder.castView(view, R.id.img_main_my, "field 'img_main_my'");
    view = finder.findRequiredView(source, R.id.text_main_my, "field 'text_main_my'");
    target.text_main_my = finder.castView(view, R.id.text_main_my, "field 'text_main_my'");
    // The field ll_main_center is filled from the id rl_main_center, so the field name and the id
    // differ, and searching the layout for ll_main_center finds nothing.
    view = finder.findRequiredView(source, R.id.rl_main_center, "field 'll_main_center' and method 'onClick'");
    target.ll_main_center = finder.castView(view, R.id.rl_main_center, "field 'll_main_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise, img_main_center3 is filled from the id ll_img_main_center3 and gets no click
    // listener; the cast goes to whatever type that field declares.
    view = finder.findRequiredView(source, R.id.ll_img_main_center3, "field 'img_main_center3'");
    target.img_main_center3 = finder.castView(view, R.id.ll_img_main_center3, "field 'img_main_center3'");
  }

  /**
   * Must mirror bind: a field added there but not cleared here keeps its view referenced after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.ll_main_find = null;
    target.img_main_find = null;
    target.text_main_find = null;
    target.img_hasnews = null;
    target.img_hasnotification = null;
    target.ll_main_home = null;
    target.img_main_home = null;
    target.text_main_home = null;
    target.ll_main_shootqu = null;
    target.img_main_shootqu = null;
    target.text_main_shootqu = null;
    target.ll_main_my = null;
    target.img_main_my = null;
    target.text_main_my = null;
    target.ll_main_center = null;
    target.img_main_center3 = null;
  }
}
