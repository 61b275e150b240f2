package app.payment

import app.sync6.SyncedData
import b50.n_2

object PaymentCardFilter : n_2<SyncedData<*>, Boolean> {
    override fun apply(dataOrError: SyncedData<*>): Boolean {
        // Any loaded card counts, whatever its content; no data yields false.
        return dataOrError.dataOrNull != null
    }
}
