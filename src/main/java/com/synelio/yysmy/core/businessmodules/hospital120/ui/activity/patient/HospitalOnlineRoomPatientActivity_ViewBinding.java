/*
 * Binds the views of HospitalOnlineRoomPatientActivity from a root view into the activity's
 * fields, looking each one up by id and casting it to the field's type. Three image buttons
 * (switchCameraButton, exit, hospitalonline_interruptbutton) get debouncing click listeners that
 * all call target.onClick. unbind reverses this by nulling the fields and detaching the listeners.
 * Each instance binds once at construction and may be unbound only once.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

import org.webrtc.sdk.SophonSurfaceView;

public class HospitalOnlineRoomPatientActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private HospitalOnlineRoomPatientActivity target;

  /**
   * Kept only so unbind can detach the click listener from the switch camera button.
   */
  private View view2131231669;

  private View view2131231026;

  private View view2131231116;

  public HospitalOnlineRoomPatientActivity_ViewBinding(HospitalOnlineRoomPatientActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalOnlineRoomPatientActivity_ViewBinding(final HospitalOnlineRoomPatientActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is absent; the quoted text only names the field in that
    // error message.
    target.headPlaceHolder = Utils.findRequiredView(source, R.id.headPlaceHolder, "field 'headPlaceHolder'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // Clickable views are found once, cast into the field and stored, so the same view can later
    // have its listener removed.
    view = Utils.findRequiredView(source, R.id.switchCameraButton, "field 'switchCameraButton' and method 'onClick'");
    target.switchCameraButton = Utils.castView(view, R.id.switchCameraButton, "field 'switchCameraButton'", ImageView.class);
    view2131231669 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; all three buttons share
    // target.onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", ImageView.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.doctorFlagArea = Utils.findRequiredViewAsType(source, R.id.doctorFlagArea, "field 'doctorFlagArea'", RelativeLayout.class);
    target.hospitalFlagArea = Utils.findRequiredViewAsType(source, R.id.hospitalFlagArea, "field 'hospitalFlagArea'", RelativeLayout.class);
    target.chatDuringTime = Utils.findRequiredViewAsType(source, R.id.chatDuringTime, "field 'chatDuringTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hospitalonline_interruptbutton, "field 'hospitalonline_interruptbutton' and method 'onClick'");
    target.hospitalonline_interruptbutton = Utils.castView(view, R.id.hospitalonline_interruptbutton, "field 'hospitalonline_interruptbutton'", ImageView.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitingLoading = Utils.findRequiredViewAsType(source, R.id.waitingLoading, "field 'waitingLoading'", RelativeLayout.class);
    target.waitingLoadingTip = Utils.findRequiredViewAsType(source, R.id.waitingLoadingTip, "field 'waitingLoadingTip'", TextView.class);
    target.sophonSurfaceView = Utils.findRequiredViewAsType(source, R.id.sophonSurfaceView, "field 'sophonSurfaceView'", SophonSurfaceView.class);
  }

  @Override
  public void unbind() {
    HospitalOnlineRoomPatientActivity target = this.target;
    // A second unbind fails here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later call.
    this.target = null;

    target.headPlaceHolder = null;
    target.title = null;
    target.switchCameraButton = null;
    target.exit = null;
    target.position = null;
    target.doctorFlagArea = null;
    target.hospitalFlagArea = null;
    target.chatDuringTime = null;
    target.hospitalonline_interruptbutton = null;
    target.waitingLoading = null;
    target.waitingLoadingTip = null;
    target.sophonSurfaceView = null;

    // Detaching listeners drops the anonymous listeners' references to the activity.
    view2131231669.setOnClickListener(null);
    view2131231669 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
  }
}
