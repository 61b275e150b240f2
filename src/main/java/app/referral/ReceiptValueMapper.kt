/*
 * Turns a synced referral record into an Option, empty when no data is stored;
 * ReferralStoreImpl.referral maps with it.
 */
package app.referral

import io.reactivex.rxjava3.functions.Function
import app.model.Referral
import common.monad.Option
import sync.SyncedData

internal object ReceiptValueMapper : Function<SyncedData<Referral?>, Option<Referral>> {

    override fun apply(syncedData: SyncedData<Referral?>): Option<Referral> {
        return Option.ofNullable(syncedData.data)
    }

}
