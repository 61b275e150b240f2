/*
 * Turns each synced gift-card claim into a stream that pairs the claim and its logo bitmap with
 * the referenced gift card. It fetches the logo only when the claim details carry one, looks up
 * the gift card only when the reference yields a resource path, and joins both streams through
 * ClaimGiftCombiner.
 */
package giftcard.claim.ui

import android.graphics.Bitmap
import de.belnoza.ui.giftcards.claim.GiftCardClaimViewModel
import app.model.GiftCard
import app.model.GiftCardClaim
import common.monad.Option
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import sync.SyncedData
import app.util5.toResourcePath

internal class ClaimViewStateMapper(private val viewModel: GiftCardClaimViewModel) :
  Function<SyncedData<GiftCardClaim>, Flowable<Pair<Pair<GiftCardClaim?, Bitmap?>, Option<SyncedData<GiftCard>>>>> {

  override fun apply(syncedData: SyncedData<GiftCardClaim>): Flowable<Pair<Pair<GiftCardClaim?, Bitmap?>, Option<SyncedData<GiftCard>>>> {
    val giftCardClaim = syncedData.data
    val reference = giftCardClaim?.gift_card_reference
    val details = giftCardClaim?.details
    val giftCard = reference?.toResourcePath()
    app.logging.Logger2.d("GiftCardClaimViewModel  gift card : $giftCard")
    // Without a logo this side emits one pair with a null bitmap, so combineLatest still receives
    // a value from it.
    val logoObservable: Flowable<Pair<GiftCardClaim?, Bitmap?>> =
      if (details?.logo == null) {
        Flowable.just(Pair(first = giftCardClaim, second = null))
      } else {
        val fetchLogo = viewModel.giftCardService.getLogo(details.logo)
        fetchLogo.map(ClaimSyncedDataMapper(syncedData))
      }
    // A null reference or a null path gives a single Option.None instead of a lookup.
    val giftCardObservable: Flowable<Option<SyncedData<GiftCard>>> = reference?.toResourcePath()?.let {
      val fetchGiftCard = viewModel.giftCardService.findGiftCard(it)
      fetchGiftCard.map(GiftCardOptionalMapper)
    } ?: Flowable.just(Option.None)
    // distinctUntilChanged drops gift-card options equal to the previous one, and combineLatest
    // emits only after both streams have emitted, then again on each new item from either.
    return Flowable.combineLatest(giftCardObservable.distinctUntilChanged(),
        logoObservable, ClaimGiftCombiner)
  }
}
