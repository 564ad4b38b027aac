/*
 * Binds each view in the activity's layout to the matching field of a NFCCardOperationActivity and
 * wires click handling, then clears those fields on unbind. bind looks up each id through the
 * supplied finder, which throws when a required view is absent, and casts the view to the field's
 * declared type. For the five clickable views it also installs a listener that forwards taps to
 * the target. unbind nulls the same sixteen fields so the activity no longer holds view
 * references.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * The type bound T lets one binder serve the activity and any subclass, since every field and
 * handler is reached through the target.
 */
public class NFCCardOperationActivity$$ViewBinder<T extends NFCCardOperationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the single local view: it is found once, assigned to the field, and given a
   * listener only when that id also maps to a handler method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field and method that depend on this id, so the exception raised for a
    // missing view says what needs it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onTitleClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a fast double tap cannot, for example, start two trade record screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The back view and the right title text share this handler, which tells them apart by
        // view id.
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onTitleClick'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_image, "field 'ivCardImage'");
    target.ivCardImage = finder.castView(view, R.id.iv_card_image, "field 'ivCardImage'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    // The three tab labels all route to onClick, which maps each id to a pager page index.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enable_app, "field 'tvEnableApp' and method 'onClick'");
    target.tvEnableApp = finder.castView(view, R.id.tv_enable_app, "field 'tvEnableApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unable_app, "field 'tvUnableApp' and method 'onClick'");
    target.tvUnableApp = finder.castView(view, R.id.tv_unable_app, "field 'tvUnableApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_recharge_tag, "field 'ivRechargeTag'");
    target.ivRechargeTag = finder.castView(view, R.id.iv_recharge_tag, "field 'ivRechargeTag'");
    view = finder.findRequiredView(source, R.id.iv_enable_app_tag, "field 'ivEnableAppTag'");
    target.ivEnableAppTag = finder.castView(view, R.id.iv_enable_app_tag, "field 'ivEnableAppTag'");
    view = finder.findRequiredView(source, R.id.iv_unable_app_tag, "field 'ivUnableAppTag'");
    target.ivUnableAppTag = finder.castView(view, R.id.iv_unable_app_tag, "field 'ivUnableAppTag'");
    // Only the pager reference is bound here; its adapter and page listener are attached later by
    // the activity's initView.
    view = finder.findRequiredView(source, R.id.vp_card, "field 'vpCard'");
    target.vpCard = finder.castView(view, R.id.vp_card, "field 'vpCard'");
    view = finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'");
    target.tvCardNum = finder.castView(view, R.id.tv_card_num, "field 'tvCardNum'");
    view = finder.findRequiredView(source, R.id.al_invalid, "field 'alInvalid'");
    target.alInvalid = finder.castView(view, R.id.al_invalid, "field 'alInvalid'");
    view = finder.findRequiredView(source, R.id.tv_invalid, "field 'tvInvalid'");
    target.tvInvalid = finder.castView(view, R.id.tv_invalid, "field 'tvInvalid'");
  }

  /**
   * The fields cleared here are exactly the ones bind assigned, so a field added to bind also has
   * to be added here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.ivCardImage = null;
    target.tvCardType = null;
    target.tvBalance = null;
    target.tvRecharge = null;
    target.tvEnableApp = null;
    target.tvUnableApp = null;
    target.ivRechargeTag = null;
    target.ivEnableAppTag = null;
    target.ivUnableAppTag = null;
    target.vpCard = null;
    target.tvCardNum = null;
    target.alInvalid = null;
    target.tvInvalid = null;
  }
}
