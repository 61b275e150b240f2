/*
 * Drives an account through setup or recovery as a state machine over AuthStep values.
 * AccountProcess holds a BehaviorSubject of the current step and subscribes StateHandler to it.
 * StateHandler reads the account and restore token from the AccountRepository and starts one
 * CredentialsApi or sync call for the step. The Consumer classes of this package then turn that
 * call's result or error into the next setState. The CredentialsApi extensions at the end map raw
 * HTTP responses to RegisterResult, RecoveryResult and MfaCollection. ShowMfaInput waits for
 * enterMfaCode, and Cancel, Notice and Retry only log, so the process rests there until start or
 * reset.
 */
package account5

import account.repo.AccountRepository
import account5.AccountProcess.AccountStatus
import accountrecovery.Account
import accountrecovery.RecoveryResult
import accountrecovery.RegisterResult
import accountrecovery.RestoreToken
import app.identity.CredentialsApi
import app.sync5.SyncedDataStoreApi
import auth.body.UserCredentials
import dagger.Lazy
import de.belnoza.common.data.AccountId
import de.belnoza.util.logging.isNetworkError
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Single
import mfa.MfaCollection
import java.io.IOException
import java.util.UUID
import accountrecovery.AuthStep
import accountrecovery.AuthStep.ChallengeInput
import accountrecovery.AuthStep.MfaState
import accountrecovery.AuthStep.Setup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * Receives errors of the state subscription, including an exception thrown inside StateHandler;
 * RxJava disposes that subscription at that point.
 */
object StateFeedErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Logger.exception(e, "AccountProcess account process state feed failed")
    }
}

/**
 * Each branch fails fast with an exception if a required account, token or processId is missing;
 * otherwise it starts one call whose Consumer sets the next state.
 */
class StateHandler(
    private val process: AccountProcess
) : (AuthStep) -> Unit {

    override operator fun invoke(state: AuthStep) {
        when (state) {
            // Picks the entry path from the store. A registered account with a token goes to
            // Timeout, and one without a token goes to Start to fetch one. An unregistered account
            // without a token goes to Done to be registered. With no account, a token leads to
            // Verified (restore), and no token leads to Entry (create one).
            ChallengeInput.Review -> {
                val account = process.store.getAccount()
                val status = when {
                    account == null -> AccountStatus.NONE
                    !account.registered -> AccountStatus.LOCAL_ONLY
                    else -> AccountStatus.AVAILABLE
                }
                val hasToken = process.store.getRestoreToken() != null
                when (status) {
                    AccountStatus.AVAILABLE -> {
                        when (hasToken) {
                            false -> process.setState(Setup.Start)
                            true -> process.setState(Setup.Timeout)
                        }
                    }
                    AccountStatus.LOCAL_ONLY -> {
                        when (hasToken) {
                            false -> process.setState(Setup.Done)
                            true -> throw IllegalStateException("makes no sense")
                        }
                    }
                    AccountStatus.NONE -> {
                        when (hasToken) {
                            false -> process.setState(ChallengeInput.Entry)
                            true -> process.setState(MfaState.Verified)
                        }
                    }
                }
            }
            // Reached on first run and after a 409 from register: a fresh random account replaces
            // the stored one and is registered.
            ChallengeInput.Entry -> {
                process.resetChallenge()
                process.setState(Setup.Done)
            }
            // SUCCESS leads to Start, CHALLENGE to Entry with a new id, and FAIL or an error to
            // Retry.
            Setup.Done -> {
                val account = process.store.getAccount() ?: throw IllegalStateException("can't register account at backend that is null")

                process.backend.get()
                    .register(account = account)
                    .subscribe(RegisterResultHandler(process), RegisterErrorHandler(process))
            }
            // The token is fetched with the account's id and secret as Basic credentials; an error
            // ends in Retry, not in a Notice.
            Setup.Start -> {
                val account = process.store.getAccount() ?: throw NullPointerException("can't register account at backend that is null")
                process.backend.get()
                    .fetchRestoreToken(account)
                    .subscribe(RestoreTokenHandler(process), RegisterRetryErrorHandler(process))
            }
            // doOnSuccess saves a restored account before the subscriber sets Resend, because
            // Resend reads the account back from the store.
            MfaState.Verified -> {
                val restoreToken = process.store.getRestoreToken() ?: throw IllegalStateException("cannot restore account without a restore token")
                process.backend.get()
                    .restore(restoreToken)
                    .doOnSuccess(RestoreTokenStoreHandler(process))
                    .subscribe(RestoreResultStateHandler(process), RestoreTokenErrorHandler(process))
            }
            // The processId returned here is what VerifyMfa later needs.
            MfaState.Prompt -> {
                Logger.debug(message = "AccountProcess Mfa needed. Going to request verification sms.")
                val restoreToken = process.store.getRestoreToken() ?: throw IllegalStateException("cannot restore account without a restore token")

                process.backend.get()
                    .requestSms(restoreToken)
                    .subscribe(SmsRequestedHandler(process), SmsRequestErrorHandler(process))
            }
            is MfaState.ShowMfaInput -> Unit
            is MfaState.VerifyMfa -> {
                // The token and the processId come from the SMS request or from startWithId. The
                // result is saved by RestoreResultConsumer itself, since this chain has no
                // doOnSuccess.
                val restoreToken = process.store.getRestoreToken() ?: throw IllegalStateException("cannot restore account without a restore token")
                val processId = process.processId ?: throw IllegalStateException("cannot finish mfa restore without processId")
                process.backend.get()
                    .finishMfaRestore(
                        restoreToken = restoreToken,
                        mfaCode = state.mfaCode,
                        processId = processId
                    )
                    .subscribe(RestoreResultConsumer(process), MfaRestoreErrorHandler(process))
            }
            // Waits for the first round trip that is no longer RUNNING: SUCCESS leads to Cancel,
            // FAILED to Warning. If the stream fails or ends first, firstOrError signals an error,
            // and restoreFailed picks Warning or Alert.
            MfaState.Resend -> {
                Logger.debug(message = "AccountProcess starting initial restore")
                val account = process.store.getAccount() ?: throw NullPointerException("can't register account at backend that is null")
                process.syncPrefs.saveAccount(account.id.value, account.secret)
                process.syncPrefs.syncAndObserve()
                    .map(RoundTripStateMapper)
                    .filter(RunningStateFilter)
                    .firstOrError()
                    .subscribe(RoundTripStateHandler(process), InitialRestoreErrorHandler(process))
            }
            // Handles an account that is already registered and holds a token. It tags crash
            // reports with the id, hands the credentials to sync and moves straight to Cancel, so
            // no sync outcome decides the state here.
            Setup.Timeout -> {
                val account = process.store.getAccount() ?: throw NullPointerException("can't register account at backend that is null")
                FirebaseCrashlytics
                    .getInstance()
                    .setUserId(account.id.value)
                process.syncPrefs.saveAccount(account.id.value, account.secret)
                process.syncPrefs.syncAndObserve()
                process.setState(state = Setup.Cancel)
            }
            Setup.Cancel -> Logger.debug(message = "AccountProcess AccountProcess is all green")
            is AuthStep.Notice -> {
                Logger.error(message = "AccountProcess AccountProcess failed")
            }
            Setup.Retry -> {
                Logger.error("AccountProcess Registration failed ")
            }
        }
    }
}

/**
 * The account's state machine (see [StateHandler]): registers a new local account at the backend,
 * fetches its restore token and hands the credentials to the sync store, or restores an account
 * from a stored restore token, with an SMS code when the account has an MFA phone. It starts with
 * Review when created.
 */
class AccountProcess(
    val store: AccountRepository,
    val backend: Lazy<CredentialsApi>,
    val syncPrefs: SyncedDataStoreApi,
) : AccountProcessHandle {

    /**
     * Used only by the Review branch: NONE means no stored account, LOCAL_ONLY means stored but
     * not registered, AVAILABLE means registered.
     */
    enum class AccountStatus { NONE, LOCAL_ONLY, AVAILABLE }

    /**
     * The id of the SMS verification of a restore, set once the SMS was requested.
     */
    var processId: String? = null

    // serialized: a state set while the last one is handed out follows it on the feed instead of overtaking it
    private val stateSubject = BehaviorSubject.createDefault<AuthStep>(ChallengeInput.Review).toSerialized()

    /**
     * The subject starts with Review, so this subscription runs Review during construction; store
     * and backend must be usable before the constructor returns.
     */
    init {
        // Subscribing to its own subject makes this class a state machine: each state starts the
        // work that picks the next one.
        stateSubject.subscribe(StateHandler(this), StateFeedErrorHandler)
    }

    /**
     * A new subscriber first gets the current step; with LATEST, a slow consumer skips
     * intermediate steps.
     */
    override val stateFeed: io.reactivex.Flowable<AuthStep>
        get() = stateSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * A call made from inside a handler is delivered by the serialized subject after that handler
     * returns.
     */
    fun setState(state: AuthStep) {
        Logger.debug("AccountProcess: next state $state")
        stateSubject.onNext(state)
    }

    /**
     * Creates a new local account (random id and secret, not yet registered) in place of any
     * stored one.
     */
    fun resetChallenge() {
        // registered is false, so a later Review sees LOCAL_ONLY and registers it.
        val account = Account(AccountId(UUID.randomUUID().toString()), UUID.randomUUID().toString(), false)
        store.saveAccount(account)
    }

    /**
     * Any cause ends in Retry, whether a FAIL result or an error from register or the token fetch.
     */
    fun registrationFailed(error: Throwable) {
        Logger.warn(error, "AccountProcess: registration failed")
        setState(Setup.Retry)
    }

    fun restoreFailed(error: Throwable) {
        Logger.warn(error, "AccountProcess: restore failed")
        // A network error, as isNetworkError judges it, gives Warning; any other error gives
        // Alert.
        setState(if (error.isNetworkError()) AuthStep.Notice.Warning else AuthStep.Notice.Alert)
    }

    /**
     * Enters directly at code entry, with an empty masked number because no SMS request ran;
     * VerifyMfa still needs a stored restore token.
     */
    override fun startWithId(processId: String) {
        this.processId = processId
        setState(MfaState.ShowMfaInput(""))
    }

    override fun start() {
        setState(ChallengeInput.Review)
    }

    /**
     * Only processId is cleared; the stored account and token stay, so Review may choose the same
     * path again.
     */
    override fun reset() {
        processId = null
        setState(ChallengeInput.Review)
    }

    override fun enterMfaCode(mfaCode: String) {
        setState(MfaState.VerifyMfa(mfaCode))
    }
}

/** Registers the account's id and secret: 200 done, 409 the id is taken (new account needed). */
fun CredentialsApi.register(account: Account): Single<RegisterResult> =
    registerUser(UserCredentials(account.id.value, account.secret)).map { response ->
        when (response.code()) {
            // Any other status, such as 500, yields FAIL and so Retry; transport errors reach the
            // error consumer instead.
            200, 201, 204 -> RegisterResult.SUCCESS
            409 -> RegisterResult.CHALLENGE
            else -> RegisterResult.FAIL
        }
    }

/**
 * okhttp3.Credentials.basic builds an HTTP Basic Authorization value from id and secret.
 */
fun CredentialsApi.fetchRestoreToken(account: Account): Single<RestoreToken> =
    getRestoreToken(okhttp3.Credentials.basic(account.id.value, account.secret))

/** The account of a restore token: its credentials, or Pending when an SMS code is needed first. */
fun CredentialsApi.restore(restoreToken: RestoreToken): Single<RecoveryResult> =
    getSecurityCredentials(restoreToken.toHeaderValue()).map { response ->
        val credentials = response.body()
        // A 2xx without a body falls through to Failed. A 5xx becomes an IOException so it reaches
        // the error consumer. Other codes, such as 404, give Failed. The restored account is
        // marked registered since it came from the backend.
        when {
            response.isSuccessful && credentials != null ->
                RecoveryResult.Successful(Account(AccountId(credentials.userId), credentials.userSecret, true))
            response.code() == 412 -> RecoveryResult.Pending
            response.code() in 500..599 -> throw IOException("restore: http ${response.code()}")
            else -> RecoveryResult.Failed
        }
    }

/**
 * A non-2xx status or an empty body becomes an IOException carrying the status code.
 */
fun CredentialsApi.requestSms(restoreToken: RestoreToken): Single<MfaCollection> =
    postSecurityCredentialsMfa(restoreToken.toHeaderValue()).map { response ->
        response.body()?.takeIf { response.isSuccessful } ?: throw IOException("mfa sms: http ${response.code()}")
    }

fun CredentialsApi.finishMfaRestore(restoreToken: RestoreToken, mfaCode: String, processId: String): Single<RecoveryResult> =
    getSecurityCredentialsMfa(restoreToken.toHeaderValue(), mfaCode, processId).map { response ->
        val credentials = response.body()
        // Same mapping as restore; Pending here sends the process back to Prompt for a new SMS.
        when {
            response.isSuccessful && credentials != null ->
                RecoveryResult.Successful(Account(AccountId(credentials.userId), credentials.userSecret, true))
            response.code() == 412 -> RecoveryResult.Pending
            response.code() in 500..599 -> throw IOException("mfa restore: http ${response.code()}")
            else -> RecoveryResult.Failed
        }
    }
