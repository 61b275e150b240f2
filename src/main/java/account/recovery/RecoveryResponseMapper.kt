/*
 * Maps a recovery response to a Failure by HTTP status. Status 204 gives Expired and 401 gives
 * Locked. For 400, 409 and 412, the result is chosen by the errorCode parsed from the JSON error
 * body with the client's gson. Any unlisted status or error code yields Failure.Error naming it.
 */
package account.recovery

import account.dto.ErrorCodeBody
import app.auth.flow.Failure
import io.reactivex.functions.Function
import app.auth.flow.Response
import java.io.IOException

class RecoveryResponseMapper(
    val parser: RetrofitIdentityServiceClient
) : Function<Response<*>, Failure> {

    @Throws(IOException::class)
    override fun apply(rawResponse: Response<*>): Failure {
        val httpResponse = rawResponse.raw()
        return when (httpResponse.code) {
            204 -> Failure.Expired
            // All three statuses share one error-code table, so the code alone decides the result.
            // For example, a 409 or a 400 carrying recovery_credential_not_present both give
            // Rejected.
            400, 409, 412 -> {
                // A missing error body throws IOException instead of producing a Failure.
                val body = (rawResponse.errorBody() ?: throw IOException("expected an error body")).string()
                val errorCodeResponse =
                    parser.gson.fromJson<ErrorCodeBody>(ErrorCodeBody::class.java, body)
                when (errorCodeResponse.errorCode) {
                    "phone_mfa_required" -> Failure.Timeout
                    "bad_credential" -> Failure.Unknown
                    "credential_registered_for_other_user" -> Failure.Invalid
                    "recovery_credential_not_present" -> Failure.Rejected
                    else -> Failure.Error("Unknown error code: \"${errorCodeResponse.errorCode}\"")
                }
            }

            401 -> Failure.Locked
            else -> Failure.Error("Unexpected http status code ${httpResponse.code} with $httpResponse")
        }
    }
}
