/*
 * Passes each Rx item unchanged to a Flutter method call as its success value.
 */
package app.user.listener

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class ResultSuccessMapConsumer<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(map: T) {
        result.success(map)
    }
}
