/*
 * Reports an Rx error to a Flutter channel result with an empty code and the throwable's message.
 */
package app.user.listener

import io.flutter.plugin.common.MethodChannel

class ResultErrorConsumer<T>(val result: MethodChannel.Result) : io.reactivex.functions.Consumer<T> {
    override fun accept(o: T) {
        val error = o as Throwable
        result.error("", error.message, null)
    }
}
