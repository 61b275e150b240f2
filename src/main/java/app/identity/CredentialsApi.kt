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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

/**
 * HTTP endpoints of the credential service.
 *
 * The authorization header carries the user's token.
 */
interface CredentialsApi {

    /**
     * Registers a new user.
     */
    @POST("register")
    fun registerUser(@Body body: UserCredentials): Single<Response<Void>>

    /**
     * Gets the user's security credentials.
     */
    @GET("security-credentials")
    fun getSecurityCredentials(
            @Header("Authorization") authorization: String): Single<Response<UserCredentials>>

    /**
     * Gets the security credentials using an MFA code.
     */
    @GET("security-credentials/mfa")
    fun getSecurityCredentialsMfa(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_code") code: String,
            @Header("belnoza_mfa_process_id") processId: String): Single<Response<UserCredentials>>

    /**
     * Starts an MFA session for the security credentials.
     */
    @POST("security-credentials/mfa")
    fun postSecurityCredentialsMfa(
            @Header("Authorization") authorization: String): Single<Response<MfaCollection>>

    /**
     * Triggers the reset.
     */
    @POST("reset")
    fun resetPassword(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String): Single<Response<Void>>

    /**
     * Gets the user's MFA phone number.
     */
    @GET("mfa-phone-number")
    fun getMfaPhoneNumber(@Header("Authorization") authorization: String): Single<Response<MfaPhoneNumber>>

    /**
     * Registers a phone number and starts its verification.
     */
    @POST("mfa-phone-number")
    fun postMfaPhoneNumber(
            @Header("Authorization") authorization: String,
            @Body body: MfaPhoneRegistrationBody
    ): Single<Response<MfaProcessId>>

    /**
     * Confirms the change of the MFA phone number.
     */
    @POST("/mfa/phone-number/change/{process_id}")
    fun changeMfaPhoneNumberProcess(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String,
            @Path("process_id") id: String,
            @Body body: MfaPhoneNumberChangeRequestConfirmBody
    ): Single<Response<Void>>

    /**
     * Initiates the change of an MFA phone number.
     */
    @POST("mfa/phone-number/change")
    fun changeMfaPhoneNumber(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String,
            @Body body: MfaPhoneNumberChangeRequestBody
    ): Single<Response<MfaPhoneNumberChangeRequestResponseBody>>

    /**
     * Requests an MFA verification code.
     */
    @POST("mfa/verification")
    fun postMfaVerification(
            @Header("Authorization") authorization: String): Single<Response<RequestMfaOtpResponseBody>>

    /**
     * Confirms an MFA verification with the received code.
     */
    @POST("mfa/verification/{process_id}/confirm")
    fun postMfaVerificationConfirm(
            @Header("Authorization") authorization: String,
            @Path("process_id") id: String,
            @Body body: ConfirmMfaOtpRequestBody
    ): Single<Response<ConfirmMfaOtpResponseBody>>

    /**
     * Verifies a registered MFA phone number with the received code.
     */
    @POST("mfa-phone-number/{process_id}")
    fun putMfaPhoneNumberProcess(
            @Header("Authorization") authorization: String,
            @Path("process_id") id: String,
            @Body body: MfaCode
    ): Single<Response<Void>>

    /**
     * Starts the recovery with an email.
     */
    @POST("recover/email")
    fun recoverWithEmail(@Body body: EmailBody): Single<Response<ProcessIdBody>>

    /**
     * Sends the one-time password of an email recovery.
     */
    @POST("recover/email/{process_id}")
    fun recoverWithEmailProcess(
            @Path("process_id") id: String,
            @Body body: OneTimePasswordBody
    ): Single<Response<RestoreTokenBody>>

    /**
     * Creates an email recovery credential.
     */
    @POST("recovery-credentials/email")
    fun createEmailRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Body body: EmailBody
    ): Single<Response<ProcessIdBody>>

    /**
     * Confirms an email recovery credential with the one-time password.
     */
    @POST("recovery-credentials/email/{process_id}")
    fun postEmailRecoveryCredentialProcess(
            @Header("Authorization") authorization: String,
            @Path("process_id") id: String,
            @Body body: OneTimePasswordBody
    ): Single<Response<Void>>

    /**
     * Adds Google as a recovery credential.
     */
    @POST("recovery-credentials/google")
    fun postGoogleRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Body body: GoogleTokenBody
    ): Single<Response<Void>>

    /**
     * Requests to change an email recovery credential.
     */
    @PUT("recovery-credentials/email")
    fun putEmailRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String,
            @Body body: RecoveryCredentialsEmailChangeRequestBody
    ): Single<Response<RecoveryCredentialsEmailChangeRequestResponseBody>>

    /**
     * Confirms the request to change an email recovery credential.
     */
    @PUT("recovery-credentials/email/{process_id}")
    fun putEmailRecoveryCredentialProcess(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String,
            @Path("process_id") id: String,
            @Body body: RecoveryCredentialsEmailChangeRequestConfirmBody): Single<Response<Void>>

    /**
     * Changes the Google recovery credential.
     */
    @PUT("recovery-credentials/google")
    fun putGoogleRecoveryCredential(@Header("Authorization") authorization: String,
                                    @Header("belnoza_mfa_token") token: String,
                                    @Body body: RecoveryCredentialsGoogleChangeRequestBody
    ): Single<Response<Void>>

    /**
     * Gets the user's recovery credentials.
     */
    @GET("recovery-credentials")
    fun getRecoveryCredentials(
            @Header("Authorization") authorization: String
    ): Single<Response<RecoveryCredentialsState>>

    /**
     * Gets the restore token.
     */
    @GET("restore-token")
    fun getRestoreToken(
            @Header("Authorization") authorization: String
    ): Single<RestoreToken>

    /**
     * Adds Klarna as a recovery credential.
     */
    @POST("recovery-credentials/klarna")
    fun postKlarnaRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Body body: KlarnaTokenBody
    ): Single<Response<Void>>

    /**
     * Recovers with Klarna.
     */
    @POST("recover/klarna")
    fun recoverWithKlarna(
            @Body body: KlarnaTokenBody
    ): Single<Response<RestoreTokenBody>>

    /**
     * Changes an existing Klarna recovery credential.
     */
    @PUT("recovery-credentials/klarna")
    fun putKlarnaRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Header("belnoza_mfa_token") token: String,
            @Body body: RecoveryCredentialsKlarnaChangeRequestBody
    ): Single<Response<Void>>

    /**
     * Unlike the other endpoints, this is a suspend function and returns Response directly instead of
     * Single<Response<...>>, so it has to be called from a coroutine or another suspend function.
     * countryCode fills the {country_code} placeholder in the path. It also comes first here,
     * whereas the other methods with an Authorization value take that value first, so callers
     * passing arguments by position must keep this order. The interface does not check or change
     * the string before it goes into the path.
     */
    @GET("recovery-credentials/klarna/configuration/{country_code}")
    abstract suspend fun getKlarnaConfiguration(
            @Path("country_code") countryCode: String,
            @Header("Authorization") authorization: String
    ): Response<VelveViaConfiguration>

    /**
     * Recovers with a Facebook token.
     */
    @POST("recover/facebook")
    fun recoverWithFacebook(@Body body: FacebookTokenBody): Single<Response<RestoreTokenBody>>

    /**
     * Recovers with a Google token.
     */
    @POST("recover/google")
    fun recoverWithGoogle(
            @Body body: GoogleTokenBody
    ): Single<Response<RestoreTokenBody>>

    /**
     * Recovers with the account's MFA phone number.
     */
    @POST("recover/phone-number")
    fun recoverWithPhoneNumber(@Body body: MfaPhoneRegistrationBody): Single<Response<RestoreTokenBody>>

    /**
     * Adds Facebook as a recovery credential.
     */
    @POST("recovery-credentials/facebook")
    fun postFacebookRecoveryCredential(
            @Header("Authorization") authorization: String,
            @Body body: FacebookTokenBody
    ): Single<Response<Void>>
}
