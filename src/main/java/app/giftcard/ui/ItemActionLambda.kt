/*
 * Wraps a virtual card's onClick as a function object for clickable.
 */
package app.giftcard.ui

class ItemActionLambda(
  val item: GiftCardList.Item.VirtualCard,
): () -> Unit {
  override fun invoke() {
    item.onClick.invoke()
  }
}
