/*
 * Handles the dynamic-emoji config response. It drops null, unsuccessful or data-less responses,
 * then deletes each file in the emoji directory whose base name matches no group name in the new
 * list. It stores that list as JSON in an MCacheImpl preference and queues EmojiDownloadTask to
 * verify and fetch files.
 */
package app.emoji.dynamic;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;
import com.privinia.core.zzcache.MCacheImpl;

import app.common.FileUtils;
import app.thread.AppThreadPool;
import app.util.JsonUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class EmojiResponseConsumer implements Consumer<Object> {
    public final StatisticsManager emojiStore;

    public EmojiResponseConsumer(StatisticsManager manager) {
        this.emojiStore = manager;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The value must be a DynamicEmojiResponse; any other type throws ClassCastException.
        DynamicEmojiResponse response = (DynamicEmojiResponse) o;
        if (response == null || !response.isSuccess()) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        // 删除没用的表情
        List<DynamicEmojiBean> list = response.getData().getList();
        File emojiDir = emojiStore.getEmojiDir();
        if (emojiDir.exists() && emojiDir.isDirectory()) {
            File[] files = emojiDir.listFiles();
            if (files != null) {
                for (File emojiFile : files) {
                    String name = emojiFile.getName();
                    try {
                        if (emojiFile.isFile() && emojiFile.getName().contains(".")) {
                            // Example: "happy.gif" is compared as "happy"; directories and names
                            // without a dot are compared whole.
                            name = emojiFile.getName().substring(0, emojiFile.getName().lastIndexOf("."));
                        }
                        boolean inUse = false;
                        for (DynamicEmojiBean bean : list) {
                            if (TextUtils.equals(bean.getGroup_name(), name)) {
                                inUse = true;
                                break;
                            }
                        }
                        if (!inUse) {
                            // The per-file try means a failure on one entry only skips that entry.
                            FileUtils.deleteFile(emojiFile);
                        }
                    } catch (Exception e) {
                        // 单个文件处理失败时跳过
                    }
                }
            }
        }
        // 保存服务端返回的数据至sp
        new MCacheImpl("emoji_config_follow_device_preference")
                .putString("key_dynamic_emoji_info", JsonUtils.toJson(response.getData().getList()));
        // The list is stored before downloads start, and downloads run on the queued pool, off the
        // calling thread.
        AppThreadPool.getQueuedPool().execute(new EmojiDownloadTask(this, response));
    }
}
