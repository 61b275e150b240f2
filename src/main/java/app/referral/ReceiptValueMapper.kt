package app.referral

import Fk.n_2
import app.model.Referral
import common.monad.Option
import sync.SyncedData

/**
 * Turns a missing referral into an empty Option rather than null.
 */
internal object ReceiptValueMapper : n_2<SyncedData<Referral?>, Option<Referral>> {

    override fun apply(syncedData: SyncedData<Referral?>): Option<Referral> {
        return Option.ofNullable(syncedData.data)
    }

}
