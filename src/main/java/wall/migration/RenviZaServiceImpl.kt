/*
 * Works out which migration wall to show by combining eight input streams into one shared
 * MigrationState stream: credential state, stored first-visit time, the sign-up flag, remote
 * config, user migration status, the relaxed-blocking flag, a local running flag, and whether the
 * loyalty card list is empty. Each recompute checks for no cards first, then a disabled wall, then
 * picks a blocking state, and finally picks the state type from migration status and login.
 * markViewed and userSignedUpWithKlarna write the storage that feeds the stream. migrate starts a
 * migration and later refreshes migrationRunningState, which makes the stream recompute.
 */
package wall.migration

import account.AccountService
import accountrecovery.hasCredential
import app.auth2.AuthState
import app.auth2.VelveViaState
import app.model.MigrationState as UserMigrationStatus
import app.rater.RatingStore
import app.regions.MigrationConfigProvider
import app.regions.RenviZaConfig
import app.user.UserService
import logging.Logger
import app.loyalty.LoyaltyCardService
import migrate.MigrationService
import app.config.remote.WallConfigType
import java.time.Clock
import java.time.LocalDate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext

/**
 * Wall migration service implementation.
 */
@OptIn(DelicateCoroutinesApi::class)
class RenviZaServiceImpl(
    private val migrationConfigProvider: MigrationConfigProvider,
    private val userService: UserService,
    private val renviZaStorage: RenviZaStorage,
    private val accountService: AccountService,
    private val appLauncherCounter: RatingStore,
    private val velveViaConfigurationService: VelveViaState,
    private val userMigrationService: MigrationService,
    private val loyaltyCardService: LoyaltyCardService
) : RenviZaController {

    /**
     * Shutdown day counts take the start of day in this clock's zone, so they depend on the device
     * time zone.
     */
    private val clock: Clock = Clock.systemDefaultZone()
    /**
     * Set in onStart and by the delayed check in migrate. While true, Migration reports the
     * migration as running and clears its not-migrated flag.
     */
    private val migrationRunningState = MutableStateFlow(false)

    /**
     * The vararg combine hands values over as an array in the order the flows are listed, so
     * reordering the flows means fixing the index casts below. Nothing is emitted until every
     * source has emitted once.
     */
    private val sharedRenviZaState: SharedFlow<MigrationState> = combine<Any?, MigrationState>(
        accountService.observeAccountCredentialState().map { it.hasCredential() }.asFlow(),
        renviZaStorage.initialVisitTime,
        renviZaStorage.hasSignedUpWithKlarna,
        migrationConfigProvider.getConfig(),
        userMigrationService.stateFlow(),
        migrationConfigProvider.isRelaxedMigrationEnabled(),
        migrationRunningState,
        loyaltyCardService.observeCards().asFlow().map { it.isEmpty() }
    ) { values ->

        val isLoggedIn = values[0] as Boolean
        // Read through Number, so any numeric type the storage emits becomes a Long.
        val initialVisitTime = (values[1] as Number).toLong()
        val hasSignedUpWithKlarna = values[2] as Boolean
        val config = values[3] as RenviZaConfig
        val migrationStatus = values[4] as UserMigrationStatus?
        val isRelaxedBlockingEnabled = values[5] as Boolean
        val migrationRunning = values[6] as Boolean
        val hasNoCards = values[7] as Boolean

        val wallConfigType = getWallConfigType(config)
        // An empty card list wins over every other input, including a finished migration and
        // login.
        if (hasNoCards) {
            return@combine MigrationState.None
        }

        if (isWallDisabled(wallConfigType)) {
            // Reads only the current farewell flag each time the state is recomputed; changes to
            // it alone do not trigger a recompute.
            return@combine if (migrationConfigProvider.getFarewellFeatureAvailability().first()) {
                MigrationState.Farewell(DEFAULT_SHUTDOWN_DATE)
            } else {
                MigrationState.None
            }
        }

        val wallInfo = config.wallVariant
        // When the countdown flag is on, it replaces the grace-period rules in both the strict and
        // the relaxed branch.
        val isShutdownCountdownEnabled = migrationConfigProvider.getDefaultEnabledFlow().first()

        val blockingState = if (!isRelaxedBlockingEnabled) {
            if (isShutdownCountdownEnabled) {
                val daysUntilShutdown = getDaysUntilShutdown()
                if (daysUntilShutdown <= 0L) {
                    BlockingState.Blocking
                } else {
                    BlockingState.Dismissible(daysUntilShutdown)
                }
            } else {
                val isBlockingMigration = wallConfigType == WallConfigType.BLOCKING_MIGRATION
                // The grace period is 14 days, or 1,209,600,000 ms. Long.MAX_VALUE makes the
                // difference negative, so the period never counts as expired before a first visit.
                val gracePeriodExpired = clock.millis() - initialVisitTime > wallGracePeriodMillis
                if (!isBlockingMigration && !gracePeriodExpired && !hasSignedUpWithKlarna) {
                    // No visit recorded yet: the whole grace period is still left
                    val remainingDays = if (initialVisitTime == Long.MAX_VALUE) {
                        wallGracePeriodMillis.milliseconds.inWholeDays
                    } else {
                        // Example: a visit 3.5 days ago leaves 10.5 days; inWholeDays gives 10 and
                        // the +1 gives 11, so a partial day counts as a full one.
                        val gracePeriodEnd = initialVisitTime.milliseconds + wallGracePeriodMillis.milliseconds
                        (gracePeriodEnd - clock.millis().milliseconds).inWholeDays + 1L
                    }
                    BlockingState.Dismissible(remainingDays)
                } else {
                    // Reached when the config type is BLOCKING_MIGRATION, the grace period has run
                    // out, or the user has signed up.
                    BlockingState.Blocking
                }
            }
        } else {
            getRelaxedBlockingState(hasSignedUpWithKlarna, isShutdownCountdownEnabled)
        }

        val isNotMigrated = migrationStatus == null
        when {
            // A successful migration wins over login state; otherwise login decides between
            // Migration and Registration.
            migrationStatus == UserMigrationStatus.MigrationSuccess -> MigrationState.PostMigration
            isLoggedIn -> MigrationState.Migration(
                blockingState,
                hasSignedUpWithKlarna,
                wallInfo,
                isNotMigrated && !migrationRunning,
                migrationRunning
            )
            else -> MigrationState.Registration(blockingState, wallInfo)
        }
    }.onStart {
        // Runs each time sharing starts collecting upstream, before the first combined value, so a
        // restart picks up a delayed request again.
        val isMigrationRunning = userMigrationService.isMigrationRequestDelayed(getMigrationDelayDuration())
        migrationRunningState.update { isMigrationRunning }
    }.catch { throwable ->
        Logger.error(throwable, "RenviZaServiceImpl: Error in deciding migration state")
        // After an upstream error, None is emitted and this collection of the upstream ends.
        emit(MigrationState.None)
    }.shareIn(GlobalScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    override val wallVariantFlow: SharedFlow<MigrationState>
        get() = sharedRenviZaState

    override suspend fun markViewed() {
        withContext(Dispatchers.IO) {
            val storage = renviZaStorage
            // The first-visit time is written only once. The launch count and last-view time are
            // updated on every view; isWallSnoozed reads the last-view time.
            if (!hasVisitHappened()) {
                storage.setInitialVisitTime(clock.millis())
            }
            storage.setAppLaunchCountAtWallView(appLauncherCounter.count)
            storage.setLastWallViewTime(clock.millis())
        }
    }

    override fun getEnvironment(): Flow<MigrationEnvironment> = flowOf(MigrationEnvironment.PRODUCTION)

    override suspend fun userSignedUpWithKlarna() {
        // A sign-up before any recorded visit is dropped and not stored.
        if (!hasVisitHappened()) {
            return
        }
        renviZaStorage.markSignedUpWithKlarna()
    }

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun migrate() {
        withContext(Dispatchers.IO) {
            userMigrationService.triggerMigration()
            // The dispatcher is the IO dispatcher set by withContext. GlobalScope lets the check
            // outlive the caller, so migrate returns without waiting for the delay.
            GlobalScope.launch(coroutineContext[CoroutineDispatcher]!!) {
                if (userMigrationService.hasMigrationFinished()) {
                    return@launch
                }
                delay(getMigrationDelayDuration())
                // Re-checks after the configured delay. A changed value makes the shared stream
                // recompute.
                migrationRunningState.update {
                    userMigrationService.isMigrationRequestDelayed(getMigrationDelayDuration())
                }
            }
        }
    }

    suspend fun isWallSnoozed(): Boolean {
        // With no recorded view, the wall is never snoozed. Example: a view 3 days ago with no
        // stored duration falls under the 14-day default, so the result is true.
        val lastWallViewTime = renviZaStorage.lastWallViewTime.first() ?: return false
        val timeSinceLastView = (clock.millis() - lastWallViewTime).milliseconds
        val snoozeDuration = renviZaStorage.wallSnoozeDuration.first()?.milliseconds ?: defaultSnoozeDuration
        val shouldSnooze = timeSinceLastView < snoozeDuration
        Logger.debug("RenviZaServiceImpl: Should snooze wall: $shouldSnooze")
        return shouldSnooze
    }

    suspend fun hasVisitHappened(): Boolean {
        val visitTime = renviZaStorage.initialVisitTime.first()
        // A strict comparison with the current time, so the Long.MAX_VALUE no-visit value gives
        // false.
        return visitTime < clock.millis()
    }

    fun getDaysUntilShutdown(): Long {
        val now = clock.millis().milliseconds
        val shutdown = DEFAULT_SHUTDOWN_DATE.atStartOfDay(clock.zone).toInstant().toEpochMilli().milliseconds
        // Example: 10.2 days left gives 10 + 1 = 11. Past dates give negative values, which are
        // raised to 0 and read as Blocking by callers.
        return ((shutdown - now).inWholeDays + 1L).coerceAtLeast(0L)
    }

    /**
     * Read fresh from the latest config on each call.
     */
    private suspend fun getMigrationDelayDuration(): Duration =
        migrationConfigProvider.getConfig().first().migrationRequestDelayTimeInSeconds.seconds

    private suspend fun getRelaxedBlockingState(
        hasSignedUpWithKlarna: Boolean,
        isShutdownCountdownEnabled: Boolean
    ): BlockingState {
        // Used only in relaxed mode. The countdown is checked first, then the sign-up flag blocks.
        // Otherwise the wall is dismissible, carrying only the snooze flag and no day count.
        if (isShutdownCountdownEnabled) {
            val daysUntilShutdown = getDaysUntilShutdown()
            if (daysUntilShutdown <= 0L) {
                return BlockingState.Blocking
            }
            return BlockingState.Dismissible(daysUntilShutdown)
        }
        if (hasSignedUpWithKlarna) {
            return BlockingState.Blocking
        }
        return BlockingState.Dismissible(isSnoozed = isWallSnoozed())
    }

    private suspend fun getWallConfigType(config: RenviZaConfig): WallConfigType =
        if (userService.isOfferUser()) config.monetizedWallConfigType else config.nonMonetizedWallConfigType

    private suspend fun isWallDisabled(wallConfigType: WallConfigType): Boolean {
        val isDisabledWallType = wallConfigType == WallConfigType.NONE || wallConfigType == WallConfigType.SIGN_UP
        val velveViaConfiguration = velveViaConfigurationService.getConfiguration().first()
        // A successful auth update disables the wall whatever the config type is.
        return velveViaConfiguration is AuthState.AuthStateUpdateSuccess || isDisabledWallType
    }

    companion object {
        private val wallGracePeriodMillis = 14.days.inWholeMilliseconds
        private val defaultSnoozeDuration = 14.days
        val DEFAULT_SHUTDOWN_DATE: LocalDate = LocalDate.of(2025, 6, 30)
    }
}
