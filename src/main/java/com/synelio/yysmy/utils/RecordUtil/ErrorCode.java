package com.synelio.yysmy.utils.RecordUtil;

import android.content.Context;

import com.synelio.yysmy.R;

/**
 * 录音结果码及其提示文字
 */
public class ErrorCode {

    public static final int SUCCESS = 1000;
    public static final int E_NOSDCARD = 1001;
    public static final int E_STATE_RECODING = 1002;
    public static final int E_UNKOWN = 1003;

    /**
     * Message for a result code of AudioRecordUtil.startRecordAndFile (or 1002 sent by the page
     * when a recording is already running).
     */
    public static String getErrorInfo(Context vContext, int vType) {
        switch (vType) {
            case SUCCESS:
                return vContext.getString(R.string.record_success);
            case E_NOSDCARD:
                return vContext.getString(R.string.record_error_no_sdcard);
            case E_STATE_RECODING:
                return vContext.getString(R.string.record_error_state_recording);
            case E_UNKOWN:
            default:
                return vContext.getString(R.string.record_error_unknown);
        }
    }
}
