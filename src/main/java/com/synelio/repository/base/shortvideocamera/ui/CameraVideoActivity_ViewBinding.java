/*
 * Wires a CameraVideoActivity to its views. The constructor looks up each required view by id,
 * stores it in the activity's fields and gives the four clickable views one shared debouncing
 * listener. unbind may run only once: it nulls those fields and detaches the listeners through
 * View references kept here.
 */
package com.synelio.repository.base.shortvideocamera.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.repository.base.R;

/**
 * Binds the recorder page's views from layout_cameravideo; the record/stop and play buttons and
 * both labels go to onClicked, which tells them apart by id (the labels by their current text).
 */
public class CameraVideoActivity_ViewBinding implements Unbinder {
  private CameraVideoActivity target;

  private View viewStartStop;

  private View viewPlay;

  private View viewLabel1;

  private View viewLabel2;

  public CameraVideoActivity_ViewBinding(CameraVideoActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content is set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CameraVideoActivity_ViewBinding(final CameraVideoActivity target, View source) {
    this.target = target;

    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick double tap reaches onClicked once.
    DebouncingOnClickListener clicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    };
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.timeInfo = Utils.findRequiredViewAsType(source, R.id.timeInfo, "field 'timeInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startStopButton, "field 'startStopButton' and method 'onClicked'");
    target.startStopButton = Utils.castView(view, R.id.startStopButton, "field 'startStopButton'", Button.class);
    // The raw View is kept so that unbind can clear its listener after the activity field has
    // already been nulled.
    viewStartStop = view;
    view.setOnClickListener(clicked);
    view = Utils.findRequiredView(source, R.id.playVideoButton, "field 'playVideoButton' and method 'onClicked'");
    target.playVideoButton = Utils.castView(view, R.id.playVideoButton, "field 'playVideoButton'", Button.class);
    viewPlay = view;
    view.setOnClickListener(clicked);
    view = Utils.findRequiredView(source, R.id.label1, "field 'label1' and method 'onClicked'");
    target.label1 = Utils.castView(view, R.id.label1, "field 'label1'", TextView.class);
    viewLabel1 = view;
    view.setOnClickListener(clicked);
    view = Utils.findRequiredView(source, R.id.label2, "field 'label2' and method 'onClicked'");
    target.label2 = Utils.castView(view, R.id.label2, "field 'label2'", TextView.class);
    viewLabel2 = view;
    view.setOnClickListener(clicked);
  }

  @Override
  public void unbind() {
    CameraVideoActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.timeInfo = null;
    target.startStopButton = null;
    target.playVideoButton = null;
    target.label1 = null;
    target.label2 = null;

    // Removing the listeners stops the views from holding the anonymous listener, which references
    // the activity.
    viewStartStop.setOnClickListener(null);
    viewStartStop = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewLabel1.setOnClickListener(null);
    viewLabel1 = null;
    viewLabel2.setOnClickListener(null);
    viewLabel2 = null;
  }
}
