/*
 * Builds sync paths under the current user's referral-program collection, then reads and writes
 * the referral and receipt records through SyncedDataStore. The stream properties map each loaded
 * record to an Option. The observe methods take only the first loaded value and pass it to a
 * one-shot function: ReferralReceiptCleaner, ReferralTokenSaver or ReferralReceiptWriter. That
 * function may delete or save through this store's syncedDataStore and paths.
 */
package app.referral

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import account.AccountService
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import app.model.Referral
import app.model.ReferralReceipt
import common.monad.Option
import resources.ResourceConverters.SC_REFERRAL
import resources.ResourceConverters.SC_REFERRAL_RECEIPT
import app.sync.store.SyncedDataStore
import app.tracking.EventSink

internal class ReferralStoreImpl(
        val accountService: AccountService,
        val syncedDataStore: SyncedDataStore,
        val analytics: dagger.Lazy<EventSink>) : ReferralStore {

    val usersPath: CollectionPath by lazy {
        // The session id is read once, on first use of any path. The !! throws if no session
        // exists at that moment, and lazy caching keeps that first id afterwards.
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    val referralProgramPath: CollectionPath by lazy {
        usersPath.appendSegments("referral-program")
    }

    val referralPath: ResourcePath by lazy {
        referralProgramPath.resource(resourceId = "referral")
    }

    val referralReceiptPath: ResourcePath by lazy {
        referralProgramPath.resource(resourceId = "referral-receipt")
    }

    val receiptPath: ResourcePath
        get() = referralReceiptPath

    /**
     * Each access calls load again, so every read yields a fresh Flowable.
     */
    override val receipt: Flowable<Option<ReferralReceipt>>
        get() = syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT).map(ReferralValueMapper)

    /**
     * firstOrError fails the Completable if the load completes without emitting a value.
     */
    override fun observeReceipt(): Completable {
        return syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT)
                .firstOrError()
                .map(ReferralReceiptCleaner(this))
                .ignoreElement()
    }

    override fun observeSavedReceipt(token: String): Completable {
        return syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT)
                .firstOrError()
                .map(ReferralTokenSaver(token, this))
                .ignoreElement()
    }

    override val referral: Flowable<Option<Referral>>
        get() = syncedDataStore.load(referralPath, SC_REFERRAL).map(ReceiptValueMapper)

    override fun observeReferral(): Completable {
        return syncedDataStore.load(referralPath, SC_REFERRAL)
                .firstOrError()
                .map(ReferralReceiptWriter(this))
                .ignoreElement()
    }

}
