/*
 * Implements the account service by routing each call to one of three collaborators: the local
 * account in AccountStorage, backend requests on the lazily created IdentityServiceClient, and the
 * restore flow on the lazily created AccountProcess. MFA codes entered by the user are pushed into
 * a subject by enterMfaVerificationCode and picked up by mfaConfirmation, which sends a phone
 * confirmation to the backend for each code. The recovery credentials feed merges the stored
 * credential state with a single backend refresh, which writes back into storage. Most calls that
 * need the stored account fail at once when there is none, while the recoverVia calls work without
 * one.
 */
package de.belnoza.services.account

import androidx.preference.PreferenceManager
import android.content.Context
import dagger.Lazy
import de.belnoza.migration.BelnozaLegacy
import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
import de.belnoza.services.account.dtos.AccountRestoreToken
import de.belnoza.services.account.dtos.AccountStatus
import de.belnoza.services.account.dtos.mfa.MfaCode
import de.belnoza.services.account.dtos.mfa.MfaConfirmationResult
import de.belnoza.services.account.dtos.mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.services.account.dtos.recovery.EmailRecoveryResult
import de.belnoza.services.account.dtos.recovery.EmailRecoveryVerificationResult
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialConfirmationResult
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialResult
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import de.belnoza.services.account.identity_service.EmailBody
import de.belnoza.services.account.identity_service.FacebookTokenBody
import de.belnoza.services.account.identity_service.GoogleTokenBody
import de.belnoza.services.account.identity_service.IdentityServiceClient
import de.belnoza.services.account.identity_service.MfaPhoneRegistrationBody
import de.belnoza.services.account.identity_service.OneTimePasswordBody
import de.belnoza.services.account.process.AccountProcess
import de.belnoza.services.account.storage.AccountStorage
import de.belnoza.ui.account.register.phone.PhoneRegistrationResult
import de.belnoza.util.logging.DiagnosticLog
import de.belnoza.util.logging.isNetworkError
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * The Lazy wrappers mean the identity client and the account process are only built on the first
 * get() call, not when this service is built.
 */
class AccountServiceImpl(private val storage: AccountStorage,
                         private val identityService: Lazy<IdentityServiceClient>,
                         private val accountProcess: Lazy<AccountProcess>,
                         private val ctx: Context) : AccountService {

    /**
     * A PublishSubject keeps no value, so a code entered before anyone subscribes to
     * mfaCodeFlowable is lost.
     */
    private val verificationSubject = PublishSubject.create<MfaCode>()

    /**
     * Returns normally when storage holds an account and throws IllegalStateException when it does
     * not.
     */
    override fun ensureAccountIsAvailable() {
        if (storage.getAccount() == null) {
            throw IllegalStateException("No Belnoza Account Available")
        }
    }

    override fun getAccountStateFeed(): Flowable<AccountStatus> {
        return accountProcess.get().stateFeed
    }

    override fun enterMfaCodeForRestore(mfaCode: MfaCode) {
        accountProcess.get().enterMfaCodeForRestore(mfaCode)
    }

    override fun resetInitialisationState() {
        accountProcess.get().reset()
    }

    /**
     * With LATEST, a slow subscriber receives only the newest code, and codes that arrive in
     * between are dropped.
     */
    override fun mfaCodeFlowable(): Flowable<MfaCode> = verificationSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun enterMfaVerificationCode(code: MfaCode) {
        DiagnosticLog.info("${LOG_TAG}: Mfa success token received")
        verificationSubject.onNext(code)
    }

    /**
     * switchMapSingle cancels a confirmation still in flight when a newer code arrives. The
     * account is read again for each code, so a missing account turns into an error on this stream
     * rather than a throw at call time.
     */
    override fun mfaConfirmation(processId: MfaProcessId): Flowable<MfaConfirmationResult> = mfaCodeFlowable()
            .switchMapSingle { mfaCode ->
                DiagnosticLog.debug("$LOG_TAG: Mfa: confirming phone number")
                identityService.get().confirmPhoneNumber(getAccount() ?: error("cannot retrieve restore token without an account"),
                        processId, mfaCode)
            }

    override fun getAccount(): Account? = storage.getAccount()

    /**
     * Storing the token after the walk means it is written into the cleaned directory; each delete
     * result is only logged, and a failed delete does not stop the loop.
     */
    override fun clearAllDataAndPrepareAppForNewAccountWithNewRestoreToken(restoreToken: String) {
        // wipes the app's data directory except for the stored restore token
        ctx.applicationInfo.dataDir.let { File(it).walk() }.forEach {
            // Files are matched by name only, so a file with this name is kept in any
            // subdirectory; delete() returns false instead of throwing.
            val del = if(it.name != "restore_token_prefs.xml") it.delete() else false
            DiagnosticLog.debug("$LOG_TAG: found file: $it -> $del")
        }
        storage.storeRestoreToken(AccountRestoreToken(restoreToken))
        DiagnosticLog.debug("$LOG_TAG: delete old files and prepared restore token")
    }

    override fun registerMfaPhoneNumber(phoneNumber: MfaPhoneNumber): Single<PhoneRegistrationResult> {
        // The NullPointerException is thrown at call time, before any Single exists, so it does
        // not arrive through the Single's error path.
        return identityService.get().registerMfaPhoneNumber(getAccount() ?: throw (NullPointerException("can't register mfa phone number at backend without account")), phoneNumber)
    }

    override fun getAccountRecoveryCredentialsStateFeed(): Flowable<AccountRecoveryCredentialsState?> {
        // startWith(false) lets combineLatest emit as soon as storage emits, without waiting for
        // the network. distinctUntilChanged stops a failed refresh from repeating false. A missing
        // account throws here when the feed is built.
        val updateOnChange = updateAccountRecoveryCredentials()
                .toFlowable()
                .startWith(false)
                .distinctUntilChanged()

        // RxJava 2 streams cannot carry null, so a missing stored state becomes an all-null state
        // object.
        val getAccountCredentialState = storage.getAccountCredentialStateFeed().map { it.value ?: AccountRecoveryCredentialsState(null, null, null, null) }

        // The flag is only logged and the stored state is always what gets forwarded. A successful
        // refresh reaches subscribers through the storage feed, and its true flag re-emits the
        // latest state, so the same state can be delivered twice.
        return Flowable.combineLatest(getAccountCredentialState, updateOnChange,
                BiFunction { accountCredentialState: AccountRecoveryCredentialsState, wasUpdated: Boolean ->
                    DiagnosticLog.debug("$LOG_TAG: accountCredentialState was updated: $wasUpdated")
                    accountCredentialState
                })
    }

    /**
     * Returns true only after a registered account's credentials were fetched and stored. An
     * unregistered account gives false with no request. Any fetch error becomes false, so the
     * combined feed never fails because of the refresh.
     */
    private fun updateAccountRecoveryCredentials(): Single<Boolean> =
            with(getAccount()) {
                when {
                    this == null -> error("cannot get account state without account")
                    isRegistered -> identityService.get().fetchRecoveryCredentials(this)
                            .doOnSuccess { storage.storeAccountCredentialState(it) }
                            .map { true }
                            .onErrorReturn {
                                // Network errors are logged at error level, and all other failures
                                // at debug level with the throwable.
                                if (it.isNetworkError()) DiagnosticLog.error("account recovery credential update failed because of $it")
                                else DiagnosticLog.debug(it, "account recovery credential update failed")
                                false
                            }
                    else -> Single.just(false)
                }
            }

    /**
     * Follows the same pattern as registerMfaPhoneNumber, and the address is sent wrapped in
     * EmailBody.
     */
    override fun addEmailRecoveryCredential(email: String): Single<AddEmailRecoveryCredentialResult> {
        return identityService.get().addEmailRecoveryCredential(getAccount()
                ?: throw (NullPointerException("can't register email recovery credenitla at backend without account")), EmailBody(email))
    }

    override fun validateEmailRecoveryCredential(processId: MfaProcessId, oneTimePassword: String): Single<AddEmailRecoveryCredentialConfirmationResult> {
        return identityService.get().confirmEmailRecoveryCredential(getAccount()
                ?: throw (NullPointerException("can't register email recovery credenitla at backend without account")),
                processId, OneTimePasswordBody(oneTimePassword))
    }

    override fun addGoogleRecoveryCredential(googleToken: String): Single<OneStepRecoverySetupResult> {
        return identityService.get().addGoogleRecoveryCredential(getAccount()
                ?: throw (NullPointerException("can't register google recovery credenitla at backend without account")),
                GoogleTokenBody(googleToken))
    }

    override fun addFacebookRecoveryCredential(facebookToken: String): Single<OneStepRecoverySetupResult> {
        return identityService.get().addFacebookRecoveryCredential(getAccount()
                ?: throw (NullPointerException("can't register facebook recovery credenitla at backend without account")),
                FacebookTokenBody(facebookToken))
    }

    /**
     * Unlike the add calls, the recoverVia calls pass no local account and so work with empty
     * storage.
     */
    override fun recoverViaFacebook(facebookToken: String): Single<OneStepRecoveryResult> {
        return identityService.get().recoverViaFacebook(FacebookTokenBody(facebookToken))
    }

    override fun recoverViaGoogle(googleToken: String): Single<OneStepRecoveryResult> {
        return identityService.get().recoverViaGoogle(GoogleTokenBody(googleToken))
    }

    override fun recoverViaPhoneNumber(phoneNumber: MfaPhoneNumber): Single<OneStepRecoveryResult> {
        // Only the phone_number field of the MfaPhoneNumber is sent.
        return identityService.get().recoverViaPhoneNumber(MfaPhoneRegistrationBody(phoneNumber.phone_number))
    }

    override fun recoverViaEmail(emailAddress: String): Single<EmailRecoveryResult> {
        return identityService.get().recoverViaEmail(emailAddress)
    }

    override fun recoverViaEmailVerification(processId: MfaProcessId, oneTimePassword: String): Single<EmailRecoveryVerificationResult> {
        return identityService.get().recoverViaEmailValidate(processId, oneTimePassword)
    }

    /**
     * The answer comes from BelnozaLegacy reading the app's default shared preferences.
     */
    override fun hadLegacyBackupAccount(): Boolean {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        return BelnozaLegacy.wasLoggedInPreSync(sharedPrefs)
    }

    companion object {
        /**
         * Prefix for this service's log messages.
         */
        const val LOG_TAG = "AccountService"
    }
}
