/*
 * Connects the activity's layout to its fields and sends clicks on three buttons to the activity's
 * onClick, then undoes all of that in unbind. The constructor looks up each view by resource ID
 * under a root view, and fails with a message naming the field if a view is missing or has the
 * wrong type. Each of the three clickable views is kept in this object so that unbind can later
 * remove its listener. The binding is meant to be released once, when the activity no longer needs
 * its views.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

import org.webrtc.sdk.SophonSurfaceView;

public class HospitalOnlineRoomDoctorActivity_ViewBinding implements Unbinder {
  private HospitalOnlineRoomDoctorActivity target;

  /**
   * These keep the clickable views because unbind nulls the activity's fields before it removes
   * the listeners.
   */
  private View switchCameraButtonView;
  private View exitView;
  private View hospitalonlineInterruptButtonView;

  public HospitalOnlineRoomDoctorActivity_ViewBinding(HospitalOnlineRoomDoctorActivity target) {
    // The window's decor view is the root for every lookup, so the content layout must already be
    // set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalOnlineRoomDoctorActivity_ViewBinding(final HospitalOnlineRoomDoctorActivity target, View source) {
    this.target = target;

    target.headPlaceHolder = Utils.findRequiredView(source, R.id.headPlaceHolder, "field 'headPlaceHolder'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // One lookup fills both the field and the listener, and the description names both so an error
    // for a missing ID reports each use.
    view = Utils.findRequiredView(source, R.id.switchCameraButton, "field 'switchCameraButton' and method 'onClick'");
    target.switchCameraButton = Utils.castView(view, R.id.switchCameraButton, "field 'switchCameraButton'", ImageView.class);
    switchCameraButtonView = view;
    // Rapid repeated clicks are filtered by the debouncing listener before they reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons call the same onClick, which has to tell them apart by the clicked
        // view's ID.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.doctorFlagArea = Utils.findRequiredViewAsType(source, R.id.doctorFlagArea, "field 'doctorFlagArea'", RelativeLayout.class);
    target.hospitalFlagArea = Utils.findRequiredViewAsType(source, R.id.hospitalFlagArea, "field 'hospitalFlagArea'", RelativeLayout.class);
    target.chatDuringTime = Utils.findRequiredViewAsType(source, R.id.chatDuringTime, "field 'chatDuringTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hospitalonline_interruptbutton, "field 'hospitalonline_interruptbutton' and method 'onClick'");
    target.hospitalonline_interruptbutton = Utils.castView(view, R.id.hospitalonline_interruptbutton, "field 'hospitalonline_interruptbutton'", ImageView.class);
    hospitalonlineInterruptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.chart_content_userlist = Utils.findRequiredViewAsType(source, R.id.chart_content_userlist, "field 'chart_content_userlist'", RecyclerView.class);
    target.sophonSurfaceView = Utils.findRequiredViewAsType(source, R.id.sophonSurfaceView, "field 'sophonSurfaceView'", SophonSurfaceView.class);
  }

  @Override
  public void unbind() {
    HospitalOnlineRoomDoctorActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.chart_content_userlist = null;
    target.sophonSurfaceView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through its views.
    switchCameraButtonView.setOnClickListener(null);
    switchCameraButtonView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    hospitalonlineInterruptButtonView.setOnClickListener(null);
    hospitalonlineInterruptButtonView = null;
  }
}
