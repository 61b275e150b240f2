/*
 * Turns a confirm response into an MfaState, choosing the branch by the value of response.a.e. For
 * 400, 409 and 412, the text from response.c is read as an ErrorCodeBody, and its errorCode picks
 * the state.
 */
package app.identity

import auth.body.ErrorCodeBody
import b50.n_2
import mfa.MfaState
import q80.h0_2
import java.io.IOException

class ConfirmErrorMapper(
    val owner: RetrofitIdentityServiceClient
, ): n_2<h0_2<*>, Any> {
    override fun apply(response: h0_2<*>): Any {
        val http = response.a
        return when (http.e) {
            // 204 maps straight to MfaState.Closed without reading any body.
            204 -> MfaState.Closed
            400,
            409,
            412,
            -> {
                // If response.c is null or its e() gives null, the elvis throws IOException before
                // parsing, so these three codes need an error body.
                val errorCodeBody = owner.gson.c(
                    ErrorCodeBody::class.java,
                    response.c?.e()
                        ?: throw IOException("expected an error body")
                )
                // Matching is exact on the string, so any other errorCode, e.g. "foo", becomes
                // MfaState.Error with the code quoted in its message.
                when (errorCodeBody.errorCode) {
                    "phone_mfa_required" -> MfaState.Cancelled
                    "phone_number_not_present" -> MfaState.Resending
                    "mfa_code_invalid" -> MfaState.Loading
                    "process_id_invalid" -> MfaState.Submitting
                    "process_expired" -> MfaState.NetworkError2
                    "recovery_credential_not_present" -> MfaState.Succeeded
                    "phone_number_registered_for_other_user" -> MfaState.TimedOut
                    else -> MfaState.Error("Unknown error code: \"${errorCodeBody.errorCode}\"")
                }
            }
            // 401 gives MfaState.Retry, and every value not listed, such as 500, gives
            // MfaState.Error naming the number and http.
            401 -> MfaState.Retry
            else -> MfaState.Error("Unexpected http status code ${http.e} with $http")
        }
    }
}
