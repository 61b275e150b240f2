/*
 * Maps an email verification response to an ErrorResult by the value of response.a.e. For 400, 409
 * and 412 it reads an ErrorCodeBody from response.c and chooses the result by its errorCode.
 */
package app.identity

import app.auth.result.ErrorResult
import auth.body.ErrorCodeBody
import b50.n_2
import q80.h0_2
import java.io.IOException

class EmailVerificationErrorMapper(
    val owner: RetrofitIdentityServiceClient): n_2<h0_2<*>, Any> {

    /**
     * No return type is written, so it is inferred from the when branches.
     */
    override fun apply(response: h0_2<*>) =
        when (response.a.e) {
            204 -> ErrorResult.Success
            // A missing error text (response.c null or e() null) throws IOException here instead
            // of returning a result.
            400, 409, 412 -> {
                val errorCodeBody = owner.gson.c(
                    ErrorCodeBody::class.java,
                    response.c?.e()
                        ?: throw IOException("expected an error body"))
                // Unknown codes, and case variants such as "OTP_INVALID", fall to
                // ErrorMessageResult quoting the code.
                when (errorCodeBody.errorCode) {
                    "email_registered_for_other_user" -> ErrorResult.EmailRegisteredForOtherUser
                    "otp_invalid" -> ErrorResult.OtpInvalid
                    "phone_mfa_required" -> ErrorResult.PhoneMfaRequired
                    "process_id_invalid" -> ErrorResult.ProcessIdInvalid
                    "process_expired" -> ErrorResult.ProcessExpired
                    "recovery_credential_not_present" -> ErrorResult.RecoveryCredentialNotPresent
                    else -> ErrorResult.ErrorMessageResult("Unknown error code: \"${errorCodeBody.errorCode}\"")
                }
            }
            // 401 maps to Unauthorized, and all other codes, e.g. 302, become an
            // ErrorMessageResult with the code and response.a.
            401 -> ErrorResult.Unauthorized
            else -> ErrorResult.ErrorMessageResult("Unexpected http status code ${response.a.e} with ${response.a}")
        }
}
