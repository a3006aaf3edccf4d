/*
 * Consumer that discards every value it receives, including null.
 */
package app.user.listener

object IgnoreErrorConsumer2 : io.reactivex.functions.Consumer<Any>
{
        override fun accept(o: Any?) {}
}
