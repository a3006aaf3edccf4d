/*
 * Logs the message of a failed emoji download under the DynamicEmojiUtil tag; the value must be a
 * Throwable.
 */
package app.emoji.dynamic;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public class ErrorLogConsumer implements Consumer<Object> {

    public ErrorLogConsumer(EmojiDownloadTask task) {

    }

    @Override
    public void accept(Object o) throws Exception {
        Logger.e("DynamicEmojiUtil", ((Throwable) o).getMessage());
    }
}
