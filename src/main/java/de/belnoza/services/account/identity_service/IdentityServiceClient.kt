package de.belnoza.services.account.identity_service

import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
import de.belnoza.services.account.dtos.AccountRegistrationResult
import de.belnoza.services.account.dtos.AccountRestoreResult
import de.belnoza.services.account.dtos.AccountRestoreToken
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

import unnamed.bbc

/**
 * Several calls here are steps of one flow and must run in order. The MfaProcessId from
 * registerMfaPhoneNumber goes to confirmPhoneNumber with the received code. The
 * AccountRestoreToken from acquireRestoreToken feeds restoreWithoutMfa, or
 * initialiseRestoreWithMfa and then restoreWithMfaVerify, which takes the process id the
 * initialise step returned. recoverViaEmail starts a process whose id recoverViaEmailValidate
 * needs along with the one time password. addEmailRecoveryCredential likewise starts the process
 * that confirmEmailRecoveryCredential completes. The phone, Google and Facebook recoveries and the
 * Google and Facebook credential setups are single calls with no follow-up step. The account-based
 * calls take an Account, while the restore and recover calls take only a token or credential body.
 */
interface IdentityServiceClient {

    /** Registers a new user account */
    fun registerUser(account: Account): bbc<AccountRegistrationResult>

    /** Fetches the current set of recovery credentials for an account */
    fun fetchRecoveryCredentials(account: Account): bbc<AccountRecoveryCredentialsState>

    /** Confirm your phone number with the code sent to you */
    fun confirmPhoneNumber(account: Account, processId: MfaProcessId, code: MfaCode): bbc<MfaConfirmationResult>

    /** Registers a new Mfa phone number for an account */
    fun registerMfaPhoneNumber(account: Account, phoneNumber: MfaPhoneNumber): bbc<PhoneRegistrationResult>

    /** Retrieves a restore token for this user */
    fun acquireRestoreToken(account: Account): bbc<AccountRestoreToken>

    /** Request a verification email for the given email address which can be used for recovery */
    fun addEmailRecoveryCredential(account: Account, emailBody: EmailBody): bbc<AddEmailRecoveryCredentialResult>

    /** Confirm the email recovery credential by confirming the one time password */
    fun confirmEmailRecoveryCredential(account: Account, processId: MfaProcessId, oneTimePasswordBody: OneTimePasswordBody): bbc<AddEmailRecoveryCredentialConfirmationResult>

    /** Add Google as a recovery credential by specifying a valid google id token */
    fun addGoogleRecoveryCredential(account: Account, googleTokenBody: GoogleTokenBody): bbc<OneStepRecoverySetupResult>

    /** Add a Facebook token as a recovery credential */
    fun addFacebookRecoveryCredential(account: Account, facebookTokenBody: FacebookTokenBody): bbc<OneStepRecoverySetupResult>

    /** Restores an account using an acquired restore token without checking MFA */
    fun restoreWithoutMfa(restoreToken: AccountRestoreToken): bbc<AccountRestoreResult>

    /** Starts the restore with MFA verification */
    fun initialiseRestoreWithMfa(restoreToken: AccountRestoreToken): bbc<MfaProcessId>
    
    /** Restores an account using an acquired restore token checking MFA */
    fun restoreWithMfaVerify(restoreToken: AccountRestoreToken, code: MfaCode, processId: MfaProcessId): bbc<AccountRestoreResult>

    /** Recover an account by sending a validation email to the given email address */
    fun recoverViaEmail(email: String): bbc<EmailRecoveryResult>
    
    /** Validates the received one time password for the previously started email recovery process */
    fun recoverViaEmailValidate(processId: MfaProcessId, oneTimePassword: String): bbc<EmailRecoveryVerificationResult>

    /** Recover an account by verifying a phone number */
    fun recoverViaPhoneNumber(phoneNumber: MfaPhoneRegistrationBody): bbc<OneStepRecoveryResult>

    /** Recover an account by verifying a google account using a google id token */
    fun recoverViaGoogle(google: GoogleTokenBody): bbc<OneStepRecoveryResult>

    /** Recover an account by verifying a facebook account using a facebook access token */
    fun recoverViaFacebook(facebook: FacebookTokenBody): bbc<OneStepRecoveryResult>

}
