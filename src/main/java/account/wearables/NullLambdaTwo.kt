/*
 * A singleton function that ignores its argument and always returns null.
 */
package account.wearables

object NullLambdaTwo : (Any?) -> Any? {

  override fun invoke(item: Any?): Any? {
    return null
  }
}
