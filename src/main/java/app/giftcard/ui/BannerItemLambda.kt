/*
 * Renders a banner list entry as a full-width hint padded 16 dp horizontally inside a lazy list
 * item, or skips the group when nothing changed.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.HintView
import giftcards.GiftCardProductsViewModel.ListEntry

class BannerItemLambda(
  private val item: ListEntry,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  public override fun invoke(
    `$this$item`: LazyItemScope,
    p1: Composer,
    p2: Int,
  ) {
    // Draws unless the masked changed flags equal 16 and the composer permits skipping.
    if (p2 and 81 != 16 || !p1.skipping) {
      val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp)
      HintView((item as ListEntry.Banner).banner, modifier, p1, 56, 0)
    } else {
      p1.skipToGroupEnd()
    }
  }
}
