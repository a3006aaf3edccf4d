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

    public static void setArticleHashId(String hashId) {
        articleHashId = hashId;
    }

    /** Deletes the folder of the draft with this article hash id. */
    public static void clearPath(String hashId) {
        delete(new File(App.instance.getFilesDir(), "bask_drafts" + File.separator + hashId));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
