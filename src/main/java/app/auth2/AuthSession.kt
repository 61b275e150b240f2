/*
 * Exposes the stored login configuration as a status flow and hands out OpenID auth settings as an
 * async job started in a coroutine scope on the IO dispatcher that the session owns. The load is
 * built from two continuations, with the sync step wrapping the configuration step. A staleness
 * check reads the first stored state and asks the cache validator about it, using the system-zone
 * clock.
 */
package app.auth2

import account.AccountService
import account.recovery.AccountRecoveryGateway
import app.cardtype.Closeables
import app.cardtype.CoroutineBuilders
import app.cardtype.CoroutineDispatchers
import app.cardtype.Function2
import app.country.CountryService
import app.dorlenix.CacheValidator
import app.io.CloseableUtils
import app.login.storage.LoginConfigStorage
import java.time.Clock
import kotlinx.coroutines.sync.Mutex

class AuthSession(
    private val accountService: AccountService,
    private val identityServiceClient: AccountRecoveryGateway,
    private val countryService: CountryService,
    private val cacheInvalidationStrategy: CacheValidator,
    private val storage: LoginConfigStorage,
) : LoginConfigState {
    private val clock = Clock.systemDefaultZone()
    private val scope = Closeables.createScope(CoroutineDispatchers.io)
    private val lock = Mutex()

    /**
     * Wraps storage.getState() anew on every read, so each access yields a fresh flow object.
     */
    override val configuration: ConfigurationStatusFlow
        get() = ConfigurationStatusFlow(storage.getState())

    // starts a new load in the session scope on every access
    override val authSettings: Function2<OpenIdAuthConfig>
        get() {
            val loadConfiguration = ConfigurationSyncContinuation(this, null)
            return CoroutineBuilders.async(
                scope,
                block = SyncOperationContinuation(this, loadConfiguration, null)
            )
        }

    private suspend fun refreshIfStale(): Boolean {
        // Without any stored state the result is false and the validator is not consulted;
        // otherwise it is whatever isValid reports for the first stored state.
        val current = CloseableUtils.firstOrNull(storage.getState()) ?: return false
        return cacheInvalidationStrategy.isValid(clock, current)
    }
}
