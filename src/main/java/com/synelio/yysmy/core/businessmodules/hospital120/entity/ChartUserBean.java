/*
 * Groups a chat participant's id and name with camera and screen surface views and a flip flag for
 * each surface.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.entity;

import org.webrtc.sdk.SophonSurfaceView;

public class ChartUserBean {
    public String mUserId;
    public String mUserName;
    public SophonSurfaceView mCameraSurface;
    public SophonSurfaceView mScreenSurface;
    public boolean mIsCameraFlip;
    public boolean mIsScreenFlip;
}
