/*
 * Turns a synced referral receipt into an Option, empty when no data is stored;
 * ReferralStoreImpl.receipt maps with it.
 */
package app.referral

import io.reactivex.rxjava3.functions.Function
import app.model.ReferralReceipt
import common.monad.Option
import sync.SyncedData

internal object ReferralValueMapper : Function<SyncedData<ReferralReceipt?>, Option<ReferralReceipt>> {

    override fun apply(syncedData: SyncedData<ReferralReceipt?>): Option<ReferralReceipt> {
        return Option.ofNullable(syncedData.data)
    }

}
