/*
 * Parcelable settings for the short-video camera screen: camera type, maximum duration in seconds,
 * video quality and maximum file size. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order, because CREATOR rebuilds the object through that constructor.
 * Fields are public and are read directly by the camera activity, which falls back to its own
 * defaults for non-positive numbers.
 */
package com.synelio.repository.base.shortvideocamera.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小视频拍摄配置对象
 */
public class ShortVideoCameraConfig implements Parcelable {

    /**
     * maxDuration stays 0 here, which CameraVideoActivity treats as its default of 10 seconds.
     */
    public ShortVideoCameraConfig(String cameraType, String videoQuality, int videoMaxFileSize) {
        this.cameraType = cameraType;
        this.videoQuality = videoQuality;
        this.videoMaxFileSize = videoMaxFileSize;
    }

    /**
     * videoMaxFileSize keeps its initializer of -1 here, so CameraVideoActivity applies no size
     * cap.
     */
    public ShortVideoCameraConfig(String cameraType, int maxDuration, String videoQuality) {
        this.cameraType = cameraType;
        this.maxDuration = maxDuration;
        this.videoQuality = videoQuality;
    }

    public ShortVideoCameraConfig(String cameraType, int maxDuration, String videoQuality, int videoMaxFileSize) {
        this.cameraType = cameraType;
        this.maxDuration = maxDuration;
        this.videoQuality = videoQuality;
        this.videoMaxFileSize = videoMaxFileSize;
    }

    public String cameraType;//摄像头的类型(前置或后置)
    public int maxDuration;//最长拍摄的视频的时间，多少秒
    public String videoQuality;//视频的质量
    public int videoMaxFileSize = -1;//默认-1为不限制大小

    /**
     * Reads in writeToParcel's order: string, int, string, int. Changing either side alone shifts
     * every later field.
     */
    protected ShortVideoCameraConfig(Parcel in) {
        cameraType = in.readString();
        maxDuration = in.readInt();
        videoQuality = in.readString();
        videoMaxFileSize = in.readInt();
    }

    public static final Creator<ShortVideoCameraConfig> CREATOR = new Creator<ShortVideoCameraConfig>() {
        @Override
        public ShortVideoCameraConfig createFromParcel(Parcel in) {
            return new ShortVideoCameraConfig(in);
        }

        @Override
        public ShortVideoCameraConfig[] newArray(int size) {
            return new ShortVideoCameraConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraType);
        dest.writeInt(maxDuration);
        dest.writeString(videoQuality);
        dest.writeInt(videoMaxFileSize);
    }
}
