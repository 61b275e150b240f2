package app.referral

import Kk.f_2
import Lk.H_2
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
        val analytics: g9.a_2<EventSink>) : ReferralStore {

    val usersPath: CollectionPath by lazy {
        // Resolved once on first use and then cached. The !! throws if no user id is available at
        // that moment, and a later account change never updates the path.
        CollectionPath(collectionId = "users", documentId = accountService.account?.user?.id!!)
    }

    val referralProgramPath: CollectionPath by lazy {
        usersPath.appendSegments(segments = "referral-program")
    }

    val referralPath: ResourcePath by lazy {
        referralProgramPath.resource(resourceId = "referral")
    }

    val referralReceiptPath: ResourcePath by lazy {
        referralProgramPath.resource(resourceId = "referral-receipt")
    }

    /**
     * Receipt reads, saves and deletes all go through this one path.
     */
    val receiptPath: ResourcePath
        get() = referralReceiptPath

    /**
     * This is a read-only view, so unlike the observe methods it never writes.
     */
    override val receipt: H_2<Option<ReferralReceipt>>
        get() = syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT).v(ReferralValueMapper)

    override fun observeReceipt(): f_2<Unit> {
        return f_2(syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT)
                .p()
                .h(ReferralReceiptCleaner(this)))
    }

    override fun observeSavedReceipt(token: String): f_2<Unit> {
        return f_2(syncedDataStore.load(receiptPath, SC_REFERRAL_RECEIPT)
                .p()
                .h(ReferralTokenSaver(token, this)))
    }

    override val referral: H_2<Option<Referral>>
        get() = syncedDataStore.load(referralPath, SC_REFERRAL).v(ReceiptValueMapper)

    /**
     * Writes a placeholder referral whenever the loaded one is missing.
     */
    override fun observeReferral(): f_2<Unit> {
        return f_2(syncedDataStore.load(referralPath, SC_REFERRAL)
                .p()
                .h(ReferralReceiptWriter(this)))
    }

}
