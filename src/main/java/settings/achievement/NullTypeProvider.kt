package settings.achievement

import kotlin.jvm.functions.Function1

/**
 * A function object that returns null whatever item is passed in.
 */
private object NullTypeProvider : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
