/*
 * Receives one downloaded emoji file and passes it, with the bean's group name, to
 * StatisticsManager.onEmojiDownloaded for the task's store; the value must be a File.
 */
package app.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import io.reactivex.functions.Consumer;

import java.io.File;

// 处理下载完成的表情文件
public class EmojiSaveConsumer implements Consumer<Object> {
    public final DynamicEmojiBean emojiBean;
    public final EmojiDownloadTask task;

    public EmojiSaveConsumer(EmojiDownloadTask task, DynamicEmojiBean emojiBean) {
        this.task = task;
        this.emojiBean = emojiBean;
    }

    @Override
    public void accept(Object o) throws Exception {
        StatisticsManager.onEmojiDownloaded(task.responseHandler.emojiStore, (File) o, emojiBean.getGroup_name());
    }
}
