/*
 * Connects a VoiceAIActivity to its inflated layout. bind finds each view by id, casts it to the
 * type of the target's field and stores it there. It then sends clicks on the exit,
 * keyboard-switch, voice-switch and send buttons to target.onClick, and text changes in
 * inputEditText to target.afterTextChanged. unbind clears the view fields so the activity no
 * longer holds those views.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * The type parameter lets one binder serve VoiceAIActivity and its subclasses. Fields are assigned
 * directly, so they must not be private.
 */
public class VoiceAIActivity$$ViewBinder<T extends VoiceAIActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.whole, "field 'whole'");
    target.whole = finder.castView(view, R.id.whole, "field 'whole'");
    view = finder.findRequiredView(source, R.id.headPlaceHolder, "field 'headPlaceHolder'");
    // A plain View field, so no cast is needed.
    target.headPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.switchToKeyBoardButton, "field 'switchToKeyBoardButton' and method 'onClick'");
    target.switchToKeyBoardButton = finder.castView(view, R.id.switchToKeyBoardButton, "field 'switchToKeyBoardButton'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // taps that arrive before then are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView fails when the layout view is not of the declared field type, so each container's
    // class in the layout must match its field.
    view = finder.findRequiredView(source, R.id.voiceGuideContainer, "field 'voiceGuideContainer'");
    target.voiceGuideContainer = finder.castView(view, R.id.voiceGuideContainer, "field 'voiceGuideContainer'");
    view = finder.findRequiredView(source, R.id.voiceGuideItemContainer, "field 'voiceGuideItemContainer'");
    target.voiceGuideItemContainer = finder.castView(view, R.id.voiceGuideItemContainer, "field 'voiceGuideItemContainer'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.talkRequestResponseContainer, "field 'talkRequestResponseContainer'");
    target.talkRequestResponseContainer = finder.castView(view, R.id.talkRequestResponseContainer, "field 'talkRequestResponseContainer'");
    view = finder.findRequiredView(source, R.id.keyboardInputArea, "field 'keyboardInputArea'");
    target.keyboardInputArea = finder.castView(view, R.id.keyboardInputArea, "field 'keyboardInputArea'");
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText' and method 'afterTextChanged'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.switchToVoiceButton, "field 'switchToVoiceButton' and method 'onClick'");
    target.switchToVoiceButton = finder.castView(view, R.id.switchToVoiceButton, "field 'switchToVoiceButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voiceInputArea, "field 'voiceInputArea'");
    target.voiceInputArea = finder.castView(view, R.id.voiceInputArea, "field 'voiceInputArea'");
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onClick'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voiceButton, "field 'voiceButton'");
    target.voiceButton = finder.castView(view, R.id.voiceButton, "field 'voiceButton'");
    view = finder.findRequiredView(source, R.id.voiceTip, "field 'voiceTip'");
    target.voiceTip = finder.castView(view, R.id.voiceTip, "field 'voiceTip'");
    // The exit button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on the views, and those listeners still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.whole = null;
    target.headPlaceHolder = null;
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
  }
}
