/*
 * Backs the referral operations with the synced data store, keeping a referral resource and a
 * referral-receipt resource under the signed-in user's referral-program collection. Each fetch or
 * redeem loads the current value once and passes it to a helper function, which may write or
 * delete through syncedDataStore. This is why the store, both resource paths and analytics are
 * public to those helpers. The observe methods map every loaded value to an Option and keep
 * following changes.
 */
package app.referral

import account.AccountService
import app.factories.EventSink
import app.sync5.SyncedDataStoreApi
import app.util.monad.Option
import dagger.Lazy
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import app.model.Referral
import app.model.ReferralReceipt

class ReferralRepositoryImpl(
        private val accountService: AccountService,
        val syncedDataStore: SyncedDataStoreApi,
        val analytics: Lazy<EventSink>
) : ReferralRepository {
    private val userPath: CollectionPath by lazy {
        // Built once, on first use, from the session id. The !! throws a NullPointerException if
        // there is no session store or id at that moment, and later session changes are not picked
        // up.
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    private val referralProgramPath: CollectionPath by lazy {
        userPath.append("referral-program")
    }

    val referralPath: ResourcePath by lazy {
        referralProgramPath.resource("referral")
    }

    val referralReceiptPath: ResourcePath by lazy {
        referralProgramPath.resource("referral-receipt")
    }

    override fun fetchReferralStatus(): Completable {
        // firstOrError takes only the first loaded value and errors if none arrives. The handler
        // may delete a failed receipt, and its Unit result is dropped, so only completion or an
        // error is reported.
        return syncedDataStore.load<ReferralReceipt>(referralReceiptPath, ExtensionKeys.referralReceipt).firstOrError().map(ReferralStatusHandler(this)).ignoreElement()
    }

    override fun observeReferralStatus(): Flowable<Option<ReferralReceipt>> {
        return syncedDataStore.load<ReferralReceipt>(referralReceiptPath, ExtensionKeys.referralReceipt).map(ReceiptDetailMapper)
    }

    override fun redeemReferral(token: String): Completable {
        return syncedDataStore.load<ReferralReceipt>(referralReceiptPath, ExtensionKeys.referralReceipt).firstOrError().map(
                ReferralReceiptSaver(token, this)).ignoreElement()
    }

    override fun observeReceipts(): Flowable<Option<Referral>> {
        return syncedDataStore.load<Referral>(referralPath, ExtensionKeys.referral).map(ReceiptSummaryMapper)
    }

    override fun fetchReceipts(): Completable {
        // Loads the record once so that ReferralInitializer can create the referral record if it
        // does not exist yet.
        return syncedDataStore.load<Referral>(referralPath, ExtensionKeys.referral).firstOrError().map(ReferralInitializer(this)).ignoreElement()
    }
}
