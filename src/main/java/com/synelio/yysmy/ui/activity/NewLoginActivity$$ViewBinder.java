/*
 * Connects NewLoginActivity's view fields and its onClick handler to the inflated layout. bind
 * finds each id in source, casts it to the field's type and stores it on the target. Eleven ids
 * also get a DebouncingOnClickListener that calls target.onClick with the clicked view. unbind
 * nulls the twenty-two stored fields. Every lookup is required, so the layout must contain all
 * these ids or bind throws before the activity uses any field.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The two input fields get no click listener; only the ids whose description names method
        // 'onClick' are wired to clicks.
        view = (View) finder.findRequiredView(source, R.id.edit_username, "field 'username'");
        target.username = (EditTextBlueWithDel) finder.castView(view, R.id.edit_username, "field 'username'");
        view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'password'");
        target.password = (EditTextBlueWithDel) finder.castView(view, R.id.edit_password, "field 'password'");
        // loginBtnQQ, loginBtnWx and loginBtnZfb all share target.onClick, which receives the
        // clicked view and so has to tell them apart by id.
        view = (View) finder.findRequiredView(source, R.id.login_btn_qq, "field 'loginBtnQQ' and method 'onClick'");
        target.loginBtnQQ = (ImageView) finder.castView(view, R.id.login_btn_qq, "field 'loginBtnQQ'");
        // Each view gets its own listener instance, but ButterKnife's debounce flag is shared. A
        // tap on one of these views therefore suppresses a second click on any of them until the
        // first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_btn_wx, "field 'loginBtnWx' and method 'onClick'");
        target.loginBtnWx = (ImageView) finder.castView(view, R.id.login_btn_wx, "field 'loginBtnWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_btn_zfb, "field 'loginBtnZfb' and method 'onClick'");
        target.loginBtnZfb = (ImageView) finder.castView(view, R.id.login_btn_zfb, "field 'loginBtnZfb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_usepassword, "field 'login_usepassword' and method 'onClick'");
        target.login_usepassword = (TextView) finder.castView(view, R.id.login_usepassword, "field 'login_usepassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_login_protocol, "field 'll_login_protocol' and method 'onClick'");
        target.ll_login_protocol = (LinearLayout) finder.castView(view, R.id.ll_login_protocol, "field 'll_login_protocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check box is only stored and gets no listener here, while the ll_login_protocol row
        // around it and the login_protocol text are both wired to onClick.
        view = (View) finder.findRequiredView(source, R.id.login_protocol_check, "field 'login_protocol_check'");
        target.login_protocol_check = (CheckBox) finder.castView(view, R.id.login_protocol_check, "field 'login_protocol_check'");
        view = (View) finder.findRequiredView(source, R.id.login_protocol, "field 'login_protocol' and method 'onClick'");
        target.login_protocol = (TextView) finder.castView(view, R.id.login_protocol, "field 'login_protocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // log_login_btn is stored as a TextView and also forwards its clicks to onClick.
        view = (View) finder.findRequiredView(source, R.id.log_login_btn, "field 'log_login_btn' and method 'onClick'");
        target.log_login_btn = (TextView) finder.castView(view, R.id.log_login_btn, "field 'log_login_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // passowordFrame and logTypeName are stored only; the activity changes them itself, and
        // they react to no clicks here.
        view = (View) finder.findRequiredView(source, R.id.passowordFrame, "field 'passowordFrame'");
        target.passowordFrame = (LinearLayout) finder.castView(view, R.id.passowordFrame, "field 'passowordFrame'");
        view = (View) finder.findRequiredView(source, R.id.logTypeName, "field 'logTypeName'");
        target.logTypeName = (TextView) finder.castView(view, R.id.logTypeName, "field 'logTypeName'");
        // title is both stored and clickable.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.passwordReget, "field 'passwordReget' and method 'onClick'");
        target.passwordReget = (TextView) finder.castView(view, R.id.passwordReget, "field 'passwordReget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The error containers, the tip text and tag86 are stored for the activity to show or
        // update; none of them reacts to clicks.
        view = (View) finder.findRequiredView(source, R.id.user_name_error, "field 'user_name_error'");
        target.user_name_error = (LinearLayout) finder.castView(view, R.id.user_name_error, "field 'user_name_error'");
        view = (View) finder.findRequiredView(source, R.id.password_error, "field 'password_error'");
        target.password_error = (LinearLayout) finder.castView(view, R.id.password_error, "field 'password_error'");
        view = (View) finder.findRequiredView(source, R.id.tag86, "field 'tag86'");
        target.tag86 = (TextView) finder.castView(view, R.id.tag86, "field 'tag86'");
        view = (View) finder.findRequiredView(source, R.id.password_error_tip, "field 'password_error_tip'");
        target.password_error_tip = (TextView) finder.castView(view, R.id.password_error_tip, "field 'password_error_tip'");
        // user_name_error_line and password_error_line are kept as plain View, so no cast is made
        // and any view type at that id is accepted.
        view = (View) finder.findRequiredView(source, R.id.user_name_error_line, "field 'user_name_error_line'");
        target.user_name_error_line = view;
        view = (View) finder.findRequiredView(source, R.id.password_error_line, "field 'password_error_line'");
        target.password_error_line = view;
        view = (View) finder.findRequiredView(source, R.id.globalContainer, "field 'globalContainer'");
        target.globalContainer = (RelativeLayout) finder.castView(view, R.id.globalContainer, "field 'globalContainer'");
        // login_close is stored but has no listener; the separate loginPage_close id below gets
        // the listener and no field.
        view = (View) finder.findRequiredView(source, R.id.login_close, "field 'login_close'");
        target.login_close = (RelativeLayout) finder.castView(view, R.id.login_close, "field 'login_close'");
        view = (View) finder.findRequiredView(source, R.id.loginPage_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // login_history is likewise wired for clicks only, so unbind has no field to clear for it.
        view = (View) finder.findRequiredView(source, R.id.login_history, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same twenty-two fields that bind set, so the views can be released; ids that
        // only got a listener have nothing to clear.
        target.username = null;
        target.password = null;
        target.loginBtnQQ = null;
        target.loginBtnWx = null;
        target.loginBtnZfb = null;
        target.login_usepassword = null;
        target.ll_login_protocol = null;
        target.login_protocol_check = null;
        target.login_protocol = null;
        target.log_login_btn = null;
        target.passowordFrame = null;
        target.logTypeName = null;
        target.title = null;
        target.passwordReget = null;
        target.user_name_error = null;
        target.password_error = null;
        target.tag86 = null;
        target.password_error_tip = null;
        target.user_name_error_line = null;
        target.password_error_line = null;
        target.globalContainer = null;
        target.login_close = null;
    }
}
