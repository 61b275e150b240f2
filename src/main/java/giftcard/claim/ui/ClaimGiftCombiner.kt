/*
 * Joins the latest gift-card option with the claim and logo pair for the combineLatest call in
 * ClaimViewStateMapper.
 */
package giftcard.claim.ui

import android.graphics.Bitmap
import app.model.GiftCard
import app.model.GiftCardClaim
import common.monad.Option
import io.reactivex.rxjava3.functions.BiFunction
import sync.SyncedData

internal object ClaimGiftCombiner :
  BiFunction<Option<SyncedData<GiftCard>>, Pair<GiftCardClaim?, Bitmap?>, Pair<Pair<GiftCardClaim?, Bitmap?>, Option<SyncedData<GiftCard>>>> {

  override fun apply(gift: Option<SyncedData<GiftCard>>,
                     claim: Pair<GiftCardClaim?, Bitmap?>): Pair<Pair<GiftCardClaim?, Bitmap?>, Option<SyncedData<GiftCard>>> {
    // The named arguments put the claim pair first, reversing the order in which apply receives
    // them.
    return Pair(second = gift, first = claim)
  }
}
