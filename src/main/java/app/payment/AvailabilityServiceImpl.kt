/*
 * Reports payment availability for the signed-in user by watching two synced documents: the
 * primary card application and the primary card. Each stream is mapped to a flag and logged, then
 * the latest pair is ORed and repeats are dropped.
 */
package app.payment

import account.AccountService
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import io.reactivex.rxjava3.core.Flowable

class AvailabilityServiceImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStore
) : AvailabilityProvider {

    /**
     * Resolved on first use; if no session id exists at that moment, !! throws
     * NullPointerException.
     */
    private val userPath by lazy {
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    private val primaryCardApplicationPath by lazy {
        userPath.appendSegments("payment-card-applications").resource("primary")
    }

    private val primaryCardPath by lazy {
        userPath.appendSegments("payment-cards").resource("primary")
    }

    override fun availability(): Flowable<Boolean> {
        // map each sync result to a flag and log every emitted value
        val applied = syncStore.load(primaryCardApplicationPath, PaymentSerializers.PAYMENT_CARD_APPLICATION)
            .map(PrimaryApplicationFilter)
            .doOnNext(ApplicationSubmittedLogger)

        val available = syncStore.load(primaryCardPath, PaymentSerializers.PAYMENT_CARD)
            .map(PaymentCardFilter)
            .doOnNext(CardAvailableLogger)

        // combineLatest emits nothing until both sources have emitted at least once.
        return Flowable
            .combineLatest(applied, available, AvailabilityCombiner)
            .distinctUntilChanged()
    }
}
