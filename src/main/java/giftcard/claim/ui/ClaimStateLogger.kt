package giftcard.claim.ui

import app.model.GiftCardClaim
import app.model.GiftCardClaimStateCode
import app.sync6.SyncedData

internal object ClaimStateLogger : b50.f_2<SyncedData<GiftCardClaim>> {

  override fun accept(syncedModel: SyncedData<GiftCardClaim>) {
    // This is null when data, its state or its code is missing, and the message then reads "null".
    val state: GiftCardClaimStateCode? = syncedModel.data?.state?.code
    val message = "GiftCardClaimViewModel  state : $state"
    app.logging.Logger2.a(message)
  }
}
