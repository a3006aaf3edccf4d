/*
 * Pushes an RTMP stream from frames and audio that the app supplies itself, with no camera,
 * microphone or rendering support. startPush builds a stream uploader, audio pusher, video
 * encoder, QoS controller, reporter and a two-second statistics loop, all keyed by the push URL as
 * stream id, and stopPush tears them down. The QoS controller reads live counters through the
 * QosListener callbacks and feeds bitrate and size changes back to the encoder. Uploader events
 * arrive through onNotifyEvent and are moved to the main thread as status updates for the
 * observer. Quality and custom-capture settings collect in the shared PushConfig, which the
 * components read when they start or when updateEncoderConfig runs.
 */
package com.tencent.live2.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.Monitor;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.notify.NotifyListener;
import com.tencent.liteav.basic.util.CpuUsage;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.liteav.basic.util.TXCTimeUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.VideoEncoder;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.Reporter;
import com.tencent.liteav.PushConfig;
import com.tencent.liteav.SessionTracker;
import com.tencent.liteav.network.TXCStreamUploader;
import com.tencent.liteav.network.UploaderConfig;
import com.tencent.liteav.qos.QosListener;
import com.tencent.liteav.qos.TXCQoS;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLiveUtils;
import com.tencent.live2.impl.config.VideoQualityParams;
import com.tencent.rtmp.TXCAudioEncRtmpPusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * Most V2TXLivePusher methods here only return -4; the working path is custom video or audio
 * frames passed to the encoder and audio pusher, then sent by the uploader.
 */
public class SimpleRtmpPusherImpl extends V2TXLivePusher implements NotifyListener, QosListener {
    private static final String TAG = "V2-TXSimpleRTMPPusherImpl";
    public final Context context;
    public V2TXLiveDef.V2TXLiveAudioQuality audioQuality;
    public TXCAudioEncRtmpPusher audioPusher;
    public PushConfig config;
    public Handler mainHandler;
    public V2TXLivePusherObserver observer;
    /**
     * True between startPush and stopPush; isPushing reports it as 1 or 0, and several setters
     * check it.
     */
    public boolean pushing;
    public TXCQoS qos;
    /**
     * Set when the uploader first reports event 1102 and cleared on 1001, on -1307 or in stopPush,
     * so one reconnect gives one reconnecting update and one reconnected update.
     */
    public boolean reconnecting;
    public Reporter reporter;
    /**
     * One instance is refilled and handed to the observer on every statistics tick, so observers
     * that keep it see later values.
     */
    public V2TXLiveDef.V2TXLivePusherStatistics statistics;
    /**
     * Lets a statistics runnable that is already queued do nothing once stopStatsTimer has run,
     * even if removeCallbacks missed it.
     */
    public boolean statsRunning;
    private Runnable statsRunnable;
    public TXCStreamUploader streamUploader;
    public VideoEncoder videoEncoder;
    public VideoQualityParams videoConfig;
    public String pushUrl = "";
    /**
     * Set to the push URL as given to startPush and used as the key for every TXCStatus lookup, so
     * it stays unchanged while pushUrl may be replaced by the uploader's result.
     */
    public String streamId = "";

    /**
     * The application context is kept instead of the given one, so an Activity passed in is not
     * held for the pusher's lifetime. The encoder and audio pusher are built once here and reused
     * across pushes.
     */
    public SimpleRtmpPusherImpl(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        TXCCommonUtil.setAppContext(applicationContext);
        TXCLog.init();
        this.mainHandler = new Handler(Looper.getMainLooper());
        PushConfig pushConfig = new PushConfig();
        this.config = pushConfig;
        pushConfig.virtualCameraMode = 0;
        this.videoEncoder = new VideoEncoder(applicationContext);
        this.audioPusher = new TXCAudioEncRtmpPusher();
        this.statistics = new V2TXLiveDef.V2TXLivePusherStatistics();
        // The licence is checked here and again in startPush, where a nonzero result blocks the
        // push.
        LicenceCheck.getInstance().checkLicence(null, applicationContext);
        TXCTimeUtil.nativeInitAppStartTime();
    }

    private void logPushInfo(String str) {
        TXLog.wrietLogMessage(2, TAG, "v2_api_simple_pusher(" + this + ") " + str);
    }

    private void logPushWarning(String str) {
        TXLog.wrietLogMessage(4, TAG, "v2_api_simple_pusher(" + this + ") " + str);
    }

    /**
     * Parameters are resolution, minimum bitrate, bitrate, fps, gop and adjust strategy. Bitrate
     * or fps at or below zero leaves the config untouched. A minimum of 0 means a fixed rate:
     * bitrate 1200 with minimum 0 stores 1200 for minimum, bitrate and target. The resolution
     * index is converted and looked up to set width and height; gop is kept as it was when i5 is
     * not positive.
     */
    private void setVideoEncoderParam(int i, int i2, int i3, int i4, int i5, int i6) {
        int i7 = i2;
        int i8 = i3;
        if (i8 <= 0 || i4 <= 0) {
            logPushWarning("setVideoEncoderParam: fail, invalid encoder params.");
            return;
        }
        if (i7 == 0) {
            i7 = i8;
        }
        PushConfig pushConfig = this.config;
        pushConfig.bitrate = i8;
        pushConfig.minBitrate = i7;
        pushConfig.targetBitrate = i8;
        pushConfig.defaultResolution = V2TXLiveUtils.convertResolution(i);
        PushConfig.ResolutionSize resolutionSize = PushConfig.getResolutionSize(this.config.defaultResolution);
        PushConfig pushConfig2 = this.config;
        pushConfig2.width = resolutionSize.width;
        pushConfig2.height = resolutionSize.height;
        pushConfig2.fps = i4;
        if (i5 > 0) {
            pushConfig2.gop = i5;
        }
        this.config.autoAdjustStrategy = i6;
    }

    public static String parseStreamId(String str) {
        try {
            int lastIndexOf = str.lastIndexOf("/");
            int indexOf = str.indexOf("?");
            if (lastIndexOf == -1) {
                TXCLog.log(4, TAG, "parseStreamId: un find slash line.");
                return null;
            }
            if (indexOf != -1) {
                return str.substring(lastIndexOf + 1, indexOf);
            }
            return str.substring(lastIndexOf + 1);
        } catch (Exception e) {
            TXCLog.e(TAG, "parseStreamId: catch exception.", e);
            return null;
        }
    }

    /**
     * rtmp URLs are reduced to their stream name before the monitor is set up; any other non-null
     * string is passed whole, and null is ignored.
     */
    public static void initMonitor(String str) {
        if (str == null) {
            return;
        }
        if (str.startsWith("rtmp://")) {
            initMonitorByStreamId(str);
            return;
        }
        TXCLog.log(2, TAG, "initMonitor： init default monitor.");
        Monitor.nativeInit(str, 0, "");
    }

    public static void initMonitorByStreamId(String str) {
        String parseStreamId = parseStreamId(str);
        // When parsing yields null or an empty name, the monitor is keyed by the whole URL.
        if (!TextUtils.isEmpty(parseStreamId)) {
            str = parseStreamId;
        }
        TXCLog.log(2, TAG, "initMonitorByStreamId: streamId: " + str);
        Monitor.nativeInit(str, 0, "");
    }

    /**
     * Only queues the first tick after 2000 ms; each updateStatistics run queues the next, so the
     * loop keeps itself going until statsRunning is cleared.
     */
    private void startStatsTimer() {
        this.statsRunning = true;
        this.statsRunnable = new Runnable() {
            @Override
            public void run() {
                if (SimpleRtmpPusherImpl.this.statsRunning) {
                    SimpleRtmpPusherImpl.this.updateStatistics();
                }
            }
        };
        this.mainHandler.postDelayed(this.statsRunnable, 2000);
    }

    private void stopStatsTimer() {
        // The pending statistics runnable is removed and the flag is cleared.
        this.statsRunning = false;
        if (this.statsRunnable != null) {
            this.mainHandler.removeCallbacks(this.statsRunnable);
            this.statsRunnable = null;
        }
    }

    /**
     * Runs on the main looper. Reads bitrates and fps for the current stream id, fills the shared
     * statistics object, notifies the observer, triggers a report, then queues itself again in
     * 2000 ms while statsRunning holds.
     */
    private void updateStatistics() {
        SessionTracker.track(this.streamId, null);
        int audioBitrate = TXCStatus.getIntValue(this.streamId, 7002);
        int videoBitrate = TXCStatus.getIntValue(this.streamId, 7001);
        double fps = TXCStatus.getDoubleValue(this.streamId, 4001);
        // An fps below 1, such as 0 before any frame is encoded, is shown as 15.
        if (fps < 1.0d) {
            fps = 15.0d;
        }
        int[] cpuUsage = CpuUsage.getCpuUsage();
        if (cpuUsage != null && cpuUsage.length == 2) {
            // Both CPU values are divided by 10 with integer division, so 235 becomes 23; the
            // values are kept from the last tick when getCpuUsage does not return exactly two
            // entries.
            this.statistics.appCpu = cpuUsage[0] / 10;
            this.statistics.systemCpu = cpuUsage[1] / 10;
        }
        if (this.videoEncoder != null) {
            this.statistics.width = this.videoEncoder.getWidth();
            this.statistics.height = this.videoEncoder.getHeight();
        }
        this.statistics.fps = (int) fps;
        this.statistics.videoBitrate = videoBitrate;
        this.statistics.audioBitrate = audioBitrate;
        V2TXLivePusherObserver getObserver = this.observer;
        if (getObserver != null) {
            getObserver.onStatisticsUpdate(this.statistics);
        }
        Reporter reporter2 = this.reporter;
        if (reporter2 != null) {
            reporter2.report();
        }
        // Replacing statsRunnable each time lets stopStatsTimer remove whichever tick is currently
        // queued.
        if (this.statsRunning) {
            this.statsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (SimpleRtmpPusherImpl.this.statsRunning) {
                        SimpleRtmpPusherImpl.this.updateStatistics();
                    }
                }
            };
            this.mainHandler.postDelayed(this.statsRunnable, 2000);
        }
    }

    @Override
    public void setObserver(V2TXLivePusherObserver v2TXLivePusherObserver) {
        this.observer = v2TXLivePusherObserver;
    }

    /**
     * The three manager getters return null, so callers must check before using them.
     */
    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return null;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return null;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return null;
    }

    /**
     * Returns -4 without touching any state; the same holds for every other method below whose
     * body is only return -4.
     */
    @Override
    public int setRenderView(SurfaceView surfaceView) {
        return -4;
    }

    @Override
    public int setRenderView(TextureView textureView) {
        return -4;
    }

    @Override
    public int setRenderView(TXCloudVideoView tXCloudVideoView) {
        return -4;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation v2TXLiveRotation) {
        return -4;
    }

    @Override
    public int setRenderMirror(V2TXLiveDef.V2TXLiveMirrorType v2TXLiveMirrorType) {
        return -4;
    }

    /**
     * The encoder exists from construction, so the mirror flag can be set before or during a push.
     */
    @Override
    public int setEncoderMirror(boolean z) {
        this.videoEncoder.setMirror(z);
        return 0;
    }

    @Override
    public int enableVolumeEvaluation(int i) {
        return -4;
    }

    @Override
    public int startCamera(boolean z) {
        return -4;
    }

    @Override
    public int stopCamera() {
        return -4;
    }

    @Override
    public int startMicrophone() {
        return -4;
    }

    @Override
    public int stopMicrophone() {
        return -4;
    }

    @Override
    public int startScreenCapture() {
        return -4;
    }

    @Override
    public int stopScreenCapture() {
        return -4;
    }

    @Override
    public int pauseAudio() {
        return -4;
    }

    @Override
    public int resumeAudio() {
        return -4;
    }

    @Override
    public int pauseVideo() {
        return -4;
    }

    @Override
    public int resumeVideo() {
        return -4;
    }

    /**
     * Builds VideoQualityParams from the request and applies them through setVideoEncoderParam.
     * Strategy 0 is chosen when minimum and bitrate differ, for example 800 and 1200, and -1 when
     * they are equal, for example 1200 and 1200. gop is taken from the defaults of
     * VideoQualityParams. updateEncoderConfig then pushes the result to the encoder, and while
     * pushing also to the uploader and QoS.
     */
    @Override
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam v2TXLiveVideoEncoderParam) {
        VideoQualityParams videoQualityParams = new VideoQualityParams(v2TXLiveVideoEncoderParam.videoResolution, v2TXLiveVideoEncoderParam.videoResolutionMode);
        videoQualityParams.bitrate = v2TXLiveVideoEncoderParam.videoBitrate;
        videoQualityParams.minBitrate = v2TXLiveVideoEncoderParam.minVideoBitrate;
        videoQualityParams.fps = v2TXLiveVideoEncoderParam.videoFps;
        videoQualityParams.strategy = videoQualityParams.minBitrate != videoQualityParams.bitrate ? 0 : -1;
        this.videoConfig = videoQualityParams;
        VideoQualityParams videoQualityParams2 = this.videoConfig;
        int finalResolution = V2TXLiveUtils.getFinalResolution(videoQualityParams2.resolution, videoQualityParams2.resolutionMode, false);
        VideoQualityParams videoQualityParams3 = this.videoConfig;
        setVideoEncoderParam(finalResolution, videoQualityParams3.minBitrate, videoQualityParams3.bitrate, videoQualityParams3.fps, videoQualityParams3.gop, videoQualityParams3.strategy);
        updateEncoderConfig();
        return 0;
    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality v2TXLiveAudioQuality) {
        // Refused with -3 while pushing, because the audio pusher and uploader take sample rate
        // and channels only when they start.
        logPushInfo("setAudioQuality: quality-" + v2TXLiveAudioQuality);
        if (isPushing() == 1) {
            logPushWarning("set audio quality fail. can't set audio quality after start push.");
            return -3;
        }
        if (v2TXLiveAudioQuality == null) {
            v2TXLiveAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
        }
        this.audioQuality = v2TXLiveAudioQuality;
        // Defaults are 48000 Hz mono; Speech drops to 16000 Hz and Music switches to two channels
        // at 48000 Hz; null counts as Default.
        int i = 48000;
        int i2 = 1;
        switch (v2TXLiveAudioQuality) {
            case V2TXLiveAudioQualitySpeech:
                i = 16000;
                break;
            case V2TXLiveAudioQualityMusic:
                i2 = 2;
                break;
            default:
                break;
        }
        PushConfig pushConfig = this.config;
        pushConfig.sampleRate = i;
        pushConfig.channels = i2;
        return 0;
    }

    @Override
    public int startPush(String str) {
        // The query part of a push URL may carry auth parameters, so it is kept out of the log.
        int queryIndex = str == null ? -1 : str.indexOf("?");
        String loggedUrl = queryIndex == -1 ? str : str.substring(0, queryIndex);
        logPushInfo("startPush: url-" + loggedUrl + " SDKVersion = " + TXCCommonUtil.nativeGetSDKID() + " , " + TXCCommonUtil.nativeGetSDKVersion());
        // Checks run in order: licence (-5), empty URL (-2), then a running push. A running push
        // with the same URL, ignoring case, is left alone with -3. A different URL stops the old
        // push first, so the observer sees a disconnected update before the new connecting one.
        if (LicenceCheck.getInstance().checkLicence(null, this.context) != 0) {
            TXCLog.log(2, TAG, "startPusher error licence expired" + this);
            return -5;
        } else if (TextUtils.isEmpty(str)) {
            TXCLog.log(4, TAG, "start push error when url is empty " + this);
            return -2;
        } else {
            if (!TextUtils.isEmpty(this.pushUrl) && isPushing() == 1) {
                if (this.pushUrl.equalsIgnoreCase(str)) {
                    TXCLog.log(3, TAG, "ignore start push when new url is the same with old url  " + this);
                    return -3;
                }
                TXCLog.log(3, TAG, "stop old push when new url is not the same with old url  " + this);
                stopPush();
            }
            // streamId is set before the components start because each of them is keyed by it.
            this.pushing = true;
            this.pushUrl = str;
            this.streamId = this.pushUrl;
            // The uploader starts first because its start call may replace pushUrl, and
            // startReporter later reads that value. The audio pusher and encoder use the sample
            // rate, channels and custom-capture flags already in config.
            startStreamUploader();
            startAudioPusher();
            startVideoEncoder();
            startQoS();
            startReporter();
            startStatsTimer();
            initMonitor(str);
            if (this.videoConfig == null) {
                setVideoQuality(new V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540));
            }
            if (this.audioQuality == null) {
                setAudioQuality(null);
            }
            // Only the connecting status is reported here; the connected status comes later
            // through onNotifyEvent event 1001.
            V2TXLivePusherObserver getObserver = this.observer;
            if (getObserver == null) {
                return 0;
            }
            getObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting to the server.", new Bundle());
            return 0;
        }
    }

    /**
     * Can be called when nothing is pushing; each stop helper skips components that were never
     * created, and the observer still gets a disconnected update. pushUrl is cleared, but streamId
     * keeps the last URL until the next startPush.
     */
    @Override
    public int stopPush() {
        logPushInfo("stopPush");
        this.pushing = false;
        stopQoS();
        stopVideoEncoder();
        stopAudioPusher();
        stopStreamUploader();
        stopStatsTimer();
        stopReporter();
        Monitor.nativeUnInit();
        this.pushUrl = "";
        this.reconnecting = false;
        V2TXLivePusherObserver getObserver = this.observer;
        if (getObserver == null) {
            return 0;
        }
        getObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", new Bundle());
        return 0;
    }

    @Override
    public int isPushing() {
        return this.pushing ? 1 : 0;
    }

    @Override
    public void showDebugView(boolean z) {
    }

    @Override
    public int setProperty(String str, Object obj) {
        return -4;
    }

    /**
     * Bit value 2 in customCaptureFlags marks custom video; -3 is every bit except 2, so disabling
     * clears only that bit. Video frames are sent by sendCustomVideoFrame whatever this bit holds.
     */
    @Override
    public int enableCustomVideoCapture(boolean z) {
        if (z) {
            PushConfig pushConfig = this.config;
            pushConfig.customCaptureFlags = 2 | pushConfig.customCaptureFlags;
        } else {
            PushConfig pushConfig2 = this.config;
            pushConfig2.customCaptureFlags = (-3) & pushConfig2.customCaptureFlags;
        }
        return 0;
    }

    /**
     * Two frame kinds are accepted: I420 in a byte array, and a 2D texture. The texture path
     * passes the EGL context current on the calling thread, so it must be called on the thread
     * whose GL context owns the texture. Any other pixel format and buffer pairing returns -4.
     * Timestamps come from the shared PTS clock.
     */
    @Override
    public int sendCustomVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame v2TXLiveVideoFrame) {
        if (v2TXLiveVideoFrame.pixelFormat == V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420 && v2TXLiveVideoFrame.bufferType == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray) {
            this.videoEncoder.sendI420Frame(v2TXLiveVideoFrame.data, 1, v2TXLiveVideoFrame.width, v2TXLiveVideoFrame.height, TXCTimeUtil.nativeGeneratePtsMS());
            return 0;
        } else if (v2TXLiveVideoFrame.pixelFormat != V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D || v2TXLiveVideoFrame.bufferType != V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture) {
            return -4;
        } else {
            this.videoEncoder.sendTextureFrame(v2TXLiveVideoFrame.texture.textureId, v2TXLiveVideoFrame.width, v2TXLiveVideoFrame.height, ((EGL10) EGLContext.getEGL()).eglGetCurrentContext(), TXCTimeUtil.nativeGeneratePtsMS());
            return 0;
        }
    }

    @Override
    public int enableCustomVideoProcess(boolean z, V2TXLiveDef.V2TXLivePixelFormat v2TXLivePixelFormat, V2TXLiveDef.V2TXLiveBufferType v2TXLiveBufferType) {
        return -4;
    }

    /**
     * Bit value 1 in customCaptureFlags marks custom audio; -2 clears only that bit.
     * startAudioPusher reads the bit, so a change takes effect at the next startPush.
     */
    @Override
    public int enableCustomAudioCapture(boolean z) {
        if (z) {
            PushConfig pushConfig = this.config;
            pushConfig.customCaptureFlags = 1 | pushConfig.customCaptureFlags;
        } else {
            PushConfig pushConfig2 = this.config;
            pushConfig2.customCaptureFlags = (-2) & pushConfig2.customCaptureFlags;
        }
        return 0;
    }

    @Override
    public int sendCustomAudioFrame(V2TXLiveDef.V2TXLiveAudioFrame v2TXLiveAudioFrame) {
        // Frames are passed on only while pushing, with their own sample rate and channel count;
        // before that the call returns -3.
        if (isPushing() != 0) {
            return this.audioPusher.sendAudioFrame(v2TXLiveAudioFrame.data, v2TXLiveAudioFrame.data.length, TXCTimeUtil.nativeGeneratePtsMS(), v2TXLiveAudioFrame.sampleRate, v2TXLiveAudioFrame.channel);
        }
        logPushWarning("send custom audio frame fail. can't set audio before start push.");
        return -3;
    }

    @Override
    public int sendSeiMessage(int i, byte[] bArr) {
        // A payload must hold 1 to 2048 bytes, else -2; -3 comes only before the first startPush,
        // since stopStreamUploader keeps its reference.
        if (bArr.length <= 0 || bArr.length > 2048) {
            return -2;
        }
        if (this.streamUploader == null) {
            return -3;
        }
        this.streamUploader.sendSeiMessage(i, bArr);
        return 0;
    }

    @Override
    public int snapshot() {
        return -4;
    }

    /**
     * The bitmap and mode 1 are stored in config so a later startVideoEncoder turns the virtual
     * camera back on; the running encoder is switched at once.
     */
    @Override
    public int startVirtualCamera(Bitmap bitmap) {
        PushConfig pushConfig = this.config;
        pushConfig.virtualCameraBitmap = bitmap;
        pushConfig.virtualCameraMode = 1;
        VideoEncoder videoEncoder2 = this.videoEncoder;
        if (videoEncoder2 != null) {
            videoEncoder2.setVirtualCamera(true);
        }
        updateEncoderConfig();
        return 0;
    }

    /**
     * Only the mode goes back to 0; the bitmap stays in config.
     */
    @Override
    public int stopVirtualCamera() {
        VideoEncoder videoEncoder2 = this.videoEncoder;
        if (videoEncoder2 != null) {
            videoEncoder2.setVirtualCamera(false);
        }
        this.config.virtualCameraMode = 0;
        updateEncoderConfig();
        return 0;
    }

    @Override
    public int setWatermark(Bitmap bitmap, float f2, float f3, float f4) {
        return -4;
    }

    @Override
    public int setMixTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig v2TXLiveTranscodingConfig) {
        return -4;
    }

    /**
     * Config is applied after start, then bit 1 of virtualCameraMode restores a virtual camera
     * chosen before the push.
     */
    private void startVideoEncoder() {
        this.videoEncoder.setID(this.streamId);
        this.videoEncoder.start();
        this.videoEncoder.setConfig(this.config);
        if ((1 & this.config.virtualCameraMode) == 1) {
            this.videoEncoder.setVirtualCamera(true);
        }
    }

    private void stopVideoEncoder() {
        this.videoEncoder.setVirtualCamera(false);
        this.videoEncoder.stop();
    }

    private void startAudioPusher() {
        // The third argument is true when bit value 1 of customCaptureFlags is set by
        // enableCustomAudioCapture.
        this.audioPusher.start(this.config.sampleRate, this.config.channels, (this.config.customCaptureFlags & 1) != 0);
    }

    private void stopAudioPusher() {
        this.audioPusher.stop();
    }

    /**
     * A new Reporter is created on each push; pushUrl here is the value left by the uploader's
     * start call.
     */
    private void startReporter() {
        Reporter reporter2 = new Reporter(this.context);
        this.reporter = reporter2;
        reporter2.setStreamId(this.streamId);
        this.reporter.setTargetBitrate(this.config.targetBitrate);
        this.reporter.setSampleRate(this.config.sampleRate);
        this.reporter.setResolution(this.config.width, this.config.height);
        this.reporter.setPushUrl(this.pushUrl);
        this.reporter.start();
    }

    private void stopReporter() {
        Reporter reporter2 = this.reporter;
        if (reporter2 != null) {
            reporter2.stop();
        }
    }

    /**
     * Retry and reconnect are turned on, with a queue size of 40 and upload mode 1, and the pusher
     * registers itself as listener so uploader events reach onNotifyEvent. pushUrl is overwritten
     * with the string returned by start.
     */
    private void startStreamUploader() {
        UploaderConfig uploaderConfig = new UploaderConfig();
        uploaderConfig.fps = this.config.fps;
        uploaderConfig.enableBlocking = true;
        uploaderConfig.enableRetry = true;
        uploaderConfig.enableReconnect = true;
        uploaderConfig.queueSize = 40;
        uploaderConfig.uploadMode = 1;
        this.streamUploader = new TXCStreamUploader(this.context, uploaderConfig);
        if (this.config.useSecondaryMode) {
            this.streamUploader.setMode(1);
        }
        this.streamUploader.setID(this.streamId);
        this.streamUploader.setNotifyListener(this);
        this.streamUploader.setAudioInfo(this.config.sampleRate, this.config.channels);
        this.streamUploader.setRetryInterval(this.config.retryInterval);
        this.streamUploader.setRetryTimes(this.config.retryTimes);
        this.pushUrl = this.streamUploader.start(this.pushUrl, this.config.uploadKey, this.config.uploadSign);
    }

    private void stopStreamUploader() {
        TXCStreamUploader tXCStreamUploader = this.streamUploader;
        if (tXCStreamUploader != null) {
            tXCStreamUploader.stop();
            // Detaching the listener after stop keeps later uploader events from reaching
            // onNotifyEvent.
            this.streamUploader.setNotifyListener(null);
        }
    }

    /**
     * The QoS controller gets the bitrate range from config and this pusher as listener, and reads
     * its inputs from the onGet callbacks. Its 2000 ms cycle only starts when config.autoAdjust is
     * set.
     */
    private void startQoS() {
        TXCQoS tXCQoS = new TXCQoS(true);
        this.qos = tXCQoS;
        tXCQoS.setAutoAdjustBitrate(this.config.autoAdjust);
        this.qos.setAutoAdjustStrategy(this.config.autoAdjustStrategy);
        this.qos.setDefaultVideoResolution(this.config.defaultResolution);
        this.qos.setVideoEncBitrate(this.config.minBitrate, this.config.bitrate, this.config.targetBitrate);
        this.qos.setHasVideo(true);
        this.qos.setListener(this);
        if (this.config.autoAdjust) {
            this.qos.start(2000);
        }
    }

    private void stopQoS() {
        TXCQoS tXCQoS = this.qos;
        if (tXCQoS != null) {
            tXCQoS.stop();
            this.qos.setListener(null);
        }
    }

    /**
     * The encoder always receives the config. While pushing, the uploader gets fixed drop
     * parameters and the send strategy. QoS is stopped, reconfigured with the new bitrate range,
     * and started again only when autoAdjust is set.
     */
    private void updateEncoderConfig() {
        this.videoEncoder.setConfig(this.config);
        if (isPushing() == 1) {
            if (this.streamUploader != null) {
                this.streamUploader.setVideoDropParams(true, 40, 3000);
                this.streamUploader.setSendStrategy(this.config.sendStrategy, this.config.sendStrategyParam);
            }
            TXCQoS tXCQoS = this.qos;
            if (tXCQoS != null) {
                tXCQoS.stop();
                this.qos.setAutoAdjustBitrate(this.config.autoAdjust);
                this.qos.setAutoAdjustStrategy(this.config.autoAdjustStrategy);
                this.qos.setDefaultVideoResolution(this.config.defaultResolution);
                this.qos.setVideoEncBitrate(this.config.minBitrate, this.config.bitrate, this.config.targetBitrate);
                if (this.config.autoAdjust) {
                    this.qos.start(2000);
                }
            }
        }
    }

    /**
     * QoS switches frame dropping in the uploader on or off; the call is skipped before the first
     * push.
     */
    @Override
    public void onEnableDropStatusChanged(boolean z) {
        TXCStreamUploader tXCStreamUploader = this.streamUploader;
        if (tXCStreamUploader != null) {
            tXCStreamUploader.setDropEanble(z);
        }
    }

    /**
     * Called by QoS. The bitrate goes to the encoder even when it is 0, but targetBitrate changes
     * only for a nonzero bitrate. Width and height are stored only when both are nonzero, so a
     * call of (900, 0, 0) keeps the current size.
     */
    @Override
    public void onEncoderParamsChanged(int bitrate, int width, int height) {
        VideoEncoder videoEncoder2 = this.videoEncoder;
        if (videoEncoder2 != null) {
            videoEncoder2.setVideoBitrate(bitrate);
        }
        if (width != 0 && height != 0) {
            PushConfig pushConfig = this.config;
            pushConfig.width = width;
            pushConfig.height = height;
        }
        if (bitrate != 0) {
            this.config.targetBitrate = bitrate;
            logPushInfo("onEncoderParamsChanged: " + String.format("Qos: Change [mode:%d][bitrate:%d][videosize:%d*%d]", Integer.valueOf(this.config.autoAdjustStrategy), Integer.valueOf(bitrate), Integer.valueOf(width), Integer.valueOf(height)));
        }
    }

    /**
     * The QoS input callbacks below read TXCStatus counters keyed by streamId, so they report the
     * current push only after startPush has set it.
     */
    @Override
    public int onGetEncoderRealBitrate() {
        return TXCStatus.getIntValue(this.streamId, 4002);
    }

    @Override
    public int onGetBandwidthEst() {
        return TXCStatus.getIntValue(this.streamId, 7021);
    }

    @Override
    public int onGetVideoQueueCurrentCount() {
        return TXCStatus.getIntValue(this.streamId, 7005);
    }

    @Override
    public int onGetVideoQueueMaxCount() {
        // Always reports 0 as the queue limit.
        return 0;
    }

    @Override
    public int onGetVideoDropCount() {
        return TXCStatus.getIntValue(this.streamId, 7007);
    }

    @Override
    public int onGetQueueInputSize() {
        // Adds the counters under keys 7002 and 4002, the same keys read as the audio bitrate in
        // updateStatistics and as the encoder bitrate in onGetEncoderRealBitrate.
        return TXCStatus.getIntValue(this.streamId, 7002) + TXCStatus.getIntValue(this.streamId, 4002);
    }

    @Override
    public int onGetQueueOutputSize() {
        // Returns 0 before any uploader exists; otherwise sums the counters under keys 7003 and
        // 7004.
        if (this.streamUploader == null) {
            return 0;
        }
        int audioSize = TXCStatus.getIntValue(this.streamId, 7004);
        int videoSize = TXCStatus.getIntValue(this.streamId, 7003);
        return videoSize + audioSize;
    }

    /**
     * May be called off the main thread, so the observer call and the stopPush for -1307 are
     * posted to the main handler. Event 1020 is left out of the log, while every event is still
     * posted.
     */
    @Override
    public void onNotifyEvent(int i, Bundle bundle) {
        final int i2 = i;
        final Bundle bundle2 = bundle;
        if (i2 != 1020) {
            logPushInfo("push event:" + i2 + " param:" + bundle2);
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The observer is read when the posted task runs, so an observer replaced in the
                // meantime gets the update.
                V2TXLivePusherObserver currentObserver = SimpleRtmpPusherImpl.this.observer;
                int i = i2;
                // -1307 ends the push. stopPush already sends a disconnected update, so the
                // observer gets that status twice, the second with the event's bundle.
                if (i != -1307) {
                    switch (i) {
                        case 1001:
                            // One 1001 message is used for both cases; the reconnecting flag
                            // decides whether it reads as a first connect or a reconnect.
                            if (SimpleRtmpPusherImpl.this.reconnecting) {
                                SimpleRtmpPusherImpl.this.logPushInfo("onPushEvent: reconnected to the server successfully.");
                                SimpleRtmpPusherImpl.this.reconnecting = false;
                                if (currentObserver != null) {
                                    currentObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "reconnected to the server successfully.", bundle2 == null ? new Bundle() : bundle2);
                                }
                            } else {
                                SimpleRtmpPusherImpl.this.logPushInfo("onPushEvent: connected to the server successfully.");
                                if (currentObserver != null) {
                                    currentObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connected to the server successfully.", bundle2 == null ? new Bundle() : bundle2);
                                }
                            }
                            return;
                        case 1101:
                            if (currentObserver != null) {
                                currentObserver.onWarning(1101, "Network is busy, please check your network status.", new Bundle());
                                return;
                            }
                            return;
                        case 1102:
                            // Repeated 1102 events during one outage are dropped until a 1001
                            // clears the flag.
                            if (!SimpleRtmpPusherImpl.this.reconnecting) {
                                SimpleRtmpPusherImpl.this.logPushInfo("onPushEvent: reconnecting to the server.");
                                SimpleRtmpPusherImpl.this.reconnecting = true;
                                if (currentObserver != null) {
                                    currentObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting, "reconnecting to the server.", bundle2 == null ? new Bundle() : bundle2);
                                    return;
                                }
                                return;
                            }
                            return;
                        // Any other event code is only logged.
                        default:
                            return;
                    }
                } else {
                    SimpleRtmpPusherImpl.this.reconnecting = false;
                    SimpleRtmpPusherImpl.this.logPushWarning("onPushEvent: stop pusher because of disconnect.");
                    SimpleRtmpPusherImpl.this.stopPush();
                    if (currentObserver != null) {
                        currentObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", bundle2 == null ? new Bundle() : bundle2);
                    }
                }
            }
        });
    }
}
