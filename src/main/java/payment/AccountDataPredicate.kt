/*
 * Passes synced data whose payload, cast to PaymentCardApplication, is present and has a non-null
 * state.
 */
package payment

import app.model.PaymentCardApplication
import sync.SyncedData

object AccountDataPredicate : Fk.n_2<SyncedData<*>, Boolean> {

    override fun apply(input: SyncedData<*>): Boolean {
        val paymentCardApplication = input.data as PaymentCardApplication?
        return paymentCardApplication?.state != null
    }

}
