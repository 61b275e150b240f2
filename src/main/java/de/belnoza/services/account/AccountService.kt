package de.belnoza.services.account

import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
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
import de.belnoza.ui.account.register.phone.PhoneRegistrationResult
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Account state and server operations are delivered through RxJava Flowable and Single.
 * getAccount, hadLegacyBackupAccount and ensureAccountIsAvailable return directly.
 */
interface AccountService {

    /**
     * Returns the [Account] of the current account.
     */
    fun getAccount(): Account

    /**
     * Provides a [Flowable] which emits the account state of the current account.
     *
     * @return a flowable which emits the current account state.
     */
    fun getAccountStateFeed(): Flowable<AccountStatus>

    /**
     * Provides a [Flowable] which emits the account recovery credentials state of the current account.
     *
     * @return a flowable which emits the current account recovery credentials state.
     */
    fun getAccountRecoveryCredentialsStateFeed(): Flowable<AccountRecoveryCredentialsState>

    /**
     * Returns if a legacy backup account was found.
     */
    fun hadLegacyBackupAccount(): Boolean

    /**
     * Clears all data and prepares the app for a new account with the given [backupRestoreToken].
     */
    fun clearAllDataAndPrepareAppForNewAccountWithNewRestoreToken(backupRestoreToken: String)

    fun resetInitialisationState()

    /**
     * Ensures that an account is available.
     */
    @Throws(IllegalStateException::class)
    fun ensureAccountIsAvailable()

    /**
     * Provides a [Flowable] which emits MFA codes.
     */
    fun mfaCodeFlowable(): Flowable<MfaCode>

    /**
     * Provides a [Flowable] which emits the confirmation result of the given MFA process.
     */
    fun mfaConfirmation(mfaProcessId: MfaProcessId): Flowable<MfaConfirmationResult>

    /**
     * Used to consume the MFA code when registration
     */
    fun enterMfaVerificationCode(code: MfaCode)

    /**
     * Used to consume the MFA code when recovering
     */
    fun enterMfaCodeForRestore(code: MfaCode)

    /**
     * Used to register a mobile phone number.
     */
    fun registerMfaPhoneNumber(phoneNumber: MfaPhoneNumber): Single<PhoneRegistrationResult>

    /*
     * Will try to recover from a FB token and returns the result.
     */
    fun recoverViaFacebook(fbToken: String): Single<OneStepRecoveryResult>

    /*
     * Will try to recover from a Google Id token and returns the result.
     */
    fun recoverViaGoogle(googleToken: String): Single<OneStepRecoveryResult>

    /**
     * Will try to recover using a given phone number.
     */
    fun recoverViaPhoneNumber(phoneNumber: MfaPhoneNumber): Single<OneStepRecoveryResult>

    /**
     * Will try to recover using a given email address.
     * The recovery is continued with [recoverViaEmailVerification].
     */
    fun recoverViaEmail(emailAddress: String): Single<EmailRecoveryResult>

    /**
     * Verifies the email recovery with the given process id and verification token.
     */
    fun recoverViaEmailVerification(cardiProcessId: MfaProcessId, verificationToken: String): Single<EmailRecoveryVerificationResult>

    /**
     * Adds a Google ID token as a one-step recovery credential for the current account.
     */
    fun addGoogleRecoveryCredential(googleToken: String): Single<OneStepRecoverySetupResult>

    /**
     * Adds a Facebook token as a one-step recovery credential for the current account.
     */
    fun addFacebookRecoveryCredential(fbToken: String): Single<OneStepRecoverySetupResult>

    /**
     * Starts adding an email address as a recovery credential. It is completed with
     * validateEmailRecoveryCredential.
     */
    fun addEmailRecoveryCredential(emailAddress: String): Single<AddEmailRecoveryCredentialResult>

    /**
     * Confirms the email recovery credential using the process id from addEmailRecoveryCredential
     * and the emailed verification token.
     */
    fun validateEmailRecoveryCredential(cardiProcessId: MfaProcessId, verificationToken: String): Single<AddEmailRecoveryCredentialConfirmationResult>

}
