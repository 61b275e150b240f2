package migrate

import app.model.MigrationState
import account.AccountService
import accountstate.AccountInitState
import app.model.CountryCode.CountryCodeFactory
import app.country.CountryService
import app.extensions.parseStoredTime
import app.extensions.toStoredTime
import app.sync.resources.SyncResources
import app.model.MigrationState.InitialMigrationState
import app.model.MigrationState.MigrationSuccess
import app.model.MigrationState.OtherMigrationState
import app.model.UserMigration
import app.klarna.storage.SwitchFlow
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import java.time.OffsetDateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.runBlocking
import app.logging.Logger2
import sync.SyncedData

/**
 * Implements MigrationService by keeping one migration record per signed-in user in the synced
 * data store, under a resource path built from the account id.
 */
internal class UserMigrationServiceImpl(
    internal val syncedDataStore: SyncedDataStore,
    private val accountService: AccountService,
    private val countryService: CountryService
) : MigrationService {

    /**
     * Each account status becomes true only for Available, and repeats are dropped, so a path is
     * built once per change in availability; otherwise null is emitted. A replay of 1 lets every
     * first() call get the latest value, and the upstream stays active for 5000 ms after the last
     * subscriber leaves.
     */
    private val migrationFlow = accountService
        .observeAccountStatus()
        .asFlow()
        .map({ it is AccountInitState.Available })
        .distinctUntilChanged()
        .map({ if (it) createPath() else null })
        .flowOn(Dispatchers.IO)
        .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5000), 1)

    /**
     * Builds users/{accountId}/user-migration and returns null when there is no account or id, so
     * callers act as if no migration record exists.
     */
    private fun createPath(): ResourcePath? {
        val userId = accountService.getAccount()?.id?.value
        if (userId != null) {
            return CollectionPath("users", userId).resource("user-migration")
        }

        Logger2.info("UserMigrationServiceImpl: Unable to create collection path, account id is not available")
        return null
    }

    /**
     * start only writes the initial migration record, through triggerMigration.
     */
    override fun start() = triggerMigration()

    /**
     * Only the signed-in user's migration is known, so any other user id gives false.
     */
    override suspend fun isMigrated(userId: Long): Boolean =
        accountService.getAccount()?.id?.value == userId.toString() && hasMigrationFinished()

    /**
     * True once this user's data has moved, so widgets and notifications stop showing it.
     */
    override suspend fun needsMigration(): Boolean = hasMigrationFinished()

    override fun triggerMigration() {
        // Without a stored country there is nothing to write, so the method returns before reading
        // the path flow.
        val countryCode = countryService.getCountry2()?.let { CountryCodeFactory.fromCode(it) } ?: return
        // Blocks the calling thread until the shared flow emits or replays a path.
        val migrationPath = runBlocking { migrationFlow.first() }

        if (migrationPath != null) {
            // The start time is stored so isMigrationRequestDelayed can later compare it with a
            // threshold.
            val migrationStartedDate = toStoredTime(OffsetDateTime.now())

            Logger2.info("UserMigrationServiceImpl: Migration was triggered at ${migrationStartedDate.value} in UTC")

            // A new record always starts in InitialMigrationState with no completion date; the
            // last argument, an empty map, is passed by position.
            val userMigration = UserMigration(
                country = countryCode,
                migrationCompletedDate = null,
                migrationStartedDate = migrationStartedDate,
                migrationState = InitialMigrationState,
                emptyMap()
            )

            val syncedData = SyncedData(migrationPath, userMigration)

            // Each call builds a fresh initial record for this path, even if one was saved before.
            syncedDataStore.save(syncedData, SyncResources.USER_MIGRATION)
        }
    }

    /**
     * Each new path from migrationFlow restarts the inner transform, so the state is read for the
     * current account's path.
     */
    override fun stateFlow(): Flow<MigrationState?> = SwitchFlow(
        migrationFlow.transformLatest(MigrationStateFlatMapLatest(this)),
        1
    )

    override suspend fun isMigrationRequestDelayed(delayedThreshold: Duration): Boolean {
        // No path means no record, so the request counts as not delayed.
        val migrationPath = migrationFlow.first() ?: return false

        val flow = syncedDataStore.load(migrationPath, SyncResources.USER_MIGRATION).asFlow()

        // Only the first value derived from the loaded record is returned.
        return IsMigrationRequestDelayedFlow(flow, delayedThreshold).first()
    }

    /**
     * A missing path gives false, the same as a record that has not reached MigrationSuccess.
     */
    override suspend fun hasMigrationFinished(): Boolean {
        val migrationPath = migrationFlow.first() ?: return false

        val flow = syncedDataStore.load(migrationPath, SyncResources.USER_MIGRATION).asFlow()

        return HasMigrationFinishedFlow(flow).first()
    }

    /**
     * For each loaded record, emits whether the migration has stayed in its initial state for
     * longer than the given duration.
     */
    private class IsMigrationRequestDelayedFlow(
        private val source: Flow<SyncedData<UserMigration?>>,
        private val duration: Duration
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source
                .map {
                    val userMigration = it.data

                    // A completion date ends the check whatever the state is.
                    if (userMigration?.migrationCompletedDate != null) {
                        false
                    } else {
                        val currentDate = OffsetDateTime.now()

                        // A null record does not equal InitialMigrationState, so a missing record
                        // is never reported as delayed.
                        val isMigrationStillInitial =
                            userMigration?.migrationState == InitialMigrationState
                        // Example: with a duration of 3600 seconds and the time now 12:00, a start
                        // time of 10:30 is before 11:00, so this is true. A missing start date or
                        // a null parse result gives false through the == true check.
                        val isLongTimeInitial =
                            userMigration?.migrationStartedDate?.parseStoredTime()
                                ?.isBefore(
                                    currentDate.minusSeconds(
                                        duration.toLong(
                                            DurationUnit.SECONDS
                                        )
                                    )
                                ) == true

                        (isMigrationStillInitial && isLongTimeInitial).also { result ->
                            if (result) {
                                // The error is logged only when both conditions hold, and the
                                // Boolean is still emitted.
                                Logger2.error(
                                    IllegalStateException("Migration request was delayed"),
                                    "UserMigrationServiceImpl: Migration request was delayed"
                                )
                            }
                        }
                    }
                }
                .collect(collector)
        }
    }

    /**
     * For each loaded record, emits true only when its state is MigrationSuccess.
     */
    private class HasMigrationFinishedFlow(
        private val source: Flow<SyncedData<UserMigration?>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source
                .map {
                    val userMigration = it.data
                    // This when has no else branch, so the compiler requires every MigrationState
                    // case, and null, to be listed.
                    when (userMigration?.migrationState) {
                        MigrationSuccess -> true
                        InitialMigrationState, is OtherMigrationState, null -> false
                    }
                }
                .collect(collector)
        }

    }

}
