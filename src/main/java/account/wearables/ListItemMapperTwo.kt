/*
 * Maps a list index to NullLambdaTwo applied to that item, giving null; an out-of-range index
 * throws.
 */
package account.wearables

class ListItemMapperTwo(
  private val items: List<Any?>,
  private val fallback: NullLambdaTwo
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    val item = items[index]
    return fallback.invoke(item)
  }
}
