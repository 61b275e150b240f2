package settings.achievement

import kotlin.jvm.functions.Function1

/** Maps a list index to the value of [typeFunction] for the item at that index. */
private class IndexedTypeMapper<T>(
  private val items: List<T>,
  private val typeFunction: (T) -> Any?,
) : Function1<Int, Any?> {
  /**
   * Throws IndexOutOfBoundsException when the index falls outside the items list.
   */
  override fun invoke(index: Int): Any? = items[index].let(typeFunction)
}
