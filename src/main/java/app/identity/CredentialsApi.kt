package app.identity

import accountrecovery.RestoreToken
import auth.body.ConfirmMfaOtpRequestBody
import auth.body.ConfirmMfaOtpResponseBody
import auth.body.EmailBody
import auth.body.FacebookTokenBody
import auth.body.GoogleTokenBody
import auth.body.VelveViaConfiguration
import auth.body.KlarnaTokenBody
import auth.body.MfaPhoneNumberChangeRequestBody
import auth.body.MfaPhoneNumberChangeRequestConfirmBody
import auth.body.MfaPhoneNumberChangeRequestResponseBody
import auth.body.MfaPhoneRegistrationBody
import auth.body.OneTimePasswordBody
import auth.body.ProcessIdBody
import auth.body.RecoveryCredentialsEmailChangeRequestBody
import auth.body.RecoveryCredentialsEmailChangeRequestConfirmBody
import auth.body.RecoveryCredentialsEmailChangeRequestResponseBody
import auth.body.RecoveryCredentialsGoogleChangeRequestBody
import auth.body.RecoveryCredentialsKlarnaChangeRequestBody
import auth.body.RecoveryCredentialsState
import auth.body.RequestMfaOtpResponseBody
import auth.body.RestoreTokenBody
import auth.body.UserCredentials
import mfa.MfaCode
import mfa.MfaCollection
import mfa.MfaPhoneNumber
import mfa.MfaProcessId
import q80.h0_2
import x40.s_2

/**
 * HTTP endpoints of the credential service.
 *
 * The authorization header carries the user's token.
 */
interface CredentialsApi {

    /**
     * Registers a new user.
     */
    @t80.o_2("register")
    fun registerUser(@t80.a_2 body: UserCredentials): s_2<h0_2<Void>>

    /**
     * Gets the user's security credentials.
     */
    @t80.f_2("security-credentials")
    fun getSecurityCredentials(
            @t80.i_2("Authorization") authorization: String): s_2<h0_2<UserCredentials>>

    /**
     * Gets the security credentials using an MFA code.
     */
    @t80.f_2("security-credentials/mfa")
    fun getSecurityCredentialsMfa(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_code") code: String,
            @t80.i_2("belnoza_mfa_process_id") processId: String): s_2<h0_2<UserCredentials>>

    /**
     * Starts an MFA session for the security credentials.
     */
    @t80.o_2("security-credentials/mfa")
    fun postSecurityCredentialsMfa(
            @t80.i_2("Authorization") authorization: String): s_2<h0_2<MfaCollection>>

    /**
     * Triggers the reset.
     */
    @t80.o_2("reset")
    fun resetPassword(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String): s_2<h0_2<Void>>

    /**
     * Gets the user's MFA phone number.
     */
    @t80.f_2("mfa-phone-number")
    fun getMfaPhoneNumber(@t80.i_2("Authorization") authorization: String): s_2<h0_2<MfaPhoneNumber>>

    /**
     * Registers a phone number and starts its verification.
     */
    @t80.o_2("mfa-phone-number")
    fun postMfaPhoneNumber(
            @t80.i_2("Authorization") authorization: String,
            @t80.a_2 body: MfaPhoneRegistrationBody
    ): s_2<h0_2<MfaProcessId>>

    /**
     * Confirms the change of the MFA phone number.
     */
    @t80.o_2("/mfa/phone-number/change/{process_id}")
    fun changeMfaPhoneNumberProcess(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String,
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: MfaPhoneNumberChangeRequestConfirmBody
    ): s_2<h0_2<Void>>

    /**
     * Initiates the change of an MFA phone number.
     */
    @t80.o_2("mfa/phone-number/change")
    fun changeMfaPhoneNumber(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String,
            @t80.a_2 body: MfaPhoneNumberChangeRequestBody
    ): s_2<h0_2<MfaPhoneNumberChangeRequestResponseBody>>

    /**
     * Requests an MFA verification code.
     */
    @t80.o_2("mfa/verification")
    fun postMfaVerification(
            @t80.i_2("Authorization") authorization: String): s_2<h0_2<RequestMfaOtpResponseBody>>

    /**
     * Confirms an MFA verification with the received code.
     */
    @t80.o_2("mfa/verification/{process_id}/confirm")
    fun postMfaVerificationConfirm(
            @t80.i_2("Authorization") authorization: String,
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: ConfirmMfaOtpRequestBody
    ): s_2<h0_2<ConfirmMfaOtpResponseBody>>

    /**
     * Verifies a registered MFA phone number with the received code.
     */
    @t80.o_2("mfa-phone-number/{process_id}")
    fun putMfaPhoneNumberProcess(
            @t80.i_2("Authorization") authorization: String,
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: MfaCode
    ): s_2<h0_2<Void>>

    /**
     * Starts the recovery with an email.
     */
    @t80.o_2("recover/email")
    fun recoverWithEmail(@t80.a_2 body: EmailBody): s_2<h0_2<ProcessIdBody>>

    /**
     * Sends the one-time password of an email recovery.
     */
    @t80.o_2("recover/email/{process_id}")
    fun recoverWithEmailProcess(
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: OneTimePasswordBody
    ): s_2<h0_2<RestoreTokenBody>>

    /**
     * Creates an email recovery credential.
     */
    @t80.o_2("recovery-credentials/email")
    fun createEmailRecoveryCredential(
            @t80.i_2("Authorization") authorization: String,
            @t80.a_2 body: EmailBody
    ): s_2<h0_2<ProcessIdBody>>

    /**
     * Confirms an email recovery credential with the one-time password.
     */
    @t80.o_2("recovery-credentials/email/{process_id}")
    fun postEmailRecoveryCredentialProcess(
            @t80.i_2("Authorization") authorization: String,
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: OneTimePasswordBody
    ): s_2<h0_2<Void>>

    /**
     * Adds Google as a recovery credential.
     */
    @t80.o_2("recovery-credentials/google")
    fun postGoogleRecoveryCredential(
            @t80.i_2("Authorization") authorization: String,
            @t80.a_2 body: GoogleTokenBody
    ): s_2<h0_2<Void>>

    /**
     * Requests to change an email recovery credential.
     */
    @t80.p_2("recovery-credentials/email")
    fun putEmailRecoveryCredential(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String,
            @t80.a_2 body: RecoveryCredentialsEmailChangeRequestBody
    ): s_2<h0_2<RecoveryCredentialsEmailChangeRequestResponseBody>>

    /**
     * Confirms the request to change an email recovery credential.
     */
    @t80.p_2("recovery-credentials/email/{process_id}")
    fun putEmailRecoveryCredentialProcess(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String,
            @t80.s_2("process_id") id: String,
            @t80.a_2 body: RecoveryCredentialsEmailChangeRequestConfirmBody): s_2<h0_2<Void>>

    /**
     * Changes the Google recovery credential.
     */
    @t80.p_2("recovery-credentials/google")
    fun putGoogleRecoveryCredential(@t80.i_2("Authorization") authorization: String,
                                    @t80.i_2("belnoza_mfa_token") token: String,
                                    @t80.a_2 body: RecoveryCredentialsGoogleChangeRequestBody
    ): s_2<h0_2<Void>>

    /**
     * Gets the user's recovery credentials.
     */
    @t80.f_2("recovery-credentials")
    fun getRecoveryCredentials(
            @t80.i_2("Authorization") authorization: String
    ): s_2<h0_2<RecoveryCredentialsState>>

    /**
     * Gets the restore token.
     */
    @t80.f_2("restore-token")
    fun getRestoreToken(
            @t80.i_2("Authorization") authorization: String
    ): s_2<RestoreToken>

    /**
     * Adds Klarna as a recovery credential.
     */
    @t80.o_2("recovery-credentials/klarna")
    fun postKlarnaRecoveryCredential(
            @t80.i_2("Authorization") authorization: String,
            @t80.a_2 body: KlarnaTokenBody
    ): s_2<h0_2<Void>>

    /**
     * Recovers with Klarna.
     */
    @t80.o_2("recover/klarna")
    fun recoverWithKlarna(
            @t80.a_2 body: KlarnaTokenBody
    ): s_2<h0_2<RestoreTokenBody>>

    /**
     * Changes an existing Klarna recovery credential.
     */
    @t80.p_2("recovery-credentials/klarna")
    fun putKlarnaRecoveryCredential(
            @t80.i_2("Authorization") authorization: String,
            @t80.i_2("belnoza_mfa_token") token: String,
            @t80.a_2 body: RecoveryCredentialsKlarnaChangeRequestBody
    ): s_2<h0_2<Void>>

    /**
     * Unlike the other endpoints, this is a suspend function and returns h0_2 directly instead of
     * s_2<h0_2<...>>, so it has to be called from a coroutine or another suspend function.
     * countryCode fills the {country_code} placeholder in the path. It also comes first here,
     * whereas the other methods with an Authorization value take that value first, so callers
     * passing arguments by position must keep this order. The interface does not check or change
     * the string before it goes into the path.
     */
    @t80.f_2("recovery-credentials/klarna/configuration/{country_code}")
    abstract suspend fun getKlarnaConfiguration(
            @t80.s_2("country_code") countryCode: String,
            @t80.i_2("Authorization") authorization: String
    ): h0_2<VelveViaConfiguration>

    /**
     * Recovers with a Facebook token.
     */
    @t80.o_2("recover/facebook")
    fun recoverWithFacebook(@t80.a_2 body: FacebookTokenBody): s_2<h0_2<RestoreTokenBody>>

    /**
     * Recovers with a Google token.
     */
    @t80.o_2("recover/google")
    fun recoverWithGoogle(
            @t80.a_2 body: GoogleTokenBody
    ): s_2<h0_2<RestoreTokenBody>>
}
