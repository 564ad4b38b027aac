/*
 * Looks up the activity's views by resource id, stores them in the activity's fields, and sends
 * clicks on thirteen views to the activity's single onClick. The constructor does every lookup and
 * listener setup. unbind reverses this by nulling the activity fields and detaching each listener,
 * and it may run only once. Each clickable view is also kept in a private field of this binding,
 * so unbind can still reach it after the activity's own references are cleared.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class BusCodeMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BusCodeMainActivity target;

  /**
   * Each view7f... field holds one view that received a click listener. Three of these views
   * (coreArea, healthQuestion, pageBack) have no field on the activity at all. The rest are nulled
   * on the activity before their listeners are removed, so these fields are the only way back to
   * them.
   */
  private View view7f09018f;

  private View view7f09018c;

  private View view7f090054;

  private View view7f09006a;

  private View view7f09012e;

  private View view7f09019c;

  private View view7f09004f;

  private View view7f090062;

  private View view7f090068;

  private View view7f0900fb;

  private View view7f090138;

  private View view7f0900ef;

  private View view7f090114;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below throw.
   */
  public BusCodeMainActivity_ViewBinding(BusCodeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works on any view tree that contains these ids. findRequiredView throws when an id is absent,
   * and the quoted string names the field or method in that error.
   */
  public BusCodeMainActivity_ViewBinding(final BusCodeMainActivity target, View source) {
    this.target = target;

    View view;
    target.backgroundADImage = Utils.findRequiredViewAsType(source, R.id.backgroundADImage, "field 'backgroundADImage'", ImageView.class);
    target.headPlaceHolder = Utils.findRequiredView(source, R.id.headPlaceHolder, "field 'headPlaceHolder'");
    target.buscodeViewContainer = Utils.findRequiredViewAsType(source, R.id.buscodeViewContainer, "field 'buscodeViewContainer'", RelativeLayout.class);
    target.needBusCodeActiveUIContainer = Utils.findRequiredViewAsType(source, R.id.needBusCodeActiveUIContainer, "field 'needBusCodeActiveUIContainer'", LinearLayout.class);
    // One found view serves both purposes: it is cast to TextView for the activity field and kept
    // uncast in view7f09018f for unbind.
    view = Utils.findRequiredView(source, R.id.activeBusCodeButton, "field 'activeBusCodeButton' and method 'onClick'");
    target.activeBusCodeButton = Utils.castView(view, R.id.activeBusCodeButton, "field 'activeBusCodeButton'", TextView.class);
    view7f09018f = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after an accepted click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same onClick, which must tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    target.busCodeActivedUIContainer = Utils.findRequiredViewAsType(source, R.id.busCodeActivedUIContainer, "field 'busCodeActivedUIContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buscodeTitle, "field 'buscodeTitle' and method 'onClick'");
    target.buscodeTitle = Utils.castView(view, R.id.buscodeTitle, "field 'buscodeTitle'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.busCodeQRImageView, "field 'busCodeQRImageView' and method 'onClick'");
    target.busCodeQRImageView = Utils.castView(view, R.id.busCodeQRImageView, "field 'busCodeQRImageView'", ImageView.class);
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buscodeTipInfo = Utils.findRequiredViewAsType(source, R.id.buscodeTipInfo, "field 'buscodeTipInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountMoney, "field 'accountMoney' and method 'onClick'");
    target.accountMoney = Utils.castView(view, R.id.accountMoney, "field 'accountMoney'", TextView.class);
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openLineButton, "field 'openLineButton' and method 'onClick'");
    target.openLineButton = Utils.castView(view, R.id.openLineButton, "field 'openLineButton'", TextView.class);
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second code panel mirrors the first. It has a container, an inactive-state container
    // with its activate button, and an active-state container with a clickable QR image.
    target.nbsmtIDViewContainer = Utils.findRequiredViewAsType(source, R.id.nbsmtIDViewContainer, "field 'nbsmtIDViewContainer'", RelativeLayout.class);
    target.needNBSMTIDActiveUIContainer = Utils.findRequiredViewAsType(source, R.id.needNBSMTIDActiveUIContainer, "field 'needNBSMTIDActiveUIContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activeNBSMTIDButton, "field 'activeNBSMTIDButton' and method 'onClick'");
    target.activeNBSMTIDButton = Utils.castView(view, R.id.activeNBSMTIDButton, "field 'activeNBSMTIDButton'", TextView.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.NBSMTIDActivedUIContainer = Utils.findRequiredViewAsType(source, R.id.NBSMTIDActivedUIContainer, "field 'NBSMTIDActivedUIContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.NBSMTIdCodeQRImageView, "field 'NBSMTIdCodeQRImageView' and method 'onClick'");
    target.NBSMTIdCodeQRImageView = Utils.castView(view, R.id.NBSMTIdCodeQRImageView, "field 'NBSMTIdCodeQRImageView'", ImageView.class);
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.NBSMTIdCodeTipUIContainer = Utils.findRequiredViewAsType(source, R.id.NBSMTIdCodeTipUIContainer, "field 'NBSMTIdCodeTipUIContainer'", LinearLayout.class);
    target.NBSMTIdCodeUseLink = Utils.findRequiredViewAsType(source, R.id.NBSMTIdCodeUseLink, "field 'NBSMTIdCodeUseLink'", TextView.class);
    target.contentArea = Utils.findRequiredViewAsType(source, R.id.contentArea, "field 'contentArea'", LinearLayout.class);
    // Both switch buttons are cast to LinearLayout. castView throws if the layout declares them as
    // any other type.
    view = Utils.findRequiredView(source, R.id.switchToBusCodeButton, "field 'switchToBusCodeButton' and method 'onClick'");
    target.switchToBusCodeButton = Utils.castView(view, R.id.switchToBusCodeButton, "field 'switchToBusCodeButton'", LinearLayout.class);
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchToNBSMTIDButton, "field 'switchToNBSMTIDButton' and method 'onClick'");
    target.switchToNBSMTIDButton = Utils.castView(view, R.id.switchToNBSMTIDButton, "field 'switchToNBSMTIDButton'", LinearLayout.class);
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.busCodeImage = Utils.findRequiredViewAsType(source, R.id.busCodeImage, "field 'busCodeImage'", ImageView.class);
    target.NBSMTIDImage = Utils.findRequiredViewAsType(source, R.id.NBSMTIDImage, "field 'NBSMTIDImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pageRightTextButton1, "field 'pageRightTextButton1' and method 'onClick'");
    target.pageRightTextButton1 = Utils.castView(view, R.id.pageRightTextButton1, "field 'pageRightTextButton1'", TextView.class);
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.healthTipContainer = Utils.findRequiredViewAsType(source, R.id.healthTipContainer, "field 'healthTipContainer'", LinearLayout.class);
    target.healthTipContent = Utils.findRequiredViewAsType(source, R.id.healthTipContent, "field 'healthTipContent'", TextView.class);
    target.healthUpdateTime = Utils.findRequiredViewAsType(source, R.id.healthUpdateTime, "field 'healthUpdateTime'", TextView.class);
    // coreArea, healthQuestion and pageBack are looked up only to attach a click listener; nothing
    // is stored on the activity for them.
    view = Utils.findRequiredView(source, R.id.coreArea, "method 'onClick'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.healthQuestion, "method 'onClick'");
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageBack, "method 'onClick'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeat call throws
    // instead of nulling the fields again.
    BusCodeMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, so the activity no longer holds these views
    // after unbinding.
    target.backgroundADImage = null;
    target.headPlaceHolder = null;
    target.buscodeViewContainer = null;
    target.needBusCodeActiveUIContainer = null;
    target.activeBusCodeButton = null;
    target.busCodeActivedUIContainer = null;
    target.buscodeTitle = null;
    target.busCodeQRImageView = null;
    target.buscodeTipInfo = null;
    target.accountMoney = null;
    target.openLineButton = null;
    target.nbsmtIDViewContainer = null;
    target.needNBSMTIDActiveUIContainer = null;
    target.activeNBSMTIDButton = null;
    target.NBSMTIDActivedUIContainer = null;
    target.NBSMTIdCodeQRImageView = null;
    target.NBSMTIdCodeTipUIContainer = null;
    target.NBSMTIdCodeUseLink = null;
    target.contentArea = null;
    target.switchToBusCodeButton = null;
    target.switchToNBSMTIDButton = null;
    target.busCodeImage = null;
    target.NBSMTIDImage = null;
    target.pageRightTextButton1 = null;
    target.healthTipContainer = null;
    target.healthTipContent = null;
    target.healthUpdateTime = null;

    // Listeners are detached through the binding's own references, since the activity fields are
    // already null. Each reference is then dropped too.
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
  }
}
