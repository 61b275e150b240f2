/*
 * Saves a referral receipt that requests issuance with the given referral code, unless the current
 * receipt is already issued, and reports the attempt to analytics. It runs as an RxJava map step
 * over the receipt loaded once by redeemReferral.
 */
package app.referral

import app.sync6.SyncedData
import dto.json.ExtensionKeys
import io.reactivex.rxjava3.functions.Function
import app.model.ReferralReceipt
import app.model.ReferralReceiptState
import app.model.ReferralReceiptStateCode
import app.analytics.events.ReactionEvent

internal class ReferralReceiptSaver(
        private val token: String,
        private val repository: ReferralRepositoryImpl
) : Function<SyncedData<ReferralReceipt>, Unit> {
    override fun apply(syncedReferralReceipt: SyncedData<ReferralReceipt>) {
        val referral = syncedReferralReceipt.data

        val state = referral?.state?.code
        // Only an issued receipt stops the save; a missing, pending or fatal receipt is replaced
        // by the new request.
        if (state is ReferralReceiptStateCode.Issued) {
            return
        }
        val detail = ReferralReceipt(
                state = ReferralReceiptState(
                        ReferralReceiptStateCode.IssuanceRequestedByClient,
                        emptyList()
                ),
                referralCode = token,
                extensions = emptyList()
        )
        repository.syncedDataStore.saveData(SyncedData(repository.referralReceiptPath, detail), ExtensionKeys.referralReceipt)
        // The event is dispatched only after the save call and is skipped on the issued path.
        repository.analytics.get().dispatch(ReactionEvent(1))
    }
}
