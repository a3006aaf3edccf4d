/*
 * Stand-in for Tencent LiteAV UGC's TXUGCRecord (video SDK, not served). The recorder is a camera device; this
 * plain stand-in records nothing: it keeps its listener and beauty settings, and stopping reports the end of a
 * recording that produced no file.
 */
package com.tencent.ugc;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;

public class TXUGCRecord {
    public static TXUGCRecord instance;

    public final TXBeautyManager beautyManager = new TXBeautyManager();
    public TXRecordCommon.ITXVideoRecordListener listener;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int stopRecord() {
        if (listener != null) {
            TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = "no camera recorder";
            listener.onRecordComplete(result);
        }
        return 0;
    }
}
