package app.payment

import app.model.PaymentCardApplication
import app.sync6.SyncedData
import b50.n_2

object PrimaryApplicationFilter : n_2<SyncedData<PaymentCardApplication>, Boolean> {
    override fun apply(dataOrError: SyncedData<PaymentCardApplication>): Boolean {
        val pc = dataOrError.dataOrNull
        // An error, missing data, or an application with null state all count as false.
        return pc?.state != null
    }
}
