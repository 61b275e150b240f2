package giftcard.claim.ui

import app.model.GiftCardClaim
import app.util.monad.Option
import app.sync6.SyncedData

internal class ClaimSyncedDataMapper(private val syncedData: SyncedData<GiftCardClaim>) :
  b50.n_2<Option<*>, Pair<GiftCardClaim?, Any?>> {

  /**
   * Pairs the claim data captured at construction with the logo's getOrNull value.
   */
  override fun apply(logo: Option<*>): Pair<GiftCardClaim?, Any?> {
    return Pair(first = syncedData.data, second = logo.getOrNull())
  }
}
