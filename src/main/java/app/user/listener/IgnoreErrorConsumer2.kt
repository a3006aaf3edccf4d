package app.user.listener

object IgnoreErrorConsumer2 : j.b.d.c_2<Any>
{
        override fun accept(o: Any?) {}
}
