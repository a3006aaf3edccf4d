/*
 * Forwards every recorder callback to whatever listener RecordHelper.delegateListener holds at the
 * moment the event arrives, so that target can be swapped or cleared without re-registering this
 * object.
 */
package app.album.video.utils;

import android.os.Bundle;

import com.tencent.ugc.TXRecordCommon;

/**
 * 将视频录制分发
 */
public final class RecordCallbackDispatcher implements TXRecordCommon.ITXVideoRecordListener {

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        // Read fresh on each callback; while it is null, completion, event and progress callbacks
        // are all dropped.
        if (RecordHelper.delegateListener != null) {
            RecordHelper.delegateListener.onRecordComplete(txRecordResult);
        }
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {
        if (RecordHelper.delegateListener != null) {
            RecordHelper.delegateListener.onRecordEvent(i, bundle);
        }
    }

    @Override
    public void onRecordProgress(long l) {
        if (RecordHelper.delegateListener != null) {
            RecordHelper.delegateListener.onRecordProgress(l);
        }
    }
}
