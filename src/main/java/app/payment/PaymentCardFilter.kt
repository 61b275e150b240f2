/*
 * Maps a sync result to true whenever its data is non-null; the payload type is ignored.
 */
package app.payment

import sync.SyncedData
import io.reactivex.rxjava3.functions.Function

object PaymentCardFilter : Function<SyncedData<*>, Boolean> {
    override fun apply(dataOrError: SyncedData<*>): Boolean {
        return dataOrError.data != null
    }
}
