/*
 * Binds a VoiceAIActivity's views to its fields and sends their clicks and text edits to the
 * activity's handlers, then undoes all of it. The constructor looks up each required view under a
 * root view, casts it and stores it on the activity. It then attaches debouncing click listeners
 * that call onClick, and a TextWatcher that forwards afterTextChanged. Every view given a
 * listener, and the watcher itself, is also kept in a field here so that unbind can detach it.
 * unbind works once: it clears target first, so a second call throws.
 */
package com.synelio.yysmy.core.businessmodules.voiceai.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class VoiceAIActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private VoiceAIActivity target;

  private View view2131100221;

  private View view2131100231;

  /**
   * The exact watcher instance is kept because removeTextChangedListener only removes the object
   * that was registered.
   */
  private TextWatcher view2131100231TextWatcher;

  private View view2131100232;

  private View view2131100233;

  private View view2131099993;

  @UiThread
  public VoiceAIActivity_ViewBinding(VoiceAIActivity target) {
    // Searches from the window's decor view, so any view in the activity's window hierarchy can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAIActivity_ViewBinding(final VoiceAIActivity target, View source) {
    this.target = target;

    View view;
    target.whole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'whole'", LinearLayout.class);
    // The description string names both the field and the handler, and appears in the exception
    // raised if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.switchToKeyBoardButton, "field 'switchToKeyBoardButton' and method 'onClick'");
    target.switchToKeyBoardButton = Utils.castView(view, R.id.switchToKeyBoardButton, "field 'switchToKeyBoardButton'", ImageView.class);
    view2131100221 = view;
    // A DebouncingOnClickListener drops clicks that arrive before its re-enable is posted back, so
    // a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click bindings share target.onClick, which must tell the views apart by the
        // View it receives.
        target.onClick(p0);
      }
    });
    target.voiceGuideContainer = Utils.findRequiredViewAsType(source, R.id.voiceGuideContainer, "field 'voiceGuideContainer'", LinearLayout.class);
    target.voiceGuideItemContainer = Utils.findRequiredViewAsType(source, R.id.voiceGuideItemContainer, "field 'voiceGuideItemContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.talkRequestResponseContainer = Utils.findRequiredViewAsType(source, R.id.talkRequestResponseContainer, "field 'talkRequestResponseContainer'", LinearLayout.class);
    target.keyboardInputArea = Utils.findRequiredViewAsType(source, R.id.keyboardInputArea, "field 'keyboardInputArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inputEditText, "field 'inputEditText' and method 'afterTextChanged'");
    target.inputEditText = Utils.castView(view, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    view2131100231 = view;
    // Only afterTextChanged does work; the other two callbacks are deliberately empty.
    view2131100231TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131100231TextWatcher);
    view = Utils.findRequiredView(source, R.id.switchToVoiceButton, "field 'switchToVoiceButton' and method 'onClick'");
    target.switchToVoiceButton = Utils.castView(view, R.id.switchToVoiceButton, "field 'switchToVoiceButton'", ImageView.class);
    view2131100232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceInputArea = Utils.findRequiredViewAsType(source, R.id.voiceInputArea, "field 'voiceInputArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", TextView.class);
    view2131100233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceButton = Utils.findRequiredViewAsType(source, R.id.voiceButton, "field 'voiceButton'", ImageView.class);
    target.voiceTip = Utils.findRequiredViewAsType(source, R.id.voiceTip, "field 'voiceTip'", TextView.class);
    // exit is bound only for its click and gets no field on the activity, so unbind has no target
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    view2131099993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAIActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call fails without touching any
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.whole = null;
    target.switchToKeyBoardButton = null;
    target.voiceGuideContainer = null;
    target.voiceGuideItemContainer = null;
    target.nestedScrollView = null;
    target.talkRequestResponseContainer = null;
    target.keyboardInputArea = null;
    target.inputEditText = null;
    target.switchToVoiceButton = null;
    target.voiceInputArea = null;
    target.sendButton = null;
    target.voiceButton = null;
    target.voiceTip = null;

    // Removing each listener drops its anonymous class's captured reference to the activity, so
    // the views no longer keep the activity reachable.
    view2131100221.setOnClickListener(null);
    view2131100221 = null;
    ((TextView) view2131100231).removeTextChangedListener(view2131100231TextWatcher);
    view2131100231TextWatcher = null;
    view2131100231 = null;
    view2131100232.setOnClickListener(null);
    view2131100232 = null;
    view2131100233.setOnClickListener(null);
    view2131100233 = null;
    view2131099993.setOnClickListener(null);
    view2131099993 = null;
  }
}
