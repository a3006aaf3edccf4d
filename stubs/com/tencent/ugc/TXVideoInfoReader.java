/*
 * Stand-in for Tencent LiteAV UGC's TXVideoInfoReader (video SDK, not served): a video file's facts, read from the
 * platform's media metadata.
 */
package com.tencent.ugc;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class TXVideoInfoReader {
    public static TXVideoInfoReader instance;

    public static TXVideoInfoReader getInstance(Context context) {
        if (instance == null) {
            instance = new TXVideoInfoReader();
        }
        return instance;
    }

    /** Null when the file can't be read as a video. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.fileSize = file.length();
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.bitrate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info.coverImage = retriever.getFrameAtTime(0);
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
