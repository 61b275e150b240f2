/*
 * Logs the state code of each synced gift-card claim it receives, for debugging the claim stream.
 */
package giftcard.claim.ui

import app.model.GiftCardClaim
import app.model.GiftCardClaimStateCode
import io.reactivex.rxjava3.functions.Consumer
import sync.SyncedData

internal object ClaimStateLogger : Consumer<SyncedData<GiftCardClaim>> {

  override fun accept(syncedModel: SyncedData<GiftCardClaim>) {
    // A null data, state or code gives null, which the message prints as the text null.
    val state: GiftCardClaimStateCode? = syncedModel.data?.state?.code
    val message = "GiftCardClaimViewModel  state : $state"
    app.logging.Logger2.d(message)
  }
}
