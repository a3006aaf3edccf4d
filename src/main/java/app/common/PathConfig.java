package app.common;

import java.io.File;

import app.base.App;

/**
 * Where the editor keeps the files of the post being edited, and the state of that edit: the draft
 * picked by article hash id has its own folder under the app's files ("bask_drafts/<hash>").
 */
public class PathConfig {
    public static String videoPath;
    public static String coverPath;
    public static boolean edited;
    public static String articleHashId;
    /** The album copies picked media here; PhotoInfo then holds the bare file name, read against this folder (cacheDir names the same folder for the media editor). */
    public static String tempDir = App.instance == null ? "" : new File(App.instance.getFilesDir(), "bask_media").getPath();
    /**
     * Copied once at class load; a later change to tempDir does not move cacheDir.
     */
    public static String cacheDir = tempDir;
    /** Album state shared by the picker, the image browser and the media editor. */
    public static boolean isOriginal;
    /** The photos of the folder the album shows: the album's load thread fills it as selectedPhotos, a folder pick as currentPhotos, the browser reads photoList (one list). */
    public static java.util.List<com.privinia.zzkit.bean.PhotoInfo> photoList = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * All three names point at one list object, so only mutate it: reassigning one name breaks the
     * sharing. Copy-on-write lets the load thread add while the UI iterates.
     */
    public static java.util.List<com.privinia.zzkit.bean.PhotoInfo> selectedPhotos = photoList;
    public static java.util.List<com.privinia.zzkit.bean.PhotoInfo> currentPhotos = photoList;
    public static String currentVideo;
    public static String cachedAspectRatio;
    public static String defaultPhotoRadio;

    /** The folder of the draft last prepared (prepareDraftDir). */
    public static File draftDir;

    /** Makes sure the folder of the draft with this article hash id exists; it becomes draftDir. */
    public static void prepareDraftDir(String hashId) {
        // hashId goes into the path as it is; a null gives the folder bask_drafts/null.
        draftDir = new File(App.instance.getFilesDir(), "bask_drafts" + File.separator + hashId);
        // Also creates bask_drafts when needed; an existing folder is left as it is.
        draftDir.mkdirs();
    }

    public static void setArticleHashId(String hashId) {
        articleHashId = hashId;
    }

    /** Deletes the folder of the draft with this article hash id. */
    public static void clearPath(String hashId) {
        // Same path as prepareDraftDir; draftDir keeps pointing at it.
        delete(new File(App.instance.getFilesDir(), "bask_drafts" + File.separator + hashId));
    }

    private static void delete(File file) {
        // Deepest entries go first, since File.delete fails on a non-empty folder; failures are
        // ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
