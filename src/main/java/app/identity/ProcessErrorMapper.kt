/*
 * Maps an MFA OTP confirm response to an MfaTokenState. A 200 carries the token out of a
 * ConfirmMfaOtpResponseBody, a 400 reads an ErrorCodeBody from response.c and picks a state by
 * errorCode, a 401 gives Closed, and any other code gives Error.
 */
package app.identity

import auth.body.ConfirmMfaOtpResponseBody
import auth.body.ErrorCodeBody
import b50.n_2
import mfa.MfaTokenState
import q80.h0_2
import java.io.IOException

class ProcessErrorMapper(
    val owner: RetrofitIdentityServiceClient
, ): n_2<h0_2<*>, Any> {
    override fun apply(response: h0_2<*>): Any {
        val http = response.a
        return when (http.e) {
            // A null body or a null mfaToken makes the let yield null, so both end in the same
            // IOException. The return@let null leaves only the lambda, not apply.
            200 -> ((response.b as ConfirmMfaOtpResponseBody?)
                    ?.let { body ->
                        MfaTokenState.MfaToken(
                            mfaToken = body.mfaToken ?: return@let null,
                        )
                    }
            ?: throw IOException("Expected body missing! Body: {${response.b}}"))
            400 -> {
                // Missing error text throws IOException before any errorCode is checked.
                val errorCodeBody = owner.gson.c(
                    ErrorCodeBody::class.java,
                    response.c?.e()
                        ?: throw IOException("expected an error body")
                )
                // Codes are matched exactly, and an unlisted one becomes Error with the code in
                // quotes.
                when (errorCodeBody.errorCode) {
                    "process_expired" -> MfaTokenState.Verified
                    "mfa_code_invalid" -> MfaTokenState.Loading
                    "process_id_invalid" -> MfaTokenState.TimedOut
                    else -> MfaTokenState.Error("Unknown error code: \"${errorCodeBody.errorCode}\"")
                }
            }
            // Unlike ConfirmErrorMapper, 409 and 412 are not read here, so they, like 500, become
            // Error naming the code and http.
            401 -> MfaTokenState.Closed
            else -> MfaTokenState.Error("Unexpected http status code ${http.e} with $http")
        }
    }
}
