/*
 * Declares the Retrofit HTTP endpoints for registering an account, recovering one with a provider
 * token or by email, managing recovery credentials, registering or changing the MFA phone number,
 * and running MFA verification. Calls on an existing account send its token in the Authorization
 * header. The PUT calls, the two phone-number change calls and reset also send an MFA token in the
 * belnoza_mfa_token header. Register and the recover calls send no header at all. Several
 * operations take two steps: a first call starts a process, and a second call, with process_id in
 * its path, confirms it with a code. All but two calls return an RxJava Single of Response, so
 * callers can read the status code and error body themselves.
 */
package account.recovery

import account.dto.ConfirmMfaOtpRequestBody
import account.dto.ConfirmMfaOtpResponseBody
import account.dto.EmailBody
import account.dto.FacebookTokenBody
import account.dto.GoogleTokenBody
import account.dto.KlarnaChangeRequestBody
import account.dto.VelveViaConfiguration
import account.dto.KlarnaTokenBody
import account.dto.MfaPhoneNumberChangeRequestBody
import account.dto.MfaPhoneNumberChangeRequestConfirmBody
import account.dto.MfaPhoneNumberChangeRequestResponseBody
import account.dto.MfaPhoneRegistrationBody
import account.dto.OneTimePasswordBody
import account.dto.ProcessIdBody
import account.dto.RecoveryCredentialsEmailChangeRequestBody
import account.dto.RecoveryCredentialsEmailChangeRequestConfirmBody
import account.dto.RecoveryCredentialsEmailChangeRequestResponseBody
import account.dto.RecoveryCredentialsGoogleChangeRequestBody
import account.dto.RecoveryCredentialsState
import account.dto.RequestMfaOtpResponseBody
import account.dto.RestoreTokenBody
import account.dto.UserCredentials
import account.restore.RestoreToken
import io.reactivex.Single
import mfa.model.MfaCode
import mfa.model.MfaCollection
import mfa.model.MfaPhoneNumber
import mfa.model.MfaProcessId
import app.auth.flow.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountRecoveryApi {

    /**
     * Needs no token and creates the account from the given credentials. With Response<Void>, only
     * the status code carries the outcome.
     */
    @POST("register")
    fun registerAccount(@Body credentials: UserCredentials): Single<Response<Void>>

    /**
     * Each recover call sends a provider token with no Authorization header and gets a
     * RestoreTokenBody back on success.
     */
    @POST("recover/klarna")
    fun recoverWithKlarna(@Body tokenBody: KlarnaTokenBody): Single<Response<RestoreTokenBody>>

    @POST("recover/google")
    fun recoverWithGoogle(@Body tokenBody: GoogleTokenBody): Single<Response<RestoreTokenBody>>

    @POST("recover/facebook")
    fun recoverWithFacebook(@Body tokenBody: FacebookTokenBody): Single<Response<RestoreTokenBody>>

    /**
     * This is the only suspend call here. It returns the Response directly rather than a Single,
     * so it must be called from a coroutine.
     */
    @GET("recovery-credentials/klarna/configuration/{country_code}")
    suspend fun getKlarnaConfiguration(
        @Path("country_code") countryCode: String,
        @Header("Authorization") token: String
    ): Response<VelveViaConfiguration>

    /**
     * POST adds a Klarna recovery credential with only the account token. The PUT below replaces
     * it, also needs the MFA token, and sends a KlarnaChangeRequestBody instead of the plain token
     * body. The Google pair follows the same pattern.
     */
    @POST("recovery-credentials/klarna")
    fun createKlarnaCredential(
        @Header("Authorization") token: String,
        @Body tokenBody: KlarnaTokenBody
    ): Single<Response<Void>>

    @PUT("recovery-credentials/klarna")
    fun updateKlarnaCredential(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Body tokenBody: KlarnaChangeRequestBody
    ): Single<Response<Void>>

    @POST("recovery-credentials/google")
    fun createGoogleCredential(
        @Header("Authorization") token: String,
        @Body tokenBody: GoogleTokenBody
    ): Single<Response<Void>>

    @PUT("recovery-credentials/google")
    fun updateGoogleCredential(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Body body: RecoveryCredentialsGoogleChangeRequestBody
    ): Single<Response<Void>>

    /**
     * This is the first step of adding an email credential and returns a ProcessIdBody.
     * submitEmailCredential then sends the one-time password under a process_id path for the same
     * email route.
     */
    @POST("recovery-credentials/email")
    fun createEmailCredential(
        @Header("Authorization") token: String,
        @Body body: EmailBody
    ): Single<Response<ProcessIdBody>>

    @POST("recovery-credentials/email/{process_id}")
    fun submitEmailCredential(
        @Header("Authorization") token: String,
        @Path("process_id") processId: String,
        @Body body: OneTimePasswordBody
    ): Single<Response<Void>>

    /**
     * Changing an existing email takes two calls, and both need the MFA token. This one sends the
     * change request, and updateEmailCredential confirms it under the process_id path.
     */
    @PUT("recovery-credentials/email")
    fun replaceEmailCredential(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Body body: RecoveryCredentialsEmailChangeRequestBody
    ): Single<Response<RecoveryCredentialsEmailChangeRequestResponseBody>>

    @PUT("recovery-credentials/email/{process_id}")
    fun updateEmailCredential(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Path("process_id") processId: String,
        @Body body: RecoveryCredentialsEmailChangeRequestConfirmBody
    ): Single<Response<Void>>

    /**
     * This is the unauthenticated counterpart of submitEmailCredential. It confirms the process
     * started by recoverEmail with a one-time password and returns a RestoreTokenBody instead of
     * an empty body.
     */
    @POST("recover/email/{process_id}")
    fun completeEmailRecovery(
        @Path("process_id") processId: String,
        @Body body: OneTimePasswordBody
    ): Single<Response<RestoreTokenBody>>

    @POST("recover/email")
    fun recoverEmail(@Body recoverEmailBody: EmailBody): Single<Response<ProcessIdBody>>

    @GET("recovery-credentials")
    fun getRecoveryCredentials(@Header("Authorization") token: String): Single<Response<RecoveryCredentialsState>>

    @GET("mfa-phone-number")
    fun getMfaPhoneNumber(@Header("Authorization") token: String): Single<Response<MfaPhoneNumber>>

    /**
     * Registering a phone number needs only the account token. The confirm call below sends an
     * MfaCode as its body under the process_id path.
     */
    @POST("mfa-phone-number")
    fun createMfaPhoneNumber(
        @Header("Authorization") token: String,
        @Body body: MfaPhoneRegistrationBody
    ): Single<Response<MfaProcessId>>

    @POST("mfa-phone-number/{process_id}")
    fun confirmMfaPhoneNumber(
        @Header("Authorization") token: String,
        @Path("process_id") processId: String,
        @Body mfaCode: MfaCode
    ): Single<Response<Void>>

    /**
     * Changing the MFA phone number requires the MFA token both on the request and on its
     * confirmation, which takes process_id in its path.
     */
    @POST("mfa/phone-number/change")
    fun changeMfaPhoneNumber(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Body body: MfaPhoneNumberChangeRequestBody
    ): Single<Response<MfaPhoneNumberChangeRequestResponseBody>>

    @POST("/mfa/phone-number/change/{process_id}")
    fun confirmPhoneNumberChange(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String,
        @Path("process_id") processId: String,
        @Body body: MfaPhoneNumberChangeRequestConfirmBody
    ): Single<Response<Void>>

    /**
     * Starts a verification with only the account token and no body. confirmMfaVerification then
     * sends the code for that process_id and receives a ConfirmMfaOtpResponseBody.
     */
    @POST("mfa/verification")
    fun startMfaVerification(@Header("Authorization") token: String): Single<Response<RequestMfaOtpResponseBody>>

    @POST("mfa/verification/{process_id}/confirm")
    fun confirmMfaVerification(
        @Header("Authorization") token: String,
        @Path("process_id") processId: String,
        @Body body: ConfirmMfaOtpRequestBody
    ): Single<Response<ConfirmMfaOtpResponseBody>>

    @GET("security-credentials")
    fun getSecurityCredentials(@Header("Authorization") token: String): Single<Response<UserCredentials>>

    /**
     * POST on the same path that verifyMfaCode reads with GET.
     */
    @POST("security-credentials/mfa")
    fun createMfaCredential(@Header("Authorization") token: String): Single<Response<MfaCollection>>

    /**
     * Requires both the account token and the MFA token, and only the status code reports the
     * result.
     */
    @POST("reset")
    fun resetCredentials(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_token") mfaToken: String
    ): Single<Response<Void>>

    /**
     * Sends the MFA code and the process id as headers rather than in the path or body, and
     * returns UserCredentials.
     */
    @GET("security-credentials/mfa")
    fun verifyMfaCode(
        @Header("Authorization") token: String,
        @Header("belnoza_mfa_code") mfaCode: String,
        @Header("belnoza_mfa_process_id") mfaProcessId: String
    ): Single<Response<UserCredentials>>

    /**
     * This is the only Single whose result is not wrapped in Response, so no status code or error
     * body reaches the caller.
     */
    @GET("restore-token")
    fun getRestoreToken(@Header("Authorization") token: String): Single<RestoreToken>
}
