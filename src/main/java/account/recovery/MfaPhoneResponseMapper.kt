/*
 * Maps a response from the MFA phone endpoints to an MfaPhoneResult by HTTP status. Status 200
 * gives Success and 404 gives NotFound. For 412, the result depends on the error code in the JSON
 * body. Any other status gives Error, with the status and raw response in its message.
 */
package account.recovery

import account.dto.ErrorCodeBody
import account.restore.MfaPhoneResult
import io.reactivex.functions.Function
import app.auth.flow.Response
import java.io.IOException

class MfaPhoneResponseMapper(val parser: RetrofitIdentityServiceClient) : Function<Response<*>, MfaPhoneResult> {
    @Throws(IOException::class)
    override fun apply(t: Response<*>): MfaPhoneResult {
        val httpResponse = t.raw()
        return when (httpResponse.code) {
            200 -> MfaPhoneResult.Success
            404 -> MfaPhoneResult.NotFound
            412 -> {
                // A 412 without an error body throws the declared IOException instead of returning
                // a result.
                val body = (t.errorBody() ?: throw IOException("expected an error body")).string()
                val errorCodeResponse =
                    parser.gson.fromJson<ErrorCodeBody>(ErrorCodeBody::class.java, body)
                // Only phone_mfa_required is recognised. Any other code becomes Error with the
                // code quoted.
                when (errorCodeResponse.errorCode) {
                    "phone_mfa_required" -> MfaPhoneResult.PhoneMfaRequired
                    else -> MfaPhoneResult.Error("Unknown error code: \"${errorCodeResponse.errorCode}\"")
                }
            }

            else -> {
                MfaPhoneResult.Error("Unexpected http status code ${httpResponse.code} with $httpResponse")
            }
        }
    }
}
