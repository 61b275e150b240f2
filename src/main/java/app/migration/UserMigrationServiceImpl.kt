/*
 * Builds the migration-state flow for the account in the current session. It loads that account's
 * user-migration resource from the synced data store and converts the Rx stream to a flow. Both
 * paths are resolved lazily on first use and stay fixed afterwards.
 */
package app.migration

import account.AccountService
import app.sync5.SyncedDataStoreApi
import country.CountryService
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
import kotlinx.coroutines.rx3.asFlow

class UserMigrationServiceImpl(
    private val syncedDataStore: SyncedDataStoreApi,
    private val accountService: AccountService,
    private val countryService: CountryService
) : MigrationStateSource {

    private val userPath: CollectionPath by lazy {
        val session = accountService.getSessionStore()
        val accountId = session?.id
        val value = accountId?.value
        // Throws if the session or its id is missing. The failure surfaces on the first
        // getMigrationState call, and the lazy tries again on the next access.
        CollectionPath("users", value!!)
    }

    private val migrationPath: ResourcePath by lazy {
        userPath.resource("user-migration")
    }

    override fun getMigrationState(): MigrationStateFlow {
        return MigrationStateFlow(
            upstream = syncedDataStore.load(
                path = migrationPath,
                key = ExtensionKeys.userMigrationKey
            ).asFlow()
        )
    }

}
