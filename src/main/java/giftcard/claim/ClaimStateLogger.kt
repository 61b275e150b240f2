package giftcard.claim

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2
import app.model.GiftCardClaimState
import sync.SyncedData

/** Logs the claim state carried by each synced-data emission. */
internal object ClaimStateLogger : Consumer<SyncedData<*>> {
    override fun accept(syncedData: SyncedData<*>) {
        // A null payload or missing state logs null. A payload of another type throws
        // ClassCastException.
        val inner = syncedData.data as GiftCardClaimState?
        val code = inner?.code
        Logger2.log("GiftCardClaimViewModel  state : $code")
    }
}
