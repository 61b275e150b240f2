/*
 * Cleans up the referral receipt after a status fetch: a receipt in a fatal state is deleted,
 * while a missing receipt or a receipt in any other state is kept.
 */
package app.referral

import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function
import app.model.ReferralReceipt
import app.model.ReferralReceiptStateCode

internal class ReferralStatusHandler(private val repository: ReferralRepositoryImpl) : Function<SyncedData<ReferralReceipt>, Unit> {
    override fun apply(syncedReferralReceipt: SyncedData<ReferralReceipt>) {
        val referral = syncedReferralReceipt.data

        val state = referral?.state?.code
        when (state) {
            // Pending, issued and unrecognised codes, and the case of no receipt at all, need no
            // action.
            ReferralReceiptStateCode.IssuanceRequestedByClient, ReferralReceiptStateCode.Issued, is ReferralReceiptStateCode.UnknownReferralReceiptStateCode, null -> {
            }
            ReferralReceiptStateCode.FatalReferralCodeNotFound, ReferralReceiptStateCode.FatalAccountNotEligible, ReferralReceiptStateCode.FatalGeneric -> {
                // A failed redemption is removed so that a new code can be redeemed
                repository.syncedDataStore.deleteData(repository.referralReceiptPath)
            }
        }
    }
}
