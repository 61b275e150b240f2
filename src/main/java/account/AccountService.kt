package account

import Bk.s_2
import Lk.G_2
import Pk.h_2
import Pk.p_2
import account.recovery.AccountRecoveryCredentialsState
import account.recovery.MfaPhoneResult
import account.recovery.ProcessState
import account.recovery.RestoreRequest
import app.auth.flow.Failure
import app.auth.flow.GoogleRecoveryRequest
import app.auth.flow.KlarnaRecoveryRequest
import app.auth.flow.Request
import app.auth.flow.Response
import app.auth.flow.Outcome
import app.outcome.ProcessOutcome
import app.outcome.RestoreOutcome
import mfa.model.MfaActionState
import mfa.model.MfaOtpState
import mfa.model.MfaProcessId
import mfa.model.MfaTokenState
import mfa.model.OtpCreationState
import phone.PhoneNumber

/**
 * Interaction with the optional account of the user.
 */
interface AccountService {
    val accountState: Bk.f_2<ProcessState>

    /**
     * Emits false without a backend call if the account has no recovery credentials.
     */
    val isAccountAvailable: s_2<Boolean>

    /**
     * The three token logins need no stored account; the provider token alone is sent.
     */
    fun loginWithFacebookToken(facebookToken: String): s_2<Outcome>

    fun loginWithGoogleToken(googleToken: String): s_2<Outcome>

    fun loginWithKlarnaToken(klarnaToken: String): s_2<Outcome>

    /**
     * Deletes all local app files before a new account is created.
     */
    fun createAccount()

    /**
     * @throws IllegalStateException if there is no account
     */
    @Throws(IllegalStateException::class)
    fun deleteAccount()

    fun restoreToken(processId: String, mfaCode: String?): s_2<RestoreOutcome>

    fun resetRestoreAccount(restoreToken: String?): s_2<MfaPhoneResult>

    fun accountCredentialState(): Bk.f_2<AccountRecoveryCredentialsState>

    fun requestEmailRecoveryChange(email: String, mfaCode: String?): s_2<Request>

    fun confirmRecoveryCredentialsUpdate(mfaToken: String?, processId: String, otp: String): s_2<Response>

    fun registerEmailRecoveryCredential(email: String): s_2<Failure>

    fun updateCredentialsWithGoogle(googleIdToken: String, mfaCode: String?): s_2<GoogleRecoveryRequest>

    fun updateCredentialsWithKlarna(klarnaIdToken: String, mfaCode: String?): s_2<KlarnaRecoveryRequest>

    fun registerGoogleRecoveryCredential(googleToken: String): h_2<*>

    fun registerKlarnaRecoveryCredential(klarnaToken: String): h_2<*>

    /**
     * Requests an MFA one-time password for the current account.
     */
    fun requestRestoreStatus(): s_2<OtpCreationState>

    /**
     * Works without a stored account, unlike most methods here, which throw when none exists.
     */
    fun kickStartProcess(restoreToken: String?): s_2<ProcessOutcome>

    fun confirmRestore(processId: String, mfaCode: String?): h_2<*>

    /**
     * Fetches the MFA phone number and refreshes the locally cached copy, clearing it when the
     * account has none.
     */
    fun mfaPhoneNumber(): p_2<*>

    fun observeMfaPhoneNumber(): G_2<*>

    fun registerMfaPhone(phoneNumber: PhoneNumber?): s_2<MfaProcessId>

    /**
     * On an idle result the number is stored locally in formatted form; other results leave the
     * cache unchanged.
     */
    fun confirmMfaPhone(phoneNumber: PhoneNumber?, processId: String?, mfaCode: String): Pk.f_2<*>

    fun requestMfaPhoneChange(processId: String?, mfaToken: String): s_2<MfaOtpState>

    fun confirmMfaPhoneChange(mfaToken: String, processId: String, mfaCode: String): s_2<MfaActionState>

    fun confirmMfaOtp(processId: String, mfaCode: String): s_2<MfaTokenState>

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
    fun storeRestoreTokenWithAccountResetPrepared(restoreToken: String)

    /**
     * Returns null when no account exists instead of throwing.
     */
    fun getLoginTokenWithRestoreTokenForCurrentAccount(): RestoreRequest?

    fun reportRecoverableErrorForRestoreToken(mfaCode: String)
}
