package giftcard.claim.ui

import giftcard.GiftCardPlus
import app.util.monad.Option

internal object GiftCardOptionalMapper :
  b50.n_2<Option<GiftCardPlus?>, Option<*>> {

  override fun apply(option: Option<GiftCardPlus?>): Option<*> {
    // A missing GiftCardPlus or giftCard still yields Option.of(null).
    val giftCard = option.getOrNull()?.giftCard
    return Option.of(giftCard)
  }
}
