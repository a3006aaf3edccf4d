/*
 * Forwards an Rx value to a Flutter channel result; the value must be a String-keyed Map.
 */
package app.user.listener

import io.flutter.plugin.common.MethodChannel

class MapSuccessConsumer<T>(val result: MethodChannel.Result) : io.reactivex.functions.Consumer<T>  {
    override fun accept(o: T) {
        val map = o as Map<String, Any>
        result.success(map)
    }
}
