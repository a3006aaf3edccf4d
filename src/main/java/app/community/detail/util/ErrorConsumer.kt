/*
 * RxJava Consumer that casts each received value to Throwable and does nothing more.
 */
package app.community.detail.util

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
    }
}
