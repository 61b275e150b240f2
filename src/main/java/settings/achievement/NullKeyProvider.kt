package settings.achievement

import kotlin.jvm.functions.Function1

/**
 * A function object that returns null for any item it is given.
 */
private object NullKeyProvider : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
