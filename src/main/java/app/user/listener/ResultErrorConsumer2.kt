/*
 * Reports an Rx error to a Flutter method call with an empty code and its message.
 */
package app.user.listener

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class ResultErrorConsumer2<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(throwable: T) {
        result.error("", (throwable as Throwable).message, null)
    }
}
