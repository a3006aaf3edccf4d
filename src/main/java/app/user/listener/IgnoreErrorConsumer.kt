/*
 * RxJava error handler that receives any Throwable and does nothing with it.
 */
package app.user.listener

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
