package app.album.video.utils;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

import app.base.App;

/**
 * The one video editor session shared by the video process dialog and the cover screen: the video
 * being edited, its facts, the editor and the thumbnails the editor cut from it.
 */
public class VideoEditorManager {
    public static VideoEditorManager instance;

    public TXVideoEditer editor;
    public String videoPath;
    public TXVideoEditConstants.TXVideoInfo videoFileInfo;
    public final List<Bitmap> thumbnails = new ArrayList<>();
    /** True once a session was started here: the cover screen then releases the editor when it closes. */
    public boolean needRelease;

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized VideoEditorManager getInstance() {
        if (instance == null) {
            instance = new VideoEditorManager();
        }
        return instance;
    }

    /** Starts a new session: the earlier editor is released and a fresh one made. */
    public void reset() {
        if (editor != null) {
            // The earlier editor is released before it is replaced, so this manager never holds
            // two live editors.
            editor.release();
        }
        editor = new TXVideoEditer(App.instance);
        videoPath = null;
        videoFileInfo = null;
        // The earlier video's path, facts and thumbnails are dropped so nothing carries over into
        // the new session.
        thumbnails.clear();
        needRelease = true;
    }

    /**
     * Null after reset until the video's facts are set.
     */
    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoFileInfo;
    }
}
