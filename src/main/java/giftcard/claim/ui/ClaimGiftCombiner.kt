package giftcard.claim.ui

import app.model.GiftCardClaim
import app.util.monad.Option

internal object ClaimGiftCombiner :
  b50.b_2<Option<*>, Pair<GiftCardClaim?, Any?>, Pair<*, *>?> {

  override fun apply(gift: Option<*>,
                     claim: Pair<GiftCardClaim?, Any?>): Pair<*, *>? {
    // Named arguments put claim first and gift second, the reverse of the parameter order.
    return Pair(second = gift, first = claim)
  }
}
