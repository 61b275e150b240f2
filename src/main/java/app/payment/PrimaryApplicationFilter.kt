/*
 * Maps a synced application to true only when one exists and its state is set; a missing
 * application or a null state gives false.
 */
package app.payment

import app.model.PaymentCardApplication
import sync.SyncedData
import io.reactivex.rxjava3.functions.Function

object PrimaryApplicationFilter : Function<SyncedData<PaymentCardApplication?>, Boolean> {
    override fun apply(dataOrError: SyncedData<PaymentCardApplication?>): Boolean {
        val application = dataOrError.data
        return application?.state != null
    }
}
