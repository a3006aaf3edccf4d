/*
 * Runs on a worker pool to bring local emoji files in line with a server response. For each bean
 * in the response list, it computes the MD5 of the file StatisticsManager maps to the bean's group
 * name and compares its lowercase hex with the bean's hash_id. A missing or differing file is
 * downloaded through the store's Rx stream and saved by EmojiSaveConsumer, with errors logged by
 * ErrorLogConsumer. A matching file is applied directly.
 */
package app.emoji.dynamic;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import app.common.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class EmojiDownloadTask implements Runnable {
    public final EmojiResponseConsumer responseHandler;
    public final DynamicEmojiResponse response;

    public EmojiDownloadTask(EmojiResponseConsumer consumer, DynamicEmojiResponse response) {
        this.responseHandler = consumer;
        this.response = response;
    }

    @Override
    public void run() {
        // getData() is not null-checked here; EmojiResponseConsumer returns before queuing this
        // task when data is null.
        if (response.getData().getList() != null) {
            for (DynamicEmojiBean bean : response.getData().getList()) {
            boolean isDirty = true;
            File file = responseHandler.emojiStore.getEmojiFile(bean.getGroup_name());
            // With no local file, isDirty stays true and the bean is downloaded.
            if (file.exists()) {
                // 校验本地文件的 md5 是否与服务端下发的一致
                String digest = null;
                FileInputStream fileInputStream = null;
                try {
                    // Reads in 8 KB chunks, so the digest never needs the whole file in memory.
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        messageDigest.update(buffer, 0, len);
                    }
                    byte[] bytes = messageDigest.digest();
                    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                            'A', 'B', 'C', 'D', 'E', 'F'};
                    // MD5 gives 16 bytes, so the hex string has 32 characters.
                    char[] chars = new char[bytes.length * 2];
                    int k = 0;
                    for (byte b : bytes) {
                        /*
                         * 取出计算出来md5的每一个字节，是一个int范围的数字，转换为16进制，是两个char的字符，
						 * 即两个hexDigits的下标
						 */
                        chars[k++] = hexDigits[b >>> 4 & 0xf];// >>> 无符号 右移
                        // Example: byte -16 (0xF0) is promoted to int, -16 >>> 4 & 0xf gives 15,
                        // so 'F', and -16 & 0xf gives 0, so '0', producing "F0".
                        chars[k++] = hexDigits[b & 0xf];
                    }
                    // The comparison below is case sensitive, so hash_id must be lowercase hex to
                    // count as unchanged.
                    digest = new String(chars).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If hashing failed, digest is null, so the file is dirty unless hash_id is also
                // null.
                isDirty = !TextUtils.equals(digest, bean.getHash_id());
            }

            if (isDirty) {
                // observeOn(Schedulers.io()) delivers the saved file or the error on an IO thread.
                responseHandler.emojiStore.downloadEmoji(bean)
                        .observeOn(Schedulers.io())
                        .subscribe(new EmojiSaveConsumer(this, bean), new ErrorLogConsumer(this));
            } else {
                try {
                    // 本地文件未变化，沿用已有文件
                    File file1 = responseHandler.emojiStore.getEmojiFile(bean.getGroup_name());
                    if (file1.exists() && file1.isFile()) {
                        responseHandler.emojiStore.applyEmojiFile(file1, bean.getGroup_name());
                    }
                } catch (Exception e) {
                    Logger.e("DynamicEmojiUtil", e.getMessage());
                }
            }
        }}
    }
}
