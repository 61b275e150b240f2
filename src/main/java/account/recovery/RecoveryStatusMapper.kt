/*
 * Applies the same status and error-code dispatch as RecoveryResponseMapper but returns variants
 * of app.auth.flow.Response. Status 204 gives Rejected and 401 gives Closed. For 400, 409 or 412,
 * the result is chosen by the errorCode parsed from the error body.
 */
package account.recovery

import account.dto.ErrorCodeBody
import app.auth.flow.Response
import io.reactivex.functions.Function
import java.io.IOException

/**
 * Both the input type and the output type name app.auth.flow.Response, the only Response imported
 * here.
 */
class RecoveryStatusMapper(val parser: RetrofitIdentityServiceClient) :
    Function<app.auth.flow.Response<*>, Response> {

    @Throws(IOException::class)
    override fun apply(rawResponse: app.auth.flow.Response<*>): Response {
        val httpResponse = rawResponse.raw()
        return when (httpResponse.code) {
            204 -> Response.Rejected
            400, 409, 412 -> {
                // A missing error body throws IOException.
                val body = (rawResponse.errorBody() ?: throw IOException("expected an error body")).string()
                val errorCodeResponse =
                    parser.gson.fromJson<ErrorCodeBody>(ErrorCodeBody::class.java, body)

                // For example, a 412 whose body has errorCode bad_credential returns
                // Response.Empty, and an unlisted code returns Response.Error quoting it.
                when (errorCodeResponse.errorCode) {
                    "phone_mfa_required" -> Response.Ok
                    "credential_registered_for_other_user" -> Response.Pending
                    "bad_credential" -> Response.Empty
                    "recovery_credential_not_present" -> Response.Declined
                    else -> Response.Error("Unknown error code: \"${errorCodeResponse.errorCode}\"")
                }

            }
            401 -> Response.Closed
            else -> Response.Error("Unexpected http status code ${httpResponse.code} with $httpResponse")
        }
    }
}
