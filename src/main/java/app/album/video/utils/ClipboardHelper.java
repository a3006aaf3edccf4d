/*
 * Gives one shared ClipboardHelper whose getClipboardText reads the system clipboard's first item
 * as trimmed text, returning an empty string when there is nothing to read or reading fails.
 */
package app.album.video.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 剪切板工具
 */
public class ClipboardHelper {

    /**
     * Set on the first getInstance call and reused after that; the check and assignment have no
     * locking.
     */
    public static ClipboardHelper instance;

    public static ClipboardHelper getInstance() {
        if (instance == null) {
            instance = new ClipboardHelper();
        }
        return instance;
    }

    /**
     * 获取剪切板文本
     *
     * @param context 上下文
     */
    public String getClipboardText(Context context) {
        // Stays empty unless the clipboard service, a primary clip, a first item and its text all
        // exist.
        String clipboardText = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Only the first item is read; any further items in the clip are ignored.
                if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0) != null
                        && clipData.getItemAt(0).getText() != null) {
                    clipboardText = clipData.getItemAt(0).getText().toString();
                    if (!TextUtils.isEmpty(clipboardText)) {
                        clipboardText = clipboardText.trim();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the caller gets the empty string.
            e.printStackTrace();
        }

        return clipboardText;
    }

}
