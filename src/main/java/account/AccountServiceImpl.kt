package account

import Bk.s_2
import Fk.b_2
import Fk.n_2
import Lk.G_2
import Pk.h_2
import Pk.p_2
import account.recovery.AccountRecoveryGateway
import account.dto.EmailBody
import account.dto.FacebookTokenBody
import account.dto.GoogleTokenBody
import account.dto.KlarnaTokenBody
import account.process.AccountProcessContract
import account.recovery.AccountRecoveryCredentialsState
import account.recovery.MfaPhoneResult
import account.recovery.ProcessState
import account.recovery.RestoreRequest
import account.recovery.RestoreToken
import android.content.Context
import app.account2.AccountStore
import app.auth.flow.Failure
import app.auth.flow.GoogleRecoveryRequest
import app.auth.flow.KlarnaRecoveryRequest
import app.auth.flow.Request
import app.auth.flow.Response
import app.auth.flow.Outcome
import app.outcome.ProcessOutcome
import app.outcome.RestoreOutcome
import g9.a_2
import handlers.RecoveryResultHandler
import linking.RestoreLinkHandler
import logging.Logger
import mappers.RecoveryResultMapper
import mfa.model.MfaActionState
import mfa.model.MfaOtpState
import mfa.model.MfaPhoneNumber
import mfa.model.MfaProcessId
import mfa.model.MfaTokenState
import mfa.model.OtpCreationState
import monads.Optional
import phone.PhoneNumber
import java.io.File

/**
 * Methods that need a stored account throw when none exists. The backend and the process store are
 * obtained through get() on every call.
 */
class AccountServiceImpl(
    val accountStore: AccountStore,
    val backend: a_2<AccountRecoveryGateway>,
    val mfaStore: a_2<AccountProcessContract>,
    val context: Context,
) : AccountService {
    override val accountState: Bk.f_2<ProcessState>
        get() = mfaStore.get().stateFeed

    override val isAccountAvailable: s_2<Boolean>
        get() {
            // Throws instead of emitting when there is no account, so callers must ensure one
            // exists.
            val state = accountStore.getAccount()
                ?: error("cannot get account state without account")
            // Without recovery credentials the backend is never asked.
            if (!state.hasRecoveryCredentials) {
                return s_2.g(false)
            }
            val restoreAccount = backend.get().observeRestoreAccount(state)
            // Each fetched credential state is written to the store before being mapped to true.
            val cacheState = Fk.f_2<AccountRecoveryCredentialsState> { accountStore.setRecoveryState(it) }
            val mapped = Pk.f_2(restoreAccount, cacheState).h(AlwaysTrueMapper.INSTANCE)
            return p_2(mapped, AccountStateFallback())
        }

    override fun loginWithFacebookToken(facebookToken: String): s_2<Outcome> {
        return backend.get().recoverFacebookRequest(FacebookTokenBody(facebookToken))
    }

    override fun loginWithGoogleToken(googleToken: String): s_2<Outcome> {
        return backend.get().recoverGoogleRequest(GoogleTokenBody(googleToken))
    }

    override fun loginWithKlarnaToken(klarnaToken: String): s_2<Outcome> {
        return backend.get().loginWithKlarna(KlarnaTokenBody(klarnaToken))
    }

    override fun createAccount() {
        // Walks bottom-up so a directory's files are deleted before the directory itself, which
        // would fail to delete while non-empty. Failures are only logged, never thrown.
        val files = File(context.applicationInfo.dataDir).walkBottomUp()
        for (file in files) {
            val value = file.delete()
            Logger.log("AccountService: found file: $file -> $value")
        }
        Logger.log("AccountService: deleted old files for creating a new account")
    }

    /**
     * error() throws IllegalStateException, matching the interface contract.
     */
    override fun deleteAccount() {
        if (accountStore.getAccount() == null) {
            error("No Walletly Account Available")
        }
    }

    override fun restoreToken(
        processId: String,
        mfaCode: String?,
    ): s_2<RestoreOutcome> {
        return backend.get().confirmRestoreToken(processId, mfaCode)
    }

    /**
     * A null restoreToken is passed to the backend unchanged.
     */
    override fun resetRestoreAccount(restoreToken: String?): s_2<MfaPhoneResult> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't reset non existing account")
        return backend.get().resetRestoreAccount(state, restoreToken)
    }

    override fun accountCredentialState(): Bk.f_2<AccountRecoveryCredentialsState> {
        // Reading isAccountAvailable here throws at once when there is no account. The reload
        // result is only logged by the combiner; the stored state drives every emitted value.
        val reload = isAccountAvailable.n().y(false).m()
        return Bk.f_2.g(
            accountStore.observeCredentialState().v(AccountStateMapper.INSTANCE),
            reload,
            CredentialStateCombiner.INSTANCE,
        )
    }

    override fun requestEmailRecoveryChange(
        email: String,
        mfaCode: String?,
    ): s_2<Request> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        return backend.get().updateRestoreCredentials(state, email, mfaCode)
    }

    override fun confirmRecoveryCredentialsUpdate(
        mfaToken: String?,
        processId: String,
        otp: String,
    ): s_2<Response> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm recovery credential change for non existing account")
        return backend.get().confirmRecoveryCredentialChange(state, mfaToken, processId, otp)
    }

    override fun registerEmailRecoveryCredential(email: String): s_2<Failure> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register email recovery credenitla at backend without account")
        return backend.get().requestEmailRestore(state, EmailBody(email))
    }

    override fun updateCredentialsWithGoogle(
        googleIdToken: String,
        mfaCode: String?,
    ): s_2<GoogleRecoveryRequest> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        return backend.get().requestGoogleRecoveryCredentialChange(state, googleIdToken, mfaCode)
    }

    override fun updateCredentialsWithKlarna(
        klarnaIdToken: String,
        mfaCode: String?,
    ): s_2<KlarnaRecoveryRequest> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request recovery credential change for non existing account")
        return backend.get().requestKlarnaRecoveryCredentialChange(state, klarnaIdToken, mfaCode)
    }

    override fun registerGoogleRecoveryCredential(googleToken: String): h_2<*> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register google recovery credenitla at backend without account")
        val entity = backend.get().recoverGoogleForAccount(state, GoogleTokenBody(googleToken))
        return h_2(entity, RecoveryResultHandler(1, this))
    }

    override fun registerKlarnaRecoveryCredential(klarnaToken: String): h_2<*> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException(
                "can't register klarna recovery credentials at backend without account",
            )
        val entity = backend.get().restoreWithKlarna(state, KlarnaTokenBody(klarnaToken))
        return h_2(entity, RecoveryResultMapper(1, this))
    }

    override fun requestRestoreStatus(): s_2<OtpCreationState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request mfa otp for non existing account")
        return backend.get().fetchRestoreStatus(state)
    }

    /**
     * Works without a stored account.
     */
    override fun kickStartProcess(restoreToken: String?): s_2<ProcessOutcome> = backend.get().fetchRecoveryToken(restoreToken)

    override fun confirmRestore(processId: String, mfaCode: String?): h_2<*> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't register email recovery credenitla at backend without account")
        val entity = backend.get().linkRestoreAccount(state, processId, mfaCode)
        return h_2(entity, RestoreLinkHandler(this))
    }

    override fun mfaPhoneNumber(): p_2<*> {
        val account = accountStore.getAccount()
            ?: throw NullPointerException("can't get mfa phone number at backend without account")
        val phoneNumber = backend.get().fetchMfaPhoneNumber(account)
        val cacheConsumer = MfaPhoneNumberCacheConsumer<Any>(this)
        // The fetched value is cached before the result is reduced to true.
        val mapped = Pk.f_2(phoneNumber, cacheConsumer).h(OptionalToTrueMapper.INSTANCE)
        return p_2(mapped, MfaPhoneNumberFallback(0))
    }

    override fun observeMfaPhoneNumber(): G_2<*> {
        val none = Optional.None as Optional<MfaPhoneNumber>
        return Bk.f_2.u(none)
    }

    override fun registerMfaPhone(phoneNumber: PhoneNumber?): s_2<MfaProcessId> {
        val account = accountStore.getAccount()
            ?: throw NullPointerException("can't register mfa phone number at backend without account")
        return backend.get().registerMfaPhone(account, phoneNumber)
    }

    override fun confirmMfaPhone(
        phoneNumber: PhoneNumber?,
        processId: String?,
        mfaCode: String,
    ): Pk.f_2<*> {
        Logger.log("AccountService: Mfa: confirming phone number")
        // Unlike most methods here, this throws IllegalStateException, not NullPointerException,
        // when there is no account.
        val state = accountStore.getAccount()
            ?: error("cannot retrieve restore token without an account")
        val confirmation = backend.get().confirmMfaPhone(state, processId, mfaCode)
        // The number is cached only once the backend returns an idle result.
        return Pk.f_2(confirmation, MfaResultConsumer<Any>(this, phoneNumber))
    }

    override fun requestMfaPhoneChange(
        processId: String?,
        mfaToken: String,
    ): s_2<MfaOtpState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't request mfa phone number change for non existing account")
        return backend.get().requestMfaPhoneChange(state, processId, mfaToken)
    }

    override fun confirmMfaPhoneChange(
        mfaToken: String,
        processId: String,
        mfaCode: String,
    ): s_2<MfaActionState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm mfa phone number change for non existing account")
        return backend.get().confirmMfaPhoneChange(state, mfaToken, processId, mfaCode)
    }

    override fun confirmMfaOtp(
        processId: String,
        mfaCode: String,
    ): s_2<MfaTokenState> {
        val state = accountStore.getAccount()
            ?: throw NullPointerException("can't confirm mfa otp for non existing account")
        return backend.get().confirmMfaOtp(state, processId, mfaCode)
    }

    override fun withdrawLoginFlowCurrentlyPrepared() {
        accountStore.resetRecoveryState()
    }

    override fun withdrawAccountProcess() {
        mfaStore.get().reset()
    }

    override fun storeRestoreTokenWithAccountResetPrepared(restoreToken: String) {
        val files = File(context.applicationInfo.dataDir).walkBottomUp()
        for (file in files) {
            // Any file with exactly this name is kept, in any directory. A directory holding one
            // stays non-empty, so its delete returns false.
            val res = if (file.name != "restore_token_prefs.xml") file.delete() else false
            Logger.log("AccountService: found file: $file -> $res")
        }
        // Saved after the deletion loop so the new token is not removed together with the old
        // files.
        val data = RestoreToken(restoreToken)
        accountStore.saveRestoreToken(data)
        Logger.log("AccountService: delete old files and prepared restore token")
    }

    /**
     * Returns the stored account as is, or null when none exists.
     */
    override fun getLoginTokenWithRestoreTokenForCurrentAccount(): RestoreRequest? = accountStore.getAccount()

    override fun reportRecoverableErrorForRestoreToken(mfaCode: String) {
        mfaStore.get().reportError(mfaCode)
    }

    /**
     * Passes the stored credential state through unchanged; the reload flag is only logged.
     */
    class CredentialStateCombiner : b_2<AccountRecoveryCredentialsState, Boolean, AccountRecoveryCredentialsState> {
        override fun apply(
            accountCredentialState: AccountRecoveryCredentialsState,
            reloaded: Boolean,
        ): AccountRecoveryCredentialsState {
            Logger.log("AccountService: accountCredentialState was updated: $reloaded")
            return accountCredentialState
        }
        companion object {
            val INSTANCE = CredentialStateCombiner()
        }
    }

    class AccountStateMapper : n_2<Optional<*>, AccountRecoveryCredentialsState> {
        override fun apply(it: Optional<*>): AccountRecoveryCredentialsState {
            // An empty Optional becomes a state with all fields null instead of a null value.
            return it.value() as AccountRecoveryCredentialsState?
                ?: AccountRecoveryCredentialsState(null, null, null, null, null)
        }
        companion object {
            val INSTANCE = AccountStateMapper()
        }
    }

    /**
     * Only signals that a fetch finished; the state itself was already cached by the side effect.
     */
    class AlwaysTrueMapper : n_2<AccountRecoveryCredentialsState, Boolean> {
        override fun apply(it: AccountRecoveryCredentialsState): Boolean {
            return true
        }
        companion object {
            val INSTANCE = AlwaysTrueMapper()
        }
    }
}
