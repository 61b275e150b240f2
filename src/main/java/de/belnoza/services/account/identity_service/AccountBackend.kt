/*
 * Declares the account backend as an annotated interface: each method pairs a relative path with
 * its parameters and returns a bbc around its result. Several flows take two calls, where the
 * process id from the first call must reach the second: phone registration then confirmation,
 * email recovery then validation, adding an email recovery credential then validating it, and MFA
 * restore initialisation then verification. Restore and recovery-credential calls pass a restore
 * token under the "Authorization" key. acquireRestoreToken is the only method whose result is not
 * wrapped in cex.
 */
package de.belnoza.services.account.identity_service

import de.belnoza.services.account.dtos.AccountRestoreToken
import de.belnoza.services.account.dtos.mfa.MfaCode
import de.belnoza.services.account.dtos.mfa.MfaProcessId

import unnamed.bbc
import unnamed.cex
import unnamed.cfm
import unnamed.cfr
import unnamed.cfu
import unnamed.cga
import unnamed.cge

interface AccountBackend {

    @cga(a = "register")
    fun registerUser(@cfm credentials: UserCredentials): bbc<cex<Void>>

    @cga(a = "mfa-phone-number")
    fun registerPhoneNumber(@cfu(a = "Authorization") auth: String,
            @cfm body: MfaPhoneRegistrationBody?): bbc<cex<MfaProcessId>>

    /**
     * The process_id placeholder in the path is filled from the MfaProcessId that
     * registerPhoneNumber returned, so that call must come first.
     */
    @cga(a = "mfa-phone-number/{process_id}")
    fun confirmPhoneNumber(@cfu(a = "Authorization") auth: String,
            @cge(a = "process_id") processId: MfaProcessId, @cfm code: MfaCode): bbc<cex<Void>>

    @cfr(a = "security-credentials")
    fun restoreWithoutMfa(
            @cfu(a = "Authorization") restoreToken: String): bbc<cex<UserCredentials>>

    @cga(a = "security-credentials/mfa")
    fun restoreWithMfaInitialize(
            @cfu(a = "Authorization") restoreToken: String
    ): bbc<cex<MfaProcessId>>

    /**
     * Unlike the other two-step flows, the process id from restoreWithMfaInitialize goes in the
     * belnoza_mfa_process_id cfu value, next to the code, rather than in the path.
     */
    @cfr(a = "security-credentials/mfa")
    fun restoreWithMfaVerify(
            @cfu(a = "Authorization") restoreToken: String,
            @cfu(a = "belnoza_mfa_code") code: MfaCode,
            @cfu(a = "belnoza_mfa_process_id") processId: MfaProcessId
    ): bbc<cex<UserCredentials>>

    @cga(a = "recover/email")
    fun recoverEmail(@cfm body: EmailBody?): bbc<cex<ProcessIdBody>>

    /**
     * Takes the process_id string from the ProcessIdBody that recoverEmail returned, and a
     * successful validation yields a RestoreTokenBody.
     */
    @cga(a = "recover/email/{process_id}")
    fun recoverEmailValidate(
            @cge(a = "process_id") processId: String,
            @cfm code: OneTimePasswordBody?
    ): bbc<cex<RestoreTokenBody>>

    @cga(a = "recover/phone-number")
    fun recoverViaPhoneNumber(
            @cfm phoneNumber: MfaPhoneRegistrationBody?
    ): bbc<cex<RestoreTokenBody>>

    @cga(a = "recover/google")
    fun recoverViaGoogle(
            @cfm token: GoogleTokenBody?
    ): bbc<cex<RestoreTokenBody>>

    @cga(a = "recover/facebook")
    fun recoverViaFacebook(
            @cfm token: FacebookTokenBody?
    ): bbc<cex<RestoreTokenBody>>

    @cga(a = "recovery-credentials/email")
    fun addEmailRecoveryCredential(
            @cfu(a = "Authorization") restoreToken: String,
            @cfm email: EmailBody?
    ): bbc<cex<ProcessIdBody>>

    @cga(a = "recovery-credentials/email/{process_id}")
    fun validateEmailRecoveryCredential(
            @cfu(a = "Authorization") restoreToken: String,
            @cge(a = "process_id") processId: String,
            @cfm code: OneTimePasswordBody?
    ): bbc<cex<Void>>

    @cga(a = "recovery-credentials/google")
    fun addGoogleRecoveryCredential(
            @cfu(a = "Authorization") restoreToken: String,
            @cfm token: GoogleTokenBody?
    ): bbc<cex<Void>>

    @cga(a = "recovery-credentials/facebook")
    fun addFacebookRecoveryCredential(
            @cfu(a = "Authorization") restoreToken: String,
            @cfm token: FacebookTokenBody?
    ): bbc<cex<Void>>

    @cfr(a = "recovery-credentials")
    fun getRecoveryCredentials(
            @cfu(a = "Authorization") restoreToken: String
    ): bbc<cex<RecoveryCredentialsState>>

    @cfr(a = "restore-token")
    fun acquireRestoreToken(
            @cfu(a = "Authorization") auth: String
    ): bbc<AccountRestoreToken>

}
