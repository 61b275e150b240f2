package giftcard.claim.ui

import de.belnoza.ui.giftcards.claim.GiftCardClaimViewModel
import app.model.GiftCardClaim
import app.util.monad.Option
import app.sync6.SyncedData
import util.toResourcePath

internal class ClaimViewStateMapper(private val viewModel: GiftCardClaimViewModel) :
  b50.n_2<SyncedData<GiftCardClaim>, x40.f_2<Pair<*, *>?>> {

  override fun apply(syncedData: SyncedData<GiftCardClaim>): x40.f_2<Pair<*, *>?> {
    val giftCardClaim = syncedData.data
    val reference = giftCardClaim?.giftCardReference
    val details = giftCardClaim?.details
    val giftCard = reference?.toResourcePath()
    app.logging.Logger2.a("GiftCardClaimViewModel  gift card : $giftCard")
    val logoObservable: x40.f_2<Pair<GiftCardClaim?, Any?>> =
      if (details == null) {
        x40.f_2.t(Pair(first = giftCardClaim, second = null))
      } else {
        val fetchLogo = viewModel.giftCardService.fetchLogo(details.logo)
        h50.h0_2(fetchLogo, ClaimSyncedDataMapper(syncedData))
      }
    // Without a reference the stream falls back to Option.None, so the combined stream still has a
    // gift value.
    val giftCardObservable: x40.f_2<Option<*>> = reference?.toResourcePath()?.let {
      val fetchGiftCard = viewModel.giftCardService.fetchGiftCard(it)
      h50.h0_2(fetchGiftCard, GiftCardOptionalMapper)
    } ?: x40.f_2.t(Option.None)
    // The result pairs the claim and logo first and the gift card second.
    return x40.f_2.e(giftCardObservable.m(),
        logoObservable, ClaimGiftCombiner)
  }
}
