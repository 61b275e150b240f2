/*
 * Maps a list index to NullLambdaOne applied to that item, giving null; an out-of-range index
 * throws.
 */
package account.wearables

class ListItemMapperOne(
  private val items: List<Any?>,
  private val fallback: NullLambdaOne
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    val item = items[index]
    return fallback.invoke(item)
  }
}
