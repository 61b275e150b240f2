package app.referral

import io.reactivex.rxjava3.functions.Function
import app.model.ReferralReceipt
import app.model.ReferralReceiptStateCode
import sync.SyncedData

internal class ReferralReceiptCleaner(
        private val store: ReferralStoreImpl) : Function<SyncedData<ReferralReceipt?>, Unit> {

    override fun apply(syncedReferralReceipt: SyncedData<ReferralReceipt?>) {
        // Only the three fatal codes delete the stored receipt. An unknown, pending or issued
        // code, or no receipt at all, leaves it in place.
        when (syncedReferralReceipt.data?.state?.code) {
            // Receipt code may be unknown
            is ReferralReceiptStateCode.UnknownReferralReceiptStateCode,
            // Receipt code is only requested by client
            ReferralReceiptStateCode.IssuanceRequestedByClient.instance,
            // Receipt code is already issued
            ReferralReceiptStateCode.Issued.instance,
            // Receipt code is null
            null -> Unit

            // The receipt could not be processed, so delete it
            ReferralReceiptStateCode.FatalReferralCodeNotFound.instance,
            ReferralReceiptStateCode.FatalAccountNotEligible.instance,
            ReferralReceiptStateCode.FatalGeneric.instance -> {
                store.syncedDataStore.delete(store.receiptPath)
            }
            else -> Unit
        }
    }

}
