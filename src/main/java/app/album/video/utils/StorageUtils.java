/*
 * Provides file helpers built on the application context: recursive deletion, a storage directory
 * that moves to the app's cache from Android Q, an "image" folder in the cache, and FileProvider
 * uris for sharing files.
 */
package app.album.video.utils;

import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;

import app.base.App;
import app.base.common.util.StringUtils;

public class StorageUtils {

    static {
        char separatorChar = File.separatorChar;
        Executors.newFixedThreadPool(3);
    }

    /**
     * 递归删除文件或目录
     */
    public static boolean deleteRecursively(File file) {
        // A null argument throws rather than returning false.
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        // A path that is already gone counts as deleted.
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        if (!file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        // If the listing fails, true is returned without deleting the directory itself.
        if (files == null) {
            return true;
        }
        // Results for children are ignored; a child that could not be removed leaves the directory
        // non-empty, so the final delete returns false.
        for (File value : files) {
            if (value.isFile()) {
                value.delete();
            } else if (value.isDirectory()) {
                String path = value.getAbsolutePath();
                if (TextUtils.isEmpty(path)) {
                    // Children with an empty path are skipped and stay on disk.
                    continue;
                }
                deleteRecursively(new File(path));
            }

        }
        return file.delete();
    }

    /**
     * 获取存储目录，Android Q 及以上改用应用缓存目录；未挂载外部存储时返回空串
     */
    public static String getCacheDir() {
        String dir = "";
        // When external storage is not mounted, "" is returned on every Android version and
        // nothing is created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory().toString() + "";
        } else {
            return "";
        }
        boolean isQVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // From Android Q the external-storage root is replaced by the app's cache directory; a
        // null cache directory gives an empty path here.
        if (isQVersion) {
            ContextWrapper mContext = App.instance;
            StringBuilder stringBuilder = new StringBuilder();
            File cacheDir = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = mContext.getExternalCacheDir();
            } else {
                cacheDir = mContext.getCacheDir();
            }
            dir = StringUtils.append(stringBuilder
                    , cacheDir != null ? cacheDir.getPath() : "", "");
        }
        File file = new File(dir);
        if (!file.exists()) {
            // The result of mkdirs is ignored, so the returned path may still not exist.
            file.mkdirs();
        }
        return dir;
    }

    /** Whether external storage is mounted (read and write). */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder for pictures the app takes or crops (in its cache, external when mounted). */
    public static File getImageDir() {
        // The external cache is used only when storage is mounted and it is non-null; otherwise
        // the internal cache.
        File cacheDir = isSdCardAvailable() && App.instance.getExternalCacheDir() != null ? App.instance.getExternalCacheDir() : App.instance.getCacheDir();
        File dir = new File(cacheDir, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A content uri other apps can be granted for the file (the app's FileProvider, <package>.fileprovider). */
    public static android.net.Uri getUriForFile(android.content.Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared by the app; FileProvider throws IllegalArgumentException for files outside its
        // configured paths.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
