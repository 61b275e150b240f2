/*
 * Used as an RxJava map step: wraps the data field of a loaded SyncedData referral in an Option.
 */
package app.referral

import app.sync6.SyncedData
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import app.model.Referral

object ReceiptSummaryMapper : Function<SyncedData<Referral>, Option<Referral>> {
    override fun apply(syncedData: SyncedData<Referral>): Option<Referral> = Option.of(syncedData.data)
}
