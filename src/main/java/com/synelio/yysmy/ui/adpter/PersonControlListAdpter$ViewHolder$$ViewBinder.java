/*
 * Fills the seven view fields of the person-list row holder from a row view for ButterKnife.bind,
 * and clears them on unbind.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class PersonControlListAdpter$ViewHolder$$ViewBinder<T extends PersonControlListAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {


  /**
   * Runs once per inflated row. Each field is found by id under source, where findRequiredView
   * raises an error naming the quoted field if the id is absent. The view is then cast to the
   * field's declared type, so a layout missing any one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_person, "field 'img_person'");
    target.img_person = finder.castView(view, R.id.img_person, "field 'img_person'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tv_person'");
    target.tv_person = finder.castView(view, R.id.tv_person, "field 'tv_person'");
    view = finder.findRequiredView(source, R.id.ll_person, "field 'll_person'");
    target.ll_person = finder.castView(view, R.id.ll_person, "field 'll_person'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_person_value, "field 'tv_person_value'");
    target.tv_person_value = finder.castView(view, R.id.tv_person_value, "field 'tv_person_value'");
    view = finder.findRequiredView(source, R.id.red_point, "field 'red_point'");
    target.red_point = finder.castView(view, R.id.red_point, "field 'red_point'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = finder.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'");
  }

  /**
   * Sets back to null exactly the fields bind filled, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.img_person = null;
    target.tv_person = null;
    target.ll_person = null;
    target.line = null;
    target.tv_person_value = null;
    target.red_point = null;
    target.tv_beizhu = null;
  }
}
