package account

import accountrecovery.Account
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.AuthStep
import accountrecovery.RecoveryError
import accountstate.AccountInitState
import app.auth.flow.Failure
import app.auth.flow.Request
import app.auth.flow.Response
import app.auth.flow.Status2
import app.outcome.ProcessOutcome
import app.outcome.RefreshOutcome
import app.outcome.RestoreOutcome
import app.util.monad.Option
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import mfa.model.MfaActionState
import mfa.model.MfaOtpState
import mfa.model.MfaProcessId
import mfa.model.MfaResult
import mfa.model.MfaTokenState
import mfa.model.OtpCreationState

/**
 * Interaction with the optional account of the user.
 */
interface AccountService {
    /**
     * The steps of the account process (registration at the backend, restore with MFA).
     */
    fun getStatusFlow(): Flowable<AuthStep>

    /**
     * The account process as the launcher sees it: still initializing, available, or to be
     * restored first.
     */
    fun observeAccountStatus(): Flowable<AccountInitState>

    /**
     * The stored account (the same one [getAccount] returns), or null when none exists.
     */
    val sessionStore: Account?

    /**
     * @throws IllegalStateException if there is no account
     */
    @Throws(IllegalStateException::class)
    fun ensureAccountAvailable()

    /**
     * Emits false without a backend call if the account has no recovery credentials.
     */
    val isAccountAvailable: Single<Boolean>

    /**
     * The three token logins need no stored account; the provider token alone is sent.
     */
    fun loginViaFacebook(facebookToken: String): Single<RefreshOutcome>

    fun loginWithGoogle(googleToken: String): Single<RefreshOutcome>

    fun loginWithKlarna(klarnaToken: String): Single<RefreshOutcome>

    fun addFacebookRecoveryCredential(facebookToken: String): Single<OneStepRecoverySetupResult>

    fun recoverViaPhoneNumber(phoneNumber: de.belnoza.services.account.dtos.mfa.MfaPhoneNumber): Single<OneStepRecoveryResult>

    /**
     * Deletes all local app files before a new account is created.
     */
    fun createAccount()

    /**
     * @throws IllegalStateException if there is no account
     */
    @Throws(IllegalStateException::class)
    fun deleteAccount()

    fun restoreToken(processId: String, mfaCode: String?): Single<RestoreOutcome>

    fun fetchAccountInfo(mfaToken: String?): Single<RecoveryError>

    fun observeAccountCredentialState(): Flowable<AccountRecoveryCredentialsState>

    fun requestEmailRecoveryChange(email: String, mfaCode: String?): Single<Request>

    fun confirmRecoveryCredentialsUpdate(mfaToken: String?, processId: String, otp: String): Single<Response>

    fun registerEmailRecovery(email: String): Single<MfaProcessId>

    fun requestGoogleRecoveryChange(googleIdToken: String, mfaCode: String?): Single<Failure>

    fun requestKlarnaRecoveryChange(klarnaIdToken: String, mfaCode: String?): Single<Response>

    fun registerGoogleRecovery(googleToken: String): Single<Status2>

    fun registerKlarnaRecovery(klarnaToken: String): Single<Status2>

    /**
     * Requests an MFA one-time password for the current account.
     */
    fun requestRestoreStatus(): Single<OtpCreationState>

    /**
     * Works without a stored account, unlike most methods here, which throw when none exists.
     */
    fun kickStartProcess(restoreToken: String?): Single<ProcessOutcome>

    fun confirmRestore(processId: String, mfaCode: String?): Single<Status2>

    /**
     * Fetches the MFA phone number and refreshes the locally cached copy, clearing it when the
     * account has none.
     */
    fun mfaPhoneNumber(): Single<Boolean>

    fun getMfaPhoneNumber(): Flowable<Option<MfaPhoneNumber>>

    fun registerMfaPhone(phoneNumber: PhoneNumber?): Single<MfaProcessId>

    /**
     * On an idle result the number is stored locally in formatted form; other results leave the
     * cache unchanged.
     */
    fun confirmMfaPhone(phoneNumber: PhoneNumber?, processId: String?, mfaCode: String): Single<MfaResult>

    fun requestMfaPhoneChange(phoneNumber: String?, mfaToken: String): Single<MfaOtpState>

    fun confirmMfaPhoneChange(mfaToken: String, processId: String, mfaCode: String): Single<MfaActionState>

    fun confirmMfaOtp(processId: String, mfaCode: String): Single<MfaTokenState>

    /**
     * Clears only the stored recovery state; the account itself is kept.
     */
    fun withdrawLoginFlowCurrentlyPrepared()

    /**
     * Resets the account process store, not the account store.
     */
    fun withdrawAccountProcess()

    /**
     * Deletes all local app files except the restore token preferences and stores [restoreToken].
     */
    fun clearAccountAndPrepareRestore(restoreToken: String)

    /**
     * Returns null when no account exists instead of throwing.
     */
    fun getAccount(): Account?

    /**
     * Hands the SMS code the user entered to the restore waiting for it.
     */
    fun verifyOtp(mfaCode: String)

    /**
     * Retries a restore that failed (see [observeAccountStatus]).
     */
    fun restoreAccount()

    /**
     * True when the account is registered at the backend and has at least one login (recovery
     * credential).
     */
    fun isLoggedIn(): Boolean

    /**
     * Sends a one-time password to [email] and emits the id of the started process. A logged-in
     * account gets the email added as a login; otherwise the email's account is to be restored.
     */
    fun sendOneTimePassword(email: String): Single<String>

    /**
     * Completes the email login started by [sendOneTimePassword] and emits the restore token of the
     * email's account, which is to replace the current account (see [clearAccountAndPrepareRestore]).
     */
    fun login(email: String, otp: String, processId: String): Single<String>

    /**
     * Completes adding [email] as a login of the current account, started by
     * [sendOneTimePassword].
     */
    fun addEmailAuth(email: String, otp: String, processId: String): Completable
}
