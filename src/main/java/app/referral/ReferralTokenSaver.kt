/*
 * Records a client request to issue a referral receipt for the given token, unless the stored
 * receipt is already issued. ReferralStoreImpl.observeSavedReceipt runs it on the first loaded
 * receipt value.
 */
package app.referral

import io.reactivex.rxjava3.functions.Function
import events.ReferralEvent
import app.model.ReferralReceipt
import app.model.ReferralReceiptState
import app.model.ReferralReceiptStateCode
import resources.ResourceConverters.SC_REFERRAL_RECEIPT
import sync.SyncedData

internal class ReferralTokenSaver(
        private val token: String,
        private val store: ReferralStoreImpl) : Function<SyncedData<ReferralReceipt?>, Unit> {

    override fun apply(syncedReferralReceipt: SyncedData<ReferralReceipt?>) {
        // True when there is no receipt, no state or code, or a code that is not an Issued; a
        // missing receipt, for instance, gets written.
        if (syncedReferralReceipt.data?.state?.code !is ReferralReceiptStateCode.Issued) {
            val referralReceipt = ReferralReceipt(
                    state = ReferralReceiptState(
                            code = ReferralReceiptStateCode.IssuanceRequestedByClient.instance,
                            unknownFields = emptyMap()
                    ),
                    token = token,
                    unknownFields = emptyMap()
            )
            store.syncedDataStore.save(SyncedData(store.receiptPath, referralReceipt), SC_REFERRAL_RECEIPT)
            // The event is sent only when a receipt was saved, once per save.
            store.analytics.get().dispatch(ReferralEvent(1))
        }
    }
}
