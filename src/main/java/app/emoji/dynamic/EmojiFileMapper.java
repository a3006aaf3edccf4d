/*
 * Writes a downloaded response body into the cache file StatisticsManager gives for the bean's
 * group name and returns that file for the next Rx step.
 */
package app.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import app.common.FileUtils;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import java.io.File;

public class EmojiFileMapper implements Function<ResponseBody, File> {
    public final StatisticsManager store;
    public final DynamicEmojiBean emojiBean;

    public EmojiFileMapper(StatisticsManager store, DynamicEmojiBean emojiBean) {
        this.store = store;
        this.emojiBean = emojiBean;
    }

    @Override
    public File apply(ResponseBody t) throws Exception {
        File cacheFile = StatisticsManager.getCacheFile(store, emojiBean.getGroup_name());
        FileUtils.writeToFile(t, cacheFile);
        return cacheFile;
    }
}
