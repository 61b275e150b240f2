package evvivel

import java.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import accountrecovery.AuthStep
import accountrecovery.RecoveryOutcome
import account.AccountService
import accountrecovery.Account
import app.auth2.AuthState
import app.auth2.VelveViaState
import app.identity.CredentialsApi
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import logging.Logger
import app.country.CountryService
import velvevia.entity.VelveViaConfig
import velvevia.storage.VelveViaConfigStorage

/**
 * Default implementation of VelveViaConfigurationService.
 *
 * Coordinates configuration synchronization using the account service,
 * the identity service client, and domain-specific storage interface.
 *
 * Features:
 * - Mutex to ensure only one sync operation at a time
 * - Cache validity check via the cache invalidation strategy
 * - Waits for the account status flow before fetching remote config
 * - Full access to auth flow via accountService.getStatusFlow() and getSessionStore()
 * - Fetches fresh configuration from the identity service when needed
 * - Domain-specific storage abstraction (VelveViaConfigStorage)
 *
 * @property accountService Service for authentication operations (getStatusFlow, getSessionStore)
 * @property identityServiceClient Client for fetching configuration from backend
 * @property countryService for getting the user's country
 * @property cacheInvalidationStrategy Determines whether the cached config is still valid
 * @property storage Domain-specific storage interface for persisting configuration
 */
class VelveViaConfigurationServiceImpl(
    private val accountService: AccountService,
    private val identityServiceClient: CredentialsApi,
    private val countryService: CountryService,
    private val cacheInvalidationStrategy: ConfigCacheValidator,
    private val storage: VelveViaConfigStorage
) : VelveViaConfigurationService, VelveViaState {

    /**
     * The same clock drives the cache check and the configCreated stamp, so both agree on time.
     */
    private val clock: Clock = Clock.systemDefaultZone()
    /**
     * Syncs run in this service's own scope rather than the caller's, so a caller going away does
     * not cancel them.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serialises syncs, so a second call waits and may then find the cache already valid.
     */
    private val mutex = Mutex()

    /**
     * Reactive flow of configuration status.
     */
    override fun getCurrentConfigurationStatus(): ConfigStatusFlow {
        val validFlow = ValidConfigFlow(storage.getState())
        return ConfigStatusFlow(validFlow)
    }

    /**
     * The status as the login state: endpoints while a valid configuration is stored.
     */
    override fun getConfiguration(): Flow<AuthState> = getCurrentConfigurationStatus().map {
        when (it) {
            is VelveViaResult.VelveViaSupported -> AuthState.AuthStateUpdateSuccess(
                it.authorizationEndpoint, it.tokenEndpoint, it.endSessionEndpoint, it.clientId
            )
            VelveViaResult.VelveViaUnsupported -> AuthState.Unavailable
        }
    }

    override val authSettings: Job
        get() = startSync()

    override fun update(): Deferred<Any?> = startSync()

    /**
     * Triggers asynchronous configuration synchronization.
     * Checks cache validity first, then waits for the account status before fetching from remote.
     */
    override fun startSync(): Deferred<Any?> {
        // The Deferred yields true when a config is cached or fetched and false otherwise; a
        // thrown exception surfaces on await.
        return scope.async {
            performSyncOperation {
                syncConfigurationFromRemote()
            }
        }
    }

    /**
     * Check if cached configuration is valid based on cache invalidation strategy.
     */
    private suspend fun isCacheValid(): Boolean {
        // No stored config counts as invalid, which forces a fetch.
        val currentConfig = storage.getState().first() ?: return false
        return cacheInvalidationStrategy.isValidFor(clock, currentConfig)
    }

    private suspend fun performSyncOperation(syncOperation: suspend () -> Any?): Any? {
        return mutex.withLock {
            syncOperation()
        }
    }

    /**
     * Core synchronization logic - fetches fresh config from remote service.
     */
    private suspend fun syncConfigurationFromRemote(): Boolean {

        // A valid cache skips the account wait and the network call entirely.
        if (isCacheValid()) {
            return true
        }

        // configuration cache is (almost) invalid 
        storage.update(null)

        // With the store cleared, the status flows report VelveViaUnsupported until a fetch
        // succeeds. This suspends until the account status emits AuthStep.Setup.Cancel.
        accountService.getStatusFlow()
            .asFlow()
            .first { it is AuthStep.Setup.Cancel }

        // Throws if there is no session store, which fails the Deferred; withLock still releases
        // the mutex.
        val authProviderInstance = checkNotNull(accountService.sessionStore)
        // Without a country the sync gives up and leaves the store empty.
        val countryCode = countryService.getCountry2() ?: return false


        // Perform remote call to fetch configuration from backend
        val result = getKlarnaConfiguration(
            sessionStore = authProviderInstance,
            countryCode = countryCode
        )

        // Only Success refills the store; every other outcome returns false with the store left
        // cleared.
        return when (result) {
            is RecoveryOutcome.Success -> {
                // Map remote configuration to storage entity
                val config = VelveViaConfig(
                    lastSync = clock.millis(),
                    isLoginAvailable = result.configuration.isLoginRegionAvailable,
                    clientId = result.configuration.clientId,
                    authUrl = result.configuration.authUri,
                    tokenUrl = result.configuration.tokenUri,
                    endSessionUrl = result.configuration.endSessionUri,
                    region = result.configuration.countryCode,
                    timeToLiveMillis = TimeUnit.DAYS.toMillis(result.configuration.configRefreshInterval)
                )
                
                // Persist configuration via domain-specific storage interface
                storage.update(config)
                true
            }

            is RecoveryOutcome.Unspecified -> {
                Logger.error("VelveViaAvailabilityService Error determining login availability: " +
                        "${result.message ?: "no message provided"}")
                false
            }

            // With no else branch, a new RecoveryOutcome case will not compile until it is handled
            // here.
            RecoveryOutcome.Unauthorized -> false
            RecoveryOutcome.NetworkError -> false
            RecoveryOutcome.InvalidParameters -> false
        }
    }

    /**
     * Fetches the configuration for the country with the account's basic credentials.
     */
    private suspend fun getKlarnaConfiguration(sessionStore: Account, countryCode: String): RecoveryOutcome {
        val response = try {
            identityServiceClient.getKlarnaConfiguration(
                countryCode,
                Credentials.basic(sessionStore.id.value, sessionStore.secret)
            )
        } catch (e: IOException) {
            return RecoveryOutcome.NetworkError
        }
        val body = response.body()
        return when {
            response.isSuccessful && body != null -> RecoveryOutcome.Success(body)
            response.code() == 401 -> RecoveryOutcome.Unauthorized
            response.code() == 400 -> RecoveryOutcome.InvalidParameters
            else -> RecoveryOutcome.Unspecified(response.message())
        }
    }
}
