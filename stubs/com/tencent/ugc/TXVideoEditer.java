/*
 * Stand-in for Tencent LiteAV UGC's TXVideoEditer (video SDK, not served). A plain device: it does no decoding or
 * encoding. It keeps the source path and settings, "generates" by copying the source to the output path, cuts
 * thumbnails as frames read through the platform's media metadata (blank frames where none can be read), and runs
 * a preview clock; progress and results go to the listeners the app sets, on the main looper.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String videoPath;
    public TXVideoEditConstants.TXPreviewParam previewParam;
    public TXVideoEditConstants.TXThumbnail thumbnail;
    public TXVideoPreviewListener previewListener;
    public TXVideoGenerateListener generateListener;
    public TXVideoProcessListener processListener;
    public TXThumbnailListener thumbnailListener;
    public float volume = 1f;
    public boolean cancelled;
    /** Preview clock, in ms of the source. */
    public boolean previewing;
    public long previewStart, previewEnd, previewPosition, previewClock;

    public final Runnable previewTick = new Runnable() {
        @Override
        public void run() {
            if (!previewing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            previewPosition = Math.min(previewEnd, previewPosition + now - previewClock);
            previewClock = now;
            if (previewListener != null) {
                previewListener.onPreviewProgress((int) previewPosition);
            }
            if (previewPosition >= previewEnd) {
                previewing = false;
                if (previewListener != null) {
                    previewListener.onPreviewFinished();
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public TXVideoEditer(Context context) {
        this.context = context;
    }

    /**
     * Always returns 0 here without opening the file, whereas the SDK returns a nonzero code for a
     * path it cannot use.
     */
    public int setVideoPath(String path) {
        this.videoPath = path;
        return 0;
    }

    /**
     * The volume is stored but never applied; the SDK applies it to the clip's sound in the
     * generated video.
     */
    public void setVideoVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Nothing is drawn into the param's view here, unlike the SDK, which renders preview frames
     * into it; only the clock of startPlayFromTime moves.
     */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        this.previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        this.processListener = listener;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        this.thumbnailListener = listener;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void startPlayFromTime(long startTime, long endTime) {
        previewStart = startTime;
        previewEnd = endTime;
        previewPosition = startTime;
        previewClock = SystemClock.uptimeMillis();
        previewing = true;
        handler.removeCallbacks(previewTick);
        handler.postDelayed(previewTick, 100);
    }

    public void pausePlay() {
        previewing = false;
        handler.removeCallbacks(previewTick);
    }

    public void stopPlay() {
        pausePlay();
        previewPosition = previewStart;
    }

    public void previewAtTime(long timeMs) {
        pausePlay();
        previewPosition = timeMs;
    }

    /** Cuts thumbnail.count frames spread evenly over the clip, then reports the process as done. */
    public void processVideo() {
        cancelled = false;
        TXVideoEditConstants.TXThumbnail spec = thumbnail;
        long duration = durationMs();
        handler.post(() -> {
            int count = spec == null ? 0 : spec.count;
            for (int i = 0; i < count && !cancelled; i++) {
                long time = count > 1 ? duration * i / (count - 1) : 0;
                if (thumbnailListener != null) {
                    thumbnailListener.onThumbnail(i, time, frameAt(time, spec.width, spec.height));
                }
                if (processListener != null) {
                    processListener.onProcessProgress((i + 1) / (float) count);
                }
            }
            if (!cancelled && processListener != null) {
                processListener.onProcessComplete(result(TXVideoEditConstants.GENERATE_RESULT_OK, "ok"));
            }
        });
    }

    /**
     * fast is ignored here, so every frame is read the same way, while the SDK uses it to trade
     * accuracy for speed.
     */
    public void getThumbnail(List<Long> times, int width, int height, boolean fast, TXThumbnailListener listener) {
        handler.post(() -> {
            for (int i = 0; i < times.size(); i++) {
                listener.onThumbnail(i, times.get(i), frameAt(times.get(i), width, height));
            }
        });
    }

    /** Writes the source to outputPath unchanged (no encoder here) and reports the result. */
    public void generateVideo(int quality, String outputPath) {
        // quality is ignored here, so the output keeps the source's resolution, whereas the SDK
        // compresses to the resolution that quality names.
        cancelled = false;
        String source = videoPath;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputPath)) {
                byte[] buffer = new byte[64 * 1024];
                long total = new File(source).length(), done = 0;
                int n;
                while ((n = in.read(buffer)) > 0 && !cancelled) {
                    out.write(buffer, 0, n);
                    done += n;
                    float progress = total > 0 ? done / (float) total : 1f;
                    handler.post(() -> {
                        if (generateListener != null) {
                            generateListener.onGenerateProgress(progress);
                        }
                    });
                }
                result = result(cancelled ? TXVideoEditConstants.GENERATE_RESULT_FAILED : TXVideoEditConstants.GENERATE_RESULT_OK, cancelled ? "cancelled" : "ok");
            } catch (IOException | RuntimeException e) {
                result = result(TXVideoEditConstants.GENERATE_RESULT_FAILED, String.valueOf(e.getMessage()));
            }
            TXVideoEditConstants.TXGenerateResult finalResult = result;
            handler.post(() -> {
                if (generateListener != null) {
                    generateListener.onGenerateComplete(finalResult);
                }
            });
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        pausePlay();
        previewListener = null;
        generateListener = null;
        processListener = null;
        thumbnailListener = null;
    }

    public long durationMs() {
        TXVideoEditConstants.TXVideoInfo info = videoPath == null ? null : TXVideoInfoReader.getInstance(context).getVideoFileInfo(videoPath);
        return info == null ? 0 : info.duration;
    }

    public Bitmap frameAt(long timeMs, int width, int height) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(timeMs * 1000);
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        int w = Math.max(1, width), h = Math.max(1, height);
        return frame != null ? Bitmap.createScaledBitmap(frame, w, h, true) : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    static TXVideoEditConstants.TXGenerateResult result(int code, String msg) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = code;
        result.descMsg = msg;
        return result;
    }
}
