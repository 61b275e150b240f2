/*
 * Reports payment availability from two synced resources under the current user's collection: the
 * primary card application and the primary card. Each load is paired with its own predicate and
 * logger, and BooleanOrCombiner joins the two flags so either one being true yields true.
 */
package payment

import Lk.j_2
import account.AccountService
import app.sync.resources.DtoAdapters
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath

class PaymentAccountAvailabilityServiceImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStore
) : PaymentAvailabilityService {

    private val collectionPath by lazy {
        // Lazy, so the account is read on first use; a missing account, user or id throws there
        // through !!.
        val userId = accountService.getAccount()?.user?.id!!
        CollectionPath(arrayOf("users", userId))
    }

    private val primaryApplicationPath by lazy {
        collectionPath.appendSegments("payment-card-applications").resource("primary")
    }

    private val primaryCardPath by lazy {
        collectionPath.appendSegments("payment-cards").resource("primary")
    }

    override fun observeAvailability(): j_2 {
        return Bk.f_2.g(
            syncStore.load(primaryApplicationPath, DtoAdapters.paymentCardApplicationAdapter)
                .v(AccountDataPredicate)
                .o(ApplicationSubmittedLogger, Hk.a_2.d, Hk.a_2.c),
            syncStore.load(primaryCardPath, DtoAdapters.paymentCardAdapter)
                .v(CardPresentPredicate)
                .o(CardAvailableLogger, Hk.a_2.d, Hk.a_2.c),
            BooleanOrCombiner
        )
            .m()
    }

}
