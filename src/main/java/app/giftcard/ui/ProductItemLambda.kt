/*
 * Renders a card list entry's title in a lazy list item, skipping the group when Compose reports
 * no changes.
 */
package app.giftcard.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import giftcards.GiftCardProductsViewModel.ListEntry

class ProductItemLambda(
  private val item: ListEntry,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  public override fun invoke(
    `$this$item`: LazyItemScope,
    p1: Composer,
    p2: Int,
  ) {
    if (p2 and 81 != 16 || !p1.skipping) {
      // Throws unless the entry is a Card.
      GiftCardComposables.cardTitle(item as ListEntry.Card, p1, 8)
    } else {
      p1.skipToGroupEnd()
    }
  }
}
