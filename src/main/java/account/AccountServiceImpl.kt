/*
 * Bridges the app to the account backend: most methods read the stored Account, turn it into a
 * Basic auth header, call CredentialsApi and map the HTTP status, sometimes with the body's
 * error_code, into a sealed outcome type. Some results go back into accountStore: the fetched
 * login state, the MFA phone number and, after a finished restore, the account. A restore needs a
 * restore token first, saved by clearAccountAndPrepareRestore or passed to kickStartProcess. The
 * process id that kickStartProcess returns is then completed with the SMS code by restoreToken or
 * confirmRestore. The email login likewise starts with sendOneTimePassword, whose process id login
 * or addEmailAuth needs.
 */
package account

import account5.AccountProcessHandle
import accountrecovery.Account
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.AuthStep
import accountrecovery.Credential2
import accountrecovery.RecoveryError
import accountrecovery.RestoreToken
import accountrecovery.hasCredential
import account.repo.AccountRepository
import accountstate.AccountInitState
import android.content.Context
import app.auth.flow.Failure
import app.auth.flow.Request
import app.auth.flow.Response
import app.auth.flow.Status2
import app.identity.CredentialsApi
import app.outcome.ProcessOutcome
import app.outcome.RefreshOutcome
import app.outcome.RestoreOutcome
import app.util.monad.Option
import auth.body.ConfirmMfaOtpRequestBody
import auth.body.EmailBody
import auth.body.ErrorCodeBody
import auth.body.FacebookTokenBody
import auth.body.GoogleTokenBody
import auth.body.KlarnaTokenBody
import auth.body.MfaPhoneNumberChangeRequestBody
import auth.body.MfaPhoneNumberChangeRequestConfirmBody
import auth.body.MfaPhoneRegistrationBody
import auth.body.OneTimePasswordBody
import auth.body.RecoveryCredentialsEmailChangeRequestBody
import auth.body.RecoveryCredentialsEmailChangeRequestConfirmBody
import auth.body.RecoveryCredentialsGoogleChangeRequestBody
import auth.body.RecoveryCredentialsKlarnaChangeRequestBody
import auth.body.RecoveryCredentialsState
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import dagger.Lazy
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import logging.Logger
import mfa.MfaCode
import mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import mfa.model.MfaActionState
import mfa.model.MfaOtpState
import mfa.model.MfaProcessId
import mfa.model.MfaResult
import mfa.model.MfaTokenState
import mfa.model.OtpCreationState
import okhttp3.Credentials
import java.io.File
import java.io.IOException

/**
 * Methods that need a stored account throw when none exists. The backend (the identity service's
 * [CredentialsApi]) and the account process are obtained through get() on every call.
 */
class AccountServiceImpl(
    val accountStore: AccountRepository,
    val backend: Lazy<CredentialsApi>,
    val mfaStore: Lazy<AccountProcessHandle>,
    val context: Context,
) : AccountService {

    /**
     * Used only by errorCode to read error bodies.
     */
    private val gson = Gson()

    /**
     * Each call wraps the current handle's stateFeed anew, so subscribers of this method share
     * nothing; accountStatus is the shared view.
     */
    override fun getStatusFlow(): Flowable<AuthStep> = Flowable.fromPublisher(mfaStore.get().stateFeed)

    override fun observeAccountStatus(): Flowable<AccountInitState> = accountStatus

    // One view of the process for all: a screen that subscribes late (the restore screen after the launcher) gets
    // the state that the steps before it led to (Restored once a restore is through, not LoggedIn).
    private val accountStatus: Flowable<AccountInitState> by lazy {
        // scan folds every step into a Progress that starts from the empty seed, and skip(1) drops
        // that seed, so the first value comes from a real step. replay(1).autoConnect() subscribes
        // upstream on the first subscriber, stays connected and hands the latest state to each
        // later one. Example: the steps Prompt, VerifyMfa("4711") and Setup.Cancel give
        // AwaitingOtp(null), then VerifyingOtp("4711"), then Available.Restored.
        getStatusFlow()
            .scan(AccountInitStateMapper.Progress(), AccountInitStateMapper::next)
            .skip(1)
            .map { it.state }
            .distinctUntilChanged()
            .replay(1)
            .autoConnect()
    }

    /**
     * Reads the store on every access; nothing is cached here.
     */
    override val sessionStore: Account?
        get() = accountStore.getAccount()

    override fun ensureAccountAvailable() {
        // error() throws IllegalStateException, as the interface declares.
        if (accountStore.getAccount() == null) {
            error("No Belnoza Account Available")
        }
    }

    override val isAccountAvailable: Single<Boolean>
        get() {
            // The missing-account check runs when the property is read, before any subscription,
            // and throws IllegalStateException.
            val state = accountStore.getAccount()
                ?: error("cannot get account state without account")
            // An account not yet registered at the backend has no recovery credentials there, so
            // the backend is never asked.
            if (!state.registered) {
                return Single.just(false)
            }
            // A non-2xx status or an empty body throws inside map. That failure, like a network
            // failure, ends as false through onErrorReturn and leaves the stored state unchanged.
            // Only a parsed body is stored, and only then is true emitted.
            return backend.get().getRecoveryCredentials(auth(state))
                .map { response ->
                    if (!response.isSuccessful) throw IOException("recovery credentials: http ${response.code()}")
                    toCredentialsState(response.body() ?: throw IOException("recovery credentials: empty body"))
                }
                .doOnSuccess { accountStore.setRecoveryState(it) }
                .map { true }
                .onErrorReturn {
                    Logger.debug("AccountService: account recovery credential update failed: $it")
                    false
                }
        }

    override fun loginViaFacebook(facebookToken: String): Single<RefreshOutcome> {
        // Needs no stored account: the provider token alone identifies the user, and
        // toRefreshOutcome maps the answer.
        return backend.get().recoverWithFacebook(FacebookTokenBody(facebookToken)).map(::toRefreshOutcome)
    }

    override fun loginWithGoogle(googleToken: String): Single<RefreshOutcome> {
        return backend.get().recoverWithGoogle(GoogleTokenBody(googleToken)).map(::toRefreshOutcome)
    }

    override fun addFacebookRecoveryCredential(facebookToken: String): Single<OneStepRecoverySetupResult> {
        // Unlike isAccountAvailable, a missing account throws NullPointerException here at call
        // time rather than on subscription.
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register facebook recovery credential at backend without account")
        return backend.get().postFacebookRecoveryCredential(auth(state), FacebookTokenBody(facebookToken)).map { response ->
            // A 409 is split by error_code; any other code than 2xx, 400 and these throws.
            when {
                response.isSuccessful -> OneStepRecoverySetupResult.Success
                response.code() == 400 -> OneStepRecoverySetupResult.BadRequest
                response.code() == 409 -> when (val code = errorCode(response)) {
                    "credential_registered_for_other_user" -> OneStepRecoverySetupResult.RecoveryCredentialsAlreadyClaimed
                    "credential_already_exists_for_user" -> OneStepRecoverySetupResult.RecoveryCredentialsAlreadySetup
                    else -> throw IOException("unexpected response: $code")
                }
                else -> throw IOException("unexpected response code ${response.code()}")
            }
        }
    }

    override fun recoverViaPhoneNumber(phoneNumber: de.belnoza.services.account.dtos.mfa.MfaPhoneNumber): Single<OneStepRecoveryResult> {
        // Sends only the number's phone_number text, without auth, so it works before any account
        // is stored.
        return backend.get().recoverWithPhoneNumber(MfaPhoneRegistrationBody(phoneNumber.phone_number)).map { response ->
            // Any 2xx must carry restore_token; only 404 and 400 map to results, any other code throws.
            when (response.code()) {
                in 200..299 -> OneStepRecoveryResult.Success(
                        response.body()?.restoreToken ?: throw IOException("restore_token missing"))
                404 -> OneStepRecoveryResult.NotFound
                400 -> OneStepRecoveryResult.BadRequest
                else -> throw IOException("unexpected response code: ${response.code()}")
            }
        }
    }

    override fun loginWithKlarna(klarnaToken: String): Single<RefreshOutcome> {
        return backend.get().recoverWithKlarna(KlarnaTokenBody(klarnaToken)).map(::toRefreshOutcome)
    }

    override fun createAccount() {
        // walkBottomUp visits children before their directory, so each directory is already empty
        // when its turn comes, and the data directory itself comes last. A failed delete is only
        // logged as false and the loop goes on.
        val files = File(context.applicationInfo.dataDir).walkBottomUp()
        for (file in files) {
            val value = file.delete()
            Logger.log("AccountService: found file: $file -> $value")
        }
        Logger.log("AccountService: deleted old files for creating a new account")
    }

    override fun deleteAccount() {
        if (accountStore.getAccount() == null) {
            error("No Walletly Account Available")
        }
    }

    /**
     * Finishes the restore with the SMS code: the stored restore token, the process id and the
     * code give the account's credentials, which are stored as a registered account.
     */
    override fun restoreToken(
        processId: String,
        mfaCode: String?,
    ): Single<RestoreOutcome> {
        // Only the stored restore token is used, not the stored account; without a token this
        // throws IllegalStateException at call time.
        val restoreToken = accountStore.getRestoreToken()
            ?: error("cannot restore account without a restore token")
        // A null mfaCode is sent as an empty string.
        return backend.get().getSecurityCredentialsMfa(restoreToken.toHeaderValue(), mfaCode ?: "", processId)
            .map { response ->
                val credentials = response.body()
                when {
                    // Success needs both a 2xx status and a body. The returned user id and secret
                    // replace the stored account, and the outcome carries the restore token's
                    // string form.
                    response.isSuccessful && credentials != null -> {
                        accountStore.saveAccount(Account(de.belnoza.common.data.AccountId(credentials.userId), credentials.userSecret, true))
                        RestoreOutcome.Success(restoreToken.toString())
                    }
                    // A 400 is split by error_code; a missing or unknown code gives Failed.
                    response.code() == 400 -> when (errorCode(response)) {
                        "process_expired" -> RestoreOutcome.Expired
                        "process_id_invalid" -> RestoreOutcome.Cancelled
                        else -> RestoreOutcome.Failed
                    }
                    // Any 5xx is Unavailable; every other case, including a 2xx without body, is
                    // Failed.
                    response.code() in 500..599 -> RestoreOutcome.Unavailable
                    else -> RestoreOutcome.Failed
                }
            }
    }

    /**
     * Resets the account at the backend (its logins and its MFA phone). A null [mfaToken] is sent
     * as an empty token, which the backend answers with "MFA required" when the account has an
     * MFA phone.
     */
    override fun fetchAccountInfo(mfaToken: String?): Single<RecoveryError> {
        // Throws NullPointerException at call time when there is no account.
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't reset non existing account")
        return backend.get().resetPassword(auth(state), mfaToken ?: "")
            .map { response ->
                when (response.code()) {
                    // 200 and 204 give Locked, 412 gives Expired, and 400, 401 or 403 give
                    // Rejected; any other status becomes Error. After map, an IOException from the
                    // call becomes Unavailable and any other error becomes Error with its message,
                    // so the Single emits a value for every failure.
                    200, 204 -> RecoveryError.Locked
                    412 -> RecoveryError.Expired
                    400, 401, 403 -> RecoveryError.Rejected
                    else -> RecoveryError.Error("Unexpected http status code ${response.code()}")
                }
            }
            .onErrorReturn { if (it is IOException) RecoveryError.Unavailable else RecoveryError.Error(it.message) }
    }

    override fun observeAccountCredentialState(): Flowable<AccountRecoveryCredentialsState> {
        // Reading isAccountAvailable here throws at once when there is no account. The reload
        // result is only logged; the stored state drives every emitted value. It is read anew once
        // the reload has stored the fetched state: the store's change listener, registered only
        // after its first read, misses a write that comes before it (a quick answer).
        val reload = isAccountAvailable.toFlowable().startWithItem(false).distinctUntilChanged()
        // switchMap starts a fresh observeRecoveryState subscription for each distinct reload
        // value: first for the startWithItem false, and again only when the reload emits true,
        // because distinctUntilChanged drops a failed reload (false). An empty stored state is
        // shown as an all-null AccountRecoveryCredentialsState.
        return reload.switchMap { reloaded ->
            accountStore.observeRecoveryState().map { it.getOrNull() ?: AccountRecoveryCredentialsState(null, null, null, null, null) }
                .doOnNext { Logger.log("AccountService: accountCredentialState was updated: $reloaded") }
        }
    }

    override fun requestEmailRecoveryChange(
        email: String,
        mfaCode: String?,
    ): Single<Request> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        // A null mfaCode is sent as an empty string.
        return backend.get().putEmailRecoveryCredential(auth(state), mfaCode ?: "", RecoveryCredentialsEmailChangeRequestBody(email))
            .map { response ->
                val processId = response.body()?.processId
                when {
                    // Only a 2xx with a process id starts the OTP step; a 2xx without one passes
                    // all status checks and ends in the last Error.
                    response.isSuccessful && processId != null -> Request.OtpRequested(processId)
                    // A 409 gives Sent only for email_registered_for_other_user and Idle for any
                    // other code; 401 gives Queued and 412 gives Retried.
                    response.code() == 409 -> when (errorCode(response)) {
                        "email_registered_for_other_user" -> Request.Sent
                        else -> Request.Idle
                    }
                    response.code() == 401 -> Request.Queued
                    response.code() == 412 -> Request.Retried
                    response.code() == 400 -> when (val code = errorCode(response)) {
                        "recovery_credential_not_present" -> Request.Completed
                        else -> Request.Error("Unknown error code: \"$code\"")
                    }
                    else -> Request.Error("Unexpected http status code ${response.code()}")
                }
            }
    }

    override fun confirmRecoveryCredentialsUpdate(
        mfaToken: String?,
        processId: String,
        otp: String,
    ): Single<Response> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm recovery credential change for non existing account")
        // A null mfaToken is sent as an empty string, and toChangeResponse maps the answer.
        return backend.get().putEmailRecoveryCredentialProcess(auth(state), mfaToken ?: "", processId, RecoveryCredentialsEmailChangeRequestConfirmBody(otp))
            .map(::toChangeResponse)
    }

    override fun registerEmailRecovery(email: String): Single<MfaProcessId> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register email recovery credenitla at backend without account")
        return backend.get().createEmailRecoveryCredential(auth(state), EmailBody(email))
            .map { response ->
                val processId = response.body()?.processId
                // Any non-2xx status or a missing process id fails the Single with an IOException
                // that names the status and the error_code.
                if (!response.isSuccessful || processId == null) {
                    throw IOException("register email: http ${response.code()} ${errorCode(response)}")
                }
                MfaProcessId(processId)
            }
    }

    override fun requestGoogleRecoveryChange(
        googleIdToken: String,
        mfaCode: String?,
    ): Single<Failure> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        return backend.get().putGoogleRecoveryCredential(auth(state), mfaCode ?: "", RecoveryCredentialsGoogleChangeRequestBody(googleIdToken))
            .map { response ->
                when (response.code()) {
                    // 200 and 204 give Expired, 409 Invalid, 401 Unknown and 412 Locked, and a 400
                    // is split by error_code. After map, an IOException becomes Offline and any
                    // other error becomes Error, so this Single emits a value for every failure.
                    200, 204 -> Failure.Expired
                    409 -> Failure.Invalid
                    401 -> Failure.Unknown
                    412 -> Failure.Locked
                    400 -> when (val code = errorCode(response)) {
                        "bad_credential" -> Failure.Rejected
                        "recovery_credential_not_present" -> Failure.Timeout
                        else -> Failure.Error("Unknown error code: \"$code\"")
                    }
                    else -> Failure.Error("Unexpected http status code ${response.code()}")
                }
            }
            .onErrorReturn { if (it is IOException) Failure.Offline else Failure.Error(it.message) }
    }

    override fun requestKlarnaRecoveryChange(
        klarnaIdToken: String,
        mfaCode: String?,
    ): Single<Response> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        // Uses the same status mapping as the email confirmation, through toChangeResponse.
        return backend.get().putKlarnaRecoveryCredential(auth(state), mfaCode ?: "", RecoveryCredentialsKlarnaChangeRequestBody(klarnaIdToken))
            .map(::toChangeResponse)
    }

    override fun registerGoogleRecovery(googleToken: String): Single<Status2> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register google recovery credenitla at backend without account")
        // After a 2xx (Resumed), refreshOnSuccess fetches the login state again before the status
        // is emitted; other statuses are emitted at once.
        return backend.get().postGoogleRecoveryCredential(auth(state), GoogleTokenBody(googleToken))
            .map(::toRegistrationStatus)
            .flatMap(::refreshOnSuccess)
    }

    override fun registerKlarnaRecovery(klarnaToken: String): Single<Status2> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException(
                "can't register klarna recovery credentials at backend without account",
            )
        return backend.get().postKlarnaRecoveryCredential(auth(state), KlarnaTokenBody(klarnaToken))
            .map(::toRegistrationStatus)
            .flatMap(::refreshOnSuccess)
    }

    override fun requestRestoreStatus(): Single<OtpCreationState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request mfa otp for non existing account")
        return backend.get().postMfaVerification(auth(state))
            .map { response ->
                val body = response.body()
                when {
                    // A 2xx counts only with a process id; a missing masked number becomes an
                    // empty string.
                    response.isSuccessful && body?.processId != null ->
                        OtpCreationState.OtpCreated(body.processId, body.maskedPhoneNumber ?: "")
                    // Without an MFA phone there is no one-time password to send.
                    response.code() == 412 -> OtpCreationState.OtpCreationCompleted
                    else -> OtpCreationState.Error("Unexpected http status code ${response.code()} ${errorCode(response)}")
                }
            }
    }

    /**
     * Works without a stored account: the restore token alone starts the SMS verification of the
     * restore.
     */
    override fun kickStartProcess(restoreToken: String?): Single<ProcessOutcome> {
        // A non-null argument wins over the stored token; with neither, this throws
        // IllegalStateException at call time.
        val token = restoreToken?.let(::RestoreToken) ?: accountStore.getRestoreToken()
            ?: error("cannot restore account without a restore token")
        return backend.get().postSecurityCredentialsMfa(token.toHeaderValue())
            .map { response ->
                val processId = response.body()?.processId
                when {
                    response.isSuccessful && processId != null -> ProcessOutcome.Success(processId)
                    // 412 gives Cancelled; every other failure, including a 2xx without process
                    // id, gives Failed.
                    response.code() == 412 -> ProcessOutcome.Cancelled
                    else -> ProcessOutcome.Failed
                }
            }
    }

    override fun confirmRestore(processId: String, mfaCode: String?): Single<Status2> {
        // Requires a stored account, although restoreToken itself uses only the restore token;
        // without an account this throws NullPointerException.
        accountStore.getAccount()
            ?: throw NullPointerException("can't register email recovery credenitla at backend without account")
        // Success becomes Resumed, Expired becomes Paused, and Failed and Cancelled become
        // Started; every other outcome, such as Unavailable, becomes Stopped.
        return restoreToken(processId, mfaCode).map { outcome ->
            when (outcome) {
                is RestoreOutcome.Success -> Status2.Resumed
                RestoreOutcome.Expired -> Status2.Paused
                RestoreOutcome.Failed, RestoreOutcome.Cancelled -> Status2.Started
                else -> Status2.Stopped
            }
        }
    }

    override fun mfaPhoneNumber(): Single<Boolean> {
        val account = accountStore.getAccount()
            ?: throw NullPointerException("can't get mfa phone number at backend without account")
        return backend.get().getMfaPhoneNumber(auth(account))
            .map { response ->
                when {
                    // Only exactly 200 yields a number and only 404 yields none. Any other status
                    // throws and, through onErrorReturn, ends as false without touching the cache.
                    response.code() == 200 -> Option.Some(response.body() ?: throw NullPointerException("Missing response body!"))
                    response.code() == 404 -> Option.None
                    else -> throw IllegalStateException("Get MFA: unexpected status ${response.code()}")
                }
            }
            // The fetched value is cached before the result is reduced to true; an empty value
            // clears the cache so a number removed on the backend is not kept.
            .doOnSuccess { phoneNumber ->
                val number = phoneNumber.getOrNull()
                if (number == null) {
                    Logger.log("AccountService: user has no mfa phone number -> deleting any previously cached value")
                    accountStore.clearMfaPhoneNumber()
                } else {
                    accountStore.saveRecoveryCredentials(number)
                }
            }
            .map { true }
            .onErrorReturn {
                Logger.debug("AccountService: mfa phone number update failed: $it")
                false
            }
    }

    /**
     * The cached number; subscribing also refreshes the cache from the backend.
     */
    override fun getMfaPhoneNumber(): Flowable<Option<MfaPhoneNumber>> {
        // ignoreElement drops the refresh's boolean, so only cache values reach the subscriber;
        // the refreshed number arrives through observeMfaPhoneNumber once it is stored.
        // mfaPhoneNumber() runs at call time, so a missing account throws NullPointerException
        // here.
        return accountStore.observeMfaPhoneNumber().mergeWith(mfaPhoneNumber().ignoreElement())
    }

    override fun registerMfaPhone(phoneNumber: PhoneNumber?): Single<MfaProcessId> {
        val account = accountStore.getAccount()
            ?: throw NullPointerException("can't register mfa phone number at backend without account")
        // format sends the number in E.164 form, or an empty string for null.
        return backend.get().postMfaPhoneNumber(auth(account), MfaPhoneRegistrationBody(format(phoneNumber)))
            .map { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("register MFA: http ${response.code()} ${errorCode(response)}")
                }
                MfaProcessId(body.processId)
            }
    }

    override fun confirmMfaPhone(
        phoneNumber: PhoneNumber?,
        processId: String?,
        mfaCode: String,
    ): Single<MfaResult> {
        Logger.log("AccountService: Mfa: confirming phone number")
        val state = accountStore.getAccount()
            ?: error("cannot retrieve restore token without an account")
        // A null processId is sent as an empty string.
        return backend.get().putMfaPhoneNumberProcess(auth(state), processId ?: "", MfaCode(mfaCode))
            .map { response ->
                when {
                    response.isSuccessful -> MfaResult.MfaResultIdle
                    // Only a 400 with bad_mfa_code gets the invalid-code message; every other
                    // failure gets the generic one.
                    response.code() == 400 && errorCode(response) == "bad_mfa_code" -> MfaResult.Error(R.string.account_mfa_otp_invalid)
                    else -> MfaResult.Error(R.string.account_mfa_otp_generic_error_message)
                }
            }
            .doOnSuccess { result ->
                if (result is MfaResult.MfaResultIdle) {
                    // The cached number is the one passed to this call, and it is stored only
                    // after the backend accepted the code.
                    accountStore.saveRecoveryCredentials(MfaPhoneNumber(format(phoneNumber)))
                }
            }
    }

    override fun requestMfaPhoneChange(
        phoneNumber: String?,
        mfaToken: String,
    ): Single<MfaOtpState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request mfa phone number change for non existing account")
        // A null phone number is sent as an empty string; mfaToken is passed as given.
        return backend.get().changeMfaPhoneNumber(auth(state), mfaToken, MfaPhoneNumberChangeRequestBody(phoneNumber ?: ""))
            .map { response ->
                val body = response.body()
                when {
                    // 409 gives OtpCancelled and 412 gives OtpExpired; a 2xx without process id
                    // ends in Error.
                    response.isSuccessful && body?.processId != null ->
                        MfaOtpState.OtpRequested(body.processId, body.maskedPhoneNumber ?: "")
                    response.code() == 409 -> MfaOtpState.OtpCancelled
                    response.code() == 412 -> MfaOtpState.OtpExpired
                    else -> MfaOtpState.Error("Unexpected http status code ${response.code()} ${errorCode(response)}")
                }
            }
    }

    override fun confirmMfaPhoneChange(
        mfaToken: String,
        processId: String,
        mfaCode: String,
    ): Single<MfaActionState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm mfa phone number change for non existing account")
        return backend.get().changeMfaPhoneNumberProcess(auth(state), mfaToken, processId, MfaPhoneNumberChangeRequestConfirmBody(mfaCode))
            .map { response ->
                when {
                    response.isSuccessful -> MfaActionState.MfaActionVerified
                    // A 400 is split by error_code: process_expired gives Expired,
                    // mfa_code_invalid gives Started, and any other or missing code gives
                    // Cancelled. A 409 gives Locked.
                    response.code() == 400 -> when (errorCode(response)) {
                        "process_expired" -> MfaActionState.MfaActionExpired
                        "mfa_code_invalid" -> MfaActionState.MfaActionStarted
                        else -> MfaActionState.MfaActionCancelled
                    }
                    response.code() == 409 -> MfaActionState.MfaActionLocked
                    else -> MfaActionState.Error("Unexpected http status code ${response.code()}")
                }
            }
    }

    override fun confirmMfaOtp(
        processId: String,
        mfaCode: String,
    ): Single<MfaTokenState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm mfa otp for non existing account")
        return backend.get().postMfaVerificationConfirm(auth(state), processId, ConfirmMfaOtpRequestBody(mfaCode))
            .map { response ->
                val mfaToken = response.body()?.mfaToken
                when {
                    response.isSuccessful && mfaToken != null -> MfaTokenState.MfaToken(mfaToken)
                    // A 400 other than process_expired carries its error_code, which may be null,
                    // in Error.
                    response.code() == 400 -> when (val code = errorCode(response)) {
                        "process_expired" -> MfaTokenState.MfaTokenExpired
                        else -> MfaTokenState.Error(code)
                    }
                    else -> MfaTokenState.Error("Unexpected http status code ${response.code()}")
                }
            }
    }

    override fun withdrawLoginFlowCurrentlyPrepared() {
        // Only the stored recovery state is reset; the account and the process are left as they
        // are.
        accountStore.resetRecoveryState()
    }

    override fun withdrawAccountProcess() {
        // Resets the process handle obtained through get(); the stored account is untouched.
        mfaStore.get().reset()
    }

    override fun clearAccountAndPrepareRestore(restoreToken: String) {
        val files = File(context.applicationInfo.dataDir).walkBottomUp()
        for (file in files) {
            // Every file except those named restore_token_prefs.xml is deleted. A directory that
            // still holds such a file cannot be removed, so delete returns false for it and the
            // walk goes on.
            val res = if (file.name != "restore_token_prefs.xml") file.delete() else false
            Logger.log("AccountService: found file: $file -> $res")
        }
        // The token is saved only after the wipe, so the wipe cannot remove what is written here.
        val data = RestoreToken(restoreToken)
        accountStore.saveRestoreToken(data)
        Logger.log("AccountService: delete old files and prepared restore token")
    }

    override fun getAccount(): Account? = accountStore.getAccount()

    override fun verifyOtp(mfaCode: String) {
        mfaStore.get().enterMfaCode(mfaCode)
    }

    /**
     * Restarts a restore that ended in a failure; a running one is left alone, so no second SMS
     * is requested.
     */
    override fun restoreAccount() {
        // blockingFirst blocks the calling thread until the process feed emits its first value.
        val current = getStatusFlow().blockingFirst()
        // Only a Notice step counts as a failed restore; any other step leaves the process
        // running.
        if (current is AuthStep.Notice) {
            mfaStore.get().start()
        }
    }

    override fun isLoggedIn(): Boolean {
        val account = accountStore.getAccount() ?: return false
        // Both conditions are needed: a registered account with no stored login, or with an empty
        // stored state, gives false. blockingFirst blocks until the store emits.
        return account.registered &&
            accountStore.observeRecoveryState().blockingFirst().getOrNull()?.hasCredential() == true
    }

    override fun sendOneTimePassword(email: String): Single<String> {
        val api = backend.get()
        val account = accountStore.getAccount()
        // A logged-in account adds the email as a login, others look up the email's account.
        val request = if (account != null && isLoggedIn()) {
            api.createEmailRecoveryCredential(auth(account), EmailBody(email))
        } else {
            api.recoverWithEmail(EmailBody(email))
        }
        return request.map { response ->
            val processId = response.body()?.processId
            // A non-2xx status or a missing process id throws IOException with the status and the
            // error_code.
            if (!response.isSuccessful || processId == null) {
                throw IOException("email one-time password: http ${response.code()} ${errorCode(response)}")
            }
            processId
        }
    }

    override fun login(email: String, otp: String, processId: String): Single<String> {
        // Needs no stored account: the process id and the OTP identify the request. A non-2xx
        // status or a missing restore token fails with IOException.
        return backend.get().recoverWithEmailProcess(processId, OneTimePasswordBody(otp))
            .map { response ->
                val restoreToken = response.body()?.restoreToken
                if (!response.isSuccessful || restoreToken == null) {
                    throw IOException("email login: http ${response.code()} ${errorCode(response)}")
                }
                restoreToken
            }
    }

    override fun addEmailAuth(email: String, otp: String, processId: String): Completable {
        val account = accountStore.getAccount()
            ?: throw NullPointerException("can't register email recovery credenitla at backend without account")
        // On success the login state is fetched again through isAccountAvailable. ignoreElement
        // drops its boolean, and that refresh turns its own errors into false, so a failed refresh
        // still lets the Completable complete.
        return backend.get().postEmailRecoveryCredentialProcess(auth(account), processId, OneTimePasswordBody(otp))
            .flatMap { response ->
                if (!response.isSuccessful) {
                    throw IOException("add email login: http ${response.code()} ${errorCode(response)}")
                }
                isAccountAvailable
            }
            .ignoreElement()
    }

    /**
     * Builds a Basic auth header value from the account id and secret with OkHttp's
     * Credentials.basic.
     */
    private fun auth(account: Account): String = Credentials.basic(account.id.value, account.secret)

    /** The error_code of an error response body, or null. */
    private fun errorCode(response: retrofit2.Response<*>): String? {
        // A missing error body gives null, and so does malformed JSON, which makes Gson throw a
        // RuntimeException.
        val body = response.errorBody()?.string() ?: return null
        return try {
            gson.fromJson(body, ErrorCodeBody::class.java)?.errorCode
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun format(phoneNumber: PhoneNumber?): String {
        // A null number becomes an empty string; otherwise the number is in E.164 form, e.g. +49
        // 30 123456 becomes "+4930123456".
        if (phoneNumber == null) return ""
        return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    }

    /**
     * Each credential absent from the body stays null in the stored state.
     */
    private fun toCredentialsState(state: RecoveryCredentialsState): AccountRecoveryCredentialsState =
        AccountRecoveryCredentialsState(
            email = state.email?.let { Credential2.Email(it.name) },
            google = state.google?.let { Credential2.Google(it.name, it.email) },
            klarna = state.klarna?.let { Credential2.Klarna(it.email) },
            facebook = state.facebook?.let { Credential2.Facebook(it.name) },
            phoneNumber = state.phone?.let { Credential2.PhoneNumber(it.name) },
        )

    /** A provider login: 2xx gives the restore token, 404 no account has this login, 400 a bad token. */
    private fun toRefreshOutcome(response: retrofit2.Response<auth.body.RestoreTokenBody>): RefreshOutcome {
        val restoreToken = response.body()?.restoreToken
        // A 2xx without restore token is not a success; it ends in Unexpected with its status
        // code.
        return when {
            response.isSuccessful && restoreToken != null -> RefreshOutcome.Success(restoreToken)
            response.code() == 404 -> RefreshOutcome.Cancelled
            response.code() == 400 -> RefreshOutcome.Idle
            else -> RefreshOutcome.Unexpected(response.code())
        }
    }

    /** Adding a provider login: done, already set up, claimed by another account, or a bad token. */
    private fun toRegistrationStatus(response: retrofit2.Response<Void>): Status2 {
        return when {
            response.isSuccessful -> Status2.Resumed
            // A 409 is split by error_code, and an unknown code throws; any status other than 2xx,
            // 409 and 400 throws IOException.
            response.code() == 409 -> when (val code = errorCode(response)) {
                "credential_already_exists_for_user" -> Status2.Paused
                "credential_registered_for_other_user" -> Status2.Stopped
                else -> throw IOException("unexpected response: $code")
            }
            response.code() == 400 -> Status2.Started
            else -> throw IOException("unexpected response code ${response.code()}")
        }
    }

    /** After a new login was added, the stored credential state is fetched again. */
    private fun refreshOnSuccess(status: Status2): Single<Status2> =
        if (status == Status2.Resumed) isAccountAvailable.map { status } else Single.just(status)

    /** Changing the login (Klarna, email confirmation): Rejected is the success case. */
    private fun toChangeResponse(response: retrofit2.Response<Void>): Response {
        // 200 and 204 give Rejected, 409 Pending, 401 Accepted and 412 Closed. A 400 is split by
        // error_code, and a missing or unknown code gives Error.
        return when (response.code()) {
            200, 204 -> Response.Rejected
            409 -> Response.Pending
            401 -> Response.Accepted
            412 -> Response.Closed
            400 -> when (val code = errorCode(response)) {
                "bad_credential", "otp_invalid" -> Response.Declined
                "recovery_credential_not_present" -> Response.Empty
                "process_expired", "process_id_invalid" -> Response.Ok
                else -> Response.Error("Unknown error code: \"$code\"")
            }
            else -> Response.Error("Unexpected http status code ${response.code()}")
        }
    }

    /**
     * The launcher's and the restore screen's view of the account process: set-up steps are
     * Initializing; "all green" is Available (Restored after a restore); a failed registration or
     * sync keeps the local account usable (LoggedIn). During a restore the SMS steps are
     * Restoring, and a failure waits for a retry (NetworkError) or another code (InvalidOtp).
     */
    object AccountInitStateMapper {
        /**
         * restoring becomes true at the first MFA step and stays so until the step that restarts
         * the process resets the whole Progress. lastCode keeps the last code entered, so later
         * steps can show it.
         */
        data class Progress(
            val restoring: Boolean = false,
            val lastCode: String? = null,
            val state: AccountInitState = AccountInitState.Initializing,
        )

        /**
         * Each step derives the next Progress from the previous one, so the state depends on the
         * order of steps: Notice.Info gives InvalidOtp during a restore but LoggedIn otherwise.
         */
        fun next(progress: Progress, step: AuthStep): Progress = when (step) {
            is AuthStep.MfaState.VerifyMfa ->
                progress.copy(restoring = true, lastCode = step.mfaCode, state = AccountInitState.Restoring.VerifyingOtp(step.mfaCode))
            is AuthStep.MfaState.ShowMfaInput, AuthStep.MfaState.Prompt ->
                progress.copy(restoring = true, state = AccountInitState.Restoring.AwaitingOtp(progress.lastCode))
            /**
             * Verified and Resend reuse the last entered code, or an empty string when no code was
             * entered yet.
             */
            AuthStep.MfaState.Verified, AuthStep.MfaState.Resend ->
                progress.copy(restoring = true, state = AccountInitState.Restoring.VerifyingOtp(progress.lastCode ?: ""))
            /**
             * The finishing step tells the two successes apart only by the restoring flag.
             */
            AuthStep.Setup.Cancel ->
                progress.copy(state = if (progress.restoring) AccountInitState.Available.Restored else AccountInitState.Available.LoggedIn)
            /**
             * Retry and the restart step come before the catch-all is-branch below, so they are
             * matched first; every other Setup or ChallengeInput step goes back to Initializing.
             */
            AuthStep.Setup.Retry -> progress.copy(state = AccountInitState.Available.LoggedIn)
            is AuthStep.Notice -> progress.copy(
                state = when {
                    !progress.restoring -> AccountInitState.Available.LoggedIn
                    // During a restore only Notice.Info means a wrong code; every other notice is
                    // treated as a network failure to be retried.
                    step == AuthStep.Notice.Info -> AccountInitState.RestoreRequired.InvalidOtp
                    else -> AccountInitState.RestoreRequired.NetworkError
                }
            )
            // the process starts over (after a login, a logout or a new restore token)
            AuthStep.ChallengeInput.Review -> Progress()
            is AuthStep.Setup, is AuthStep.ChallengeInput -> progress.copy(state = AccountInitState.Initializing)
        }
    }
}
