package app.user

import account.AccountService
import app.flow.RxFlowAdapters
import app.io.CloseableUtils
import app.sync.resources.ResourceConverters
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath

class UserServiceImpl(private val accountService: AccountService, private val syncedDataStore: SyncedDataStore) : UserService {

    /**
     * Built on first use. It throws if the account or its identity is null then, and keeps that
     * path even if the account later changes.
     */
    private val userPath by lazy {
        CollectionPath("users", accountService.account?.identity?.value!!)
    }

    private val tagsPath by lazy {
        userPath.resource("tags")
    }

    override suspend fun isOfferUser(): Boolean {
        // Only the first emission is read.
        val offerUser = CloseableUtils.firstOrNull(
            RxFlowAdapters.asFlow(syncedDataStore.load(tagsPath, ResourceConverters.offerUserConverter))
        )
        // A missing resource or missing data yields false.
        return offerUser?.data?.isOfferUser ?: false
    }
}
