/*
 * Answers the offer-user check by loading the user's tags resource from the synced data store and
 * reading the offer flag from the first value emitted.
 */
package app.user

import account.AccountService
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.reactive.asFlow

class UserServiceImpl(private val accountService: AccountService, private val syncedDataStore: SyncedDataStore) : UserService {

    private val userPath by lazy {
        // Resolved on first use, so it throws if no account or id exists at that moment, and it
        // keeps that id for later calls.
        CollectionPath("users", accountService.getAccount()?.id?.value!!)
    }

    private val tagsPath by lazy {
        userPath.resource("tags")
    }

    override suspend fun isOfferUser(): Boolean {
        val offerUser = syncedDataStore.load(tagsPath, SyncResources.USER_TAGS).asFlow().firstOrNull()
        // No emission, no data or a null flag all count as false.
        return offerUser?.data?.offer_interactor ?: false
    }
}
