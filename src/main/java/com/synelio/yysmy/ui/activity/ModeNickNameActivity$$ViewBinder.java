/*
 * Connects the nickname screen's views to its fields. bind finds each required view in the source,
 * casts it into the matching field, and sends clicks on the save button and the top-left image to
 * the screen's single onClick. unbind clears all three fields so the screen keeps no view
 * references.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;

public class ModeNickNameActivity$$ViewBinder<T extends ModeNickNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_nickname, "field 'nickName'");
        target.nickName = finder.castView(view, R.id.edit_nickname, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.save_nickname_btn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.save_nickname_btn, "field 'saveBtn'");
        // Wrapping the handler in DebouncingOnClickListener keeps a quick burst of taps from
        // reaching onClick more than once; onClick then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in the screen's onDestroy leads here.
        target.nickName = null;
        target.saveBtn = null;
        target.app_left_textview = null;
    }
}
