/*
 * Drives one video stream through decode and render on a single private looper thread created by
 * initialize and ended by uninitialize. Every public call becomes a task on that thread, so the
 * state, the renderers, the decode controller and the listener are only touched there. Encoded
 * packets from appendNALPacket go to the decode controller; decoded frames come back through
 * decodeListener, which hops back to the consumer thread to size-report and draw them. Setter
 * tasks are marked as deferred and queued while the consumer is stopped, then replayed by start
 * before it marks the consumer started. Calls made before initialize or after uninitialize are
 * logged and dropped.
 */
package com.tencent.liteav.videoengine.consumer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.LooperHandler;
import com.tencent.liteav.videobase.base.SnapshotListener;
import com.tencent.liteav.videobase.base.VideoConstants;
import com.tencent.liteav.videobase.common.EncodedVideoFrame;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.report.VideoEvent;
import com.tencent.liteav.videobase.report.VideoReporter;
import com.tencent.liteav.videobase.report.VideoStatus;
import com.tencent.liteav.videobase.utils.FpsMeter;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videobase.utils.TaskQueue;
import com.tencent.liteav.videoengine.decoder.VideoDecodeController;
import com.tencent.liteav.videoengine.renderer.CustomRenderListener;
import com.tencent.liteav.videoengine.renderer.VideoRenderer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.ByteBuffer;

/**
 * Receives encoded video packets, decodes them and hands the frames to a renderer,
 * all on a dedicated consumer thread.
 */
public class VideoConsumer {
    private static final String TAG = "VideoConsumer";

    /**
     * Decoder callbacks may arrive on another thread, so each one only schedules work on the
     * consumer thread; the state check in onDecodeFrame is a quick pre-filter, not a lock.
     */
    public final VideoDecodeController.VideoDecodeControllerListener decodeListener =
            new VideoDecodeController.VideoDecodeControllerListener() {
        @Override
        public void onDecodeFrame(PixelFrame frame, long decodeCost) {
            if (frame == null || state != State.STARTED) {
                return;
            }
            // The frame is retained before the thread hop so it stays valid until
            // renderDecodedFrame releases it after drawing; every retain here is matched by that
            // single release.
            frame.retain();
            runOnConsumerThread(
                    () ->
                            renderDecodedFrame(frame),
                    "onDecodeFrame");
        }

        private void renderDecodedFrame(PixelFrame frame) {
            VideoConsumer.this.updateSize(frame.getWidth(),frame.getHeight());
            // A custom renderer takes precedence only when both the listener and its renderer
            // exist; otherwise the built-in renderer draws, and if neither exists the frame is
            // only logged, but it is still reported to the listener and released.
            if (customRenderListener != null && customRenderer != null) {
                customRenderer.renderFrame(frame);
            } else {
                if (renderer != null) {
                    renderer.renderFrame(frame);
                } else {
                    TXCLog.log(3, TAG, "onDecodeFrame error mVideoRenderer is null!");
                }
            }

            Listener listener = VideoConsumer.this.listener;
            if (listener != null) {
                listener.onFrameDecoded(frame.getTimestamp());
            }
            frame.release();
        }

        @Override
        public void onDecodeSEI(ByteBuffer byteBuffer) {
        }

        @Override
        public void onDecodeFailed(VideoEvent errorType) {
            runOnConsumerThread(() -> reportDecodeError(errorType), "onDecodeFailed");
        }

        private void reportDecodeError(VideoEvent errorType) {
            Listener listener = VideoConsumer.this.listener;
            if (listener != null) {
                // The listener receives the enum ordinal of the VideoEvent as its integer error
                // code, so reordering VideoEvent constants changes the codes callers see.
                listener.onDecodeError(errorType.ordinal());
            }
        }

        @Override
        public void onRequestKeyFrame() {
            runOnConsumerThread(() -> notifyKeyFrameRequest(), "onRequestKeyFrame");
        }

        private void notifyKeyFrameRequest() {
            Listener listener = VideoConsumer.this.listener;
            if (listener != null) {
                listener.onKeyFrameRequest();
            }
        }
    };

    /**
     * STOPED gates everything: packets are dropped and deferred setters are queued. PAUSED pauses
     * only the renderer; packets are still decoded, because appendNALPacket rejects only STOPED.
     */
    enum State {
        STOPED,
        STARTED,
        PAUSED
    }

    public final VideoReporter statusReporter;
    public VideoDecodeController decodeController;
    public LooperHandler handler;
    public VideoRenderer renderer;
    public CustomFrameRenderer customRenderer;
    /**
     * Volatile, and also written under the instance lock, because runOnConsumerThread reads it
     * from caller threads while uninitialize clears it on the consumer thread.
     */
    public volatile boolean initialized = false;
    public CustomRenderListener customRenderListener;
    /**
     * Rotation and mirror are kept so that a custom renderer created later in
     * setCustomRenderListener starts with the current settings.
     */
    public Rotation renderRotation = Rotation.NORMAL;
    public boolean mirror = false;
    public Listener listener;
    /**
     * Holds deferred tasks that arrived while stopped; start drains it in arrival order.
     */
    public final TaskQueue pendingTasks = new TaskQueue();
    public final FpsMeter frameTimer;
    /**
     * Cleared by stop, so each start-stop cycle reports its own first-frame event.
     */
    public boolean firstFrameReceived = false;
    public State state = State.STOPED;
    /**
     * Last reported frame size, used by updateSize to report only changes.
     */
    public int width = 0;
    public int height = 0;

    public VideoConsumer(VideoReporter reporter) {
        statusReporter = reporter;
        // The meter is ticked once per incoming packet in appendNALPacket, and with a 1000
        // interval the measured rate is pushed to the reporter as the receive fps.
        frameTimer = new FpsMeter(TAG, 1000, fps -> statusReporter.updateStatus(VideoStatus.STATUS_VIDEO_CONSUMER_RECEIVE_FPS,
                fps));
    }

    public void initialize() {
        synchronized (this) {
            if (initialized) {
                TXCLog.log(3, TAG, "videoConsumer is initialized!");
                return;
            }
            TXCLog.log(2, TAG, "initialize videoConsumer");
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            handler = new LooperHandler(thread.getLooper(), this::handleMessage);
            // The flag must be set before the task below is scheduled, since runOnConsumerThread
            // drops work while it is false; the lock is reentrant, so the nested synchronized call
            // does not block.
            initialized = true;
            runOnConsumerThread(
                    () -> {
                        decodeController = new VideoDecodeController(statusReporter);
                        decodeController.initialize();
                        // The renderer gets the consumer looper, so its work runs on the same
                        // thread as these tasks.
                        renderer = new VideoRenderer(handler.getLooper(), statusReporter);
                    },
                    "initialize");
        }
    }

    public void uninitialize() {
        // stop is queued first and the teardown task after it on the same looper, so the
        // components are stopped before they are released.
        stop();
        runOnConsumerThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!initialized) {
                            TXCLog.log(3, TAG, "videoConsumer is not initialized!");
                            return;
                        }
                        TXCLog.log(2, TAG, "uninitialize videoConsumer");
                        if (renderer != null) {
                            renderer.setDisplayView(null);
                            renderer = null;
                        }
                        if (decodeController != null) {
                            decodeController.uninitialize();
                            decodeController = null;
                        }

                        listener = null;
                        customRenderListener = null;
                        // Clearing the flag and the handler under the lock means any later
                        // runOnConsumerThread call sees the consumer as uninitialized and drops
                        // its task instead of posting to a dead looper.
                        synchronized (VideoConsumer.this) {
                            initialized = false;
                            if (handler != null) {
                                handler.quitLooper();
                                handler = null;
                            }
                        }
                    }
                },
                "uninitialize");
    }

    public void start() {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "start");
                    // A second start while started or paused is ignored, so components are never
                    // started twice.
                    if (state != State.STOPED) {
                        TXCLog.log(3, TAG, "video consumer is started.");
                        return;
                    }
                    if (renderer != null) {
                        renderer.start();
                    }
                    if (customRenderer != null) {
                        customRenderer.start();
                    }
                    if (decodeController != null) {
                        decodeController.start(decodeListener);
                    }
                    // Deferred setters run here, before the state becomes STARTED and before any
                    // later task on the looper, so the view, rotation and listener are in place
                    // before the first packet is decoded.
                    pendingTasks.runAll();
                    state = State.STARTED;
                },
                "start");
    }

    public void stop() {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "stop");
                    if (state == State.STOPED) {
                        return;
                    }
                    // The state changes first so decoded frames arriving during teardown are
                    // dropped by onDecodeFrame.
                    state = State.STOPED;
                    firstFrameReceived = false;
                    frameTimer.reset();
                    if (decodeController != null) {
                        decodeController.stop();
                    }
                    if (renderer != null) {
                        renderer.stop();
                    }
                    if (customRenderer != null) {
                        customRenderer.stop();
                    }
                },
                "stop");
    }

    public void pause() {
        runOnConsumerThread(
                () -> {
                    // Pause has an effect only from STARTED; from STOPED or PAUSED it only logs.
                    TXCLog.log(2, TAG, "pause , current status is " + state);
                    if (state == State.STARTED) {
                        if (renderer != null) {
                            renderer.pause();
                        }
                        state = State.PAUSED;
                    }
                },
                "pause");
    }

    public void resume() {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "resume , current status is " + state);
                    if (state == State.PAUSED) {
                        // Resume only flips the state back; it calls nothing on the renderer.
                        state = State.STARTED;
                    }
                },
                "resume");
    }

    public void appendNALPacket(EncodedVideoFrame packet) {
        runOnConsumerThread(
                () -> {
                    if (state == State.STOPED) {
                        TXCLog.log(2, TAG, "appendNALPacket ignored packet. status is  stoped.");
                        return;
                    }
                    // The first packet after each start raises the first-frame event once, e.g.
                    // three packets yield one event, and a stop then another packet yields a
                    // second event.
                    if (!firstFrameReceived) {
                        firstFrameReceived = true;
                        statusReporter.notifyEvent(VideoEvent.EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME,
                                "consumer receive first frame", "");
                    }
                    frameTimer.tick();
                    if (decodeController != null) {
                        decodeController.decode(packet);
                    }
                },
                "appendNALPacket");
    }

    public void setRenderRotation(Rotation rotation) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "setRenderRotation: " + rotation);
                    renderRotation = rotation;
                    if (customRenderer != null) {
                        customRenderer.setRenderRotation(renderRotation);
                    }

                    if (renderer != null) {
                        renderer.setRenderRotation(renderRotation);
                    }
                },
                "setRenderRotation", true);
    }

    public void setScaleType(VideoConstants.ScaleType type) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "setScaleType: " + type);
                    if (renderer != null) {
                        renderer.setScaleType(type);
                    }
                },
                "setScaleType", true);
    }

    public void setDisplayView(TXCloudVideoView view) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "setDisplayView: " + view);
                    if (renderer != null) {
                        renderer.setDisplayView(view);
                    }
                },
                "setDisplayView", true);
    }

    public void setListener(Listener listener) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "setListener: " + listener);
                    VideoConsumer.this.listener = listener;
                },
                "setListener", true);
    }

    public void takeSnapshot(SnapshotListener listener) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(2, TAG, "takeSnapshot: " + listener);
                    if (renderer != null) {
                        renderer.takeSnapshot(listener);
                    }
                },
                "takeSnapshot", true);
    }

    public void setHardwareDecoderMaxCache(final int videoResolutionLargerThan1080P, final int videoResolutionSmallerThan1080P) {
        runOnConsumerThread(
                () -> {
                    TXCLog.i(TAG, "setHardwareDecoderMaxCache maxCacheForHighRes=%d, maxCacheForLowRes=%d", videoResolutionLargerThan1080P, videoResolutionSmallerThan1080P);
                    if (decodeController != null) {
                        decodeController.setHWDecoderMaxCache(videoResolutionLargerThan1080P, videoResolutionSmallerThan1080P);
                    }
                },
                "setHardwareDecoderMaxCache", true);
    }

    public void setCustomRenderListener(
            final VideoConstants.PixelFormatType formatType,
            final VideoConstants.PixelBufferType bufferType,
            final CustomRenderListener renderListener) {
        runOnConsumerThread(
                () -> {
                    TXCLog.log(
                            2,
                            TAG,
                            "setCustomRenderListener: formatType = "
                                    + formatType
                                    + " bufferType = "
                                    + bufferType
                                    + " ,"
                                    + renderListener);
                    VideoConsumer.this.customRenderListener = renderListener;
                    // A non-null listener creates the custom renderer on first use, started and
                    // given the stored mirror and rotation; a null listener stops and discards it,
                    // so frames fall back to the built-in renderer.
                    if (customRenderListener != null) {
                        if (customRenderer == null) {
                            customRenderer = new CustomFrameRenderer(handler.getLooper());
                            customRenderer.start();
                            customRenderer.setMirror(mirror);
                            customRenderer.setRenderRotation(renderRotation);
                        }
                        customRenderer.setCustomRenderListener(customRenderListener, formatType, bufferType);
                    } else {
                        if (customRenderer != null) {
                            customRenderer.stop();
                            customRenderer = null;
                        }
                    }
                },
                "setCustomRenderListener", true);
    }

    private void updateSize(int width, int height) {
        // Both values are reported together whenever either changes, e.g. 1280x720 followed by
        // 1280x720 reports nothing, and 1280x1080 then reports width 1280 and height 1080 again.
        if (this.width != width || this.height != height) {
            if (statusReporter != null) {
                statusReporter.updateStatus(
                        VideoStatus.STATUS_VIDEO_CONSUMER_WIDTH, width);
                statusReporter.updateStatus(
                        VideoStatus.STATUS_VIDEO_CONSUMER_HEIGHT, height);
            }

            this.width = width;
            this.height = height;
        }
    }

    /**
     * Runs on the caller's thread rather than the consumer thread and returns 0 whenever the
     * decode controller does not exist.
     */
    public int getDecodingFrameCount() {
        if (decodeController != null) {
            return decodeController.getDecodingFrameCount();
        }
        return 0;
    }

    private void runOnConsumerThread(final Runnable runnable, final String label) {
        runOnConsumerThread(runnable, label, false);
    }

    private void runOnConsumerThread(final Runnable runnable, final String label, boolean deferUntilStarted) {
        final Handler currentHandler;
        // The flag and handler are read together under the lock so the handler cannot be released
        // between the check and the read.
        synchronized (this) {
            if (!initialized) {
                TXCLog.log(
                        3, TAG, "runOnConsumerThread before initialize! " + label);
                return;
            } else {
                currentHandler = handler;
            }
        }

        if (currentHandler == null) {
            TXCLog.log(3, TAG, "ignore runnable: " + label);
            return;
        }

        // Messages pass through handleMessage, which holds them back while the consumer is stopped.
        if (deferUntilStarted) {
            currentHandler.sendMessage(handler.obtainMessage(1, 0, 0, runnable));
        } else {
            currentHandler.post(runnable);
        }
    }

    private boolean handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            Runnable runnable = (Runnable) msg.obj;
            // While stopped, deferred tasks are queued rather than run; start drains the queue
            // before it sets STARTED.
            if (state != State.STOPED) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                pendingTasks.add(runnable);
            }
        }
        // Returning true marks every message as handled here.
        return true;
    }

    public interface Listener {
        /**
         * Receives the timestamp of each frame after it has been passed to a renderer.
         */
        void onFrameDecoded(long timestampNs);
        void onDecodeError(int errorCode);
        void onKeyFrameRequest();
    }
}
