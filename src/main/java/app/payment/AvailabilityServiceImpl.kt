package app.payment

import account.AccountService
import app.sync5.SyncedDataStoreApi
import de.belnoza.syncclient.path.CollectionPath
import dto.json.DtoAdapters
import h50.h0_2
import h50.j_2
import h50.k_2
import x40.f_2

class AvailabilityServiceImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStoreApi
) : AvailabilityProvider {

    private val userPath by lazy {
        // Lazy, so the session is read on first use; without a session id, !! throws here.
        CollectionPath("users", accountService.getSessionStore()?.data?.id!!)
    }

    private val primaryCardApplicationPath by lazy {
        // Resolves to users/<id>/payment-card-applications/primary under the session's user.
        userPath.append("payment-card-applications").resource("primary")
    }

    private val primaryCardPath by lazy {
        userPath.append("payment-cards").resource("primary")
    }

    override fun availability(): j_2<Boolean> {
        // map each sync result to a flag and log every emitted value
        val applied = k_2(
            h0_2(syncStore.load(primaryCardApplicationPath, DtoAdapters.paymentCardApplication), PrimaryApplicationFilter),
            ApplicationSubmittedLogger, d50.a_2.d, d50.a_2.c
        )

        val available = k_2(
            h0_2(syncStore.load(primaryCardPath, DtoAdapters.paymentCard), PaymentCardFilter),
            CardAvailableLogger, d50.a_2.d, d50.a_2.c
        )

        // Combines the two flags with AvailabilityCombiner, so either source alone is enough.
        return f_2
            .e(applied, available, AvailabilityCombiner)
            .m()
    }
}
