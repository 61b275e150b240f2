/*
 * Used as an RxJava map step: wraps the data field of a loaded SyncedData referral receipt in an
 * Option for observers.
 */
package app.referral

import app.sync6.SyncedData
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import app.model.ReferralReceipt

object ReceiptDetailMapper : Function<SyncedData<ReferralReceipt>, Option<ReferralReceipt>> {
    override fun apply(syncedData: SyncedData<ReferralReceipt>): Option<ReferralReceipt> = Option.of(syncedData.data)
}
