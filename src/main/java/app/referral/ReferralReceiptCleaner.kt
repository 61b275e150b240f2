package app.referral

import Fk.n_2
import app.model.ReferralReceipt
import app.model.ReferralReceiptStateCode
import sync.SyncedData

internal class ReferralReceiptCleaner(
        private val store: ReferralStoreImpl) : n_2<SyncedData<ReferralReceipt?>, Unit> {

    override fun apply(syncedReferralReceipt: SyncedData<ReferralReceipt?>) {
        // Only the three fatal codes delete the stored receipt. An unknown, pending or issued
        // code, or no receipt at all, leaves it in place.
        when (syncedReferralReceipt.data?.state?.code) {
            // Receipt code may be unknown
            is ReferralReceiptStateCode.UnknownReferralReceiptStateCode,
            // Receipt code is only requested by client
            ReferralReceiptStateCode.IssuanceRequestedByClient,
            // Receipt code is already issued
            ReferralReceiptStateCode.Issued,
            // Receipt code is null
            null -> Unit

            // The receipt could not be processed, so delete it
            ReferralReceiptStateCode.FatalReferralCodeNotFound,
            ReferralReceiptStateCode.FatalAccountNotEligible,
            ReferralReceiptStateCode.FatalGeneric -> {
                store.syncedDataStore.delete(store.receiptPath)
            }
        }
    }

}
