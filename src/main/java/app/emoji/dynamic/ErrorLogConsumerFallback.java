/*
 * Logs an Rx error's message under the DynamicEmojiUtil tag; the value passed must be a Throwable.
 */
package app.emoji.dynamic;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public class ErrorLogConsumerFallback implements Consumer<Object> {
    public ErrorLogConsumerFallback(StatisticsManager store) {

    }

    @Override
    public void accept(Object o) throws Exception {
        Logger.e("DynamicEmojiUtil", ((Throwable) o).getMessage());
    }
}
