/*
 * Turns the MFA lookup response into an Option: Some phone number on 200, None on 404, and an
 * exception for every other code.
 */
package app.identity

import app.util.monad.Option
import b50.n_2
import mfa.MfaPhoneNumber
import q80.h0_2

/**
 * Maps the full HTTP response of the MFA lookup.
 */
object MfaResponseMapper : n_2<h0_2<*>, Option<MfaPhoneNumber>> {
    override fun apply(response: h0_2<*>): Option<MfaPhoneNumber> {
        val rawResponse = response.a

        return when (rawResponse.e) {
            // A null body throws NullPointerException, and a body of another type fails the cast.
            200 -> Option.Some(
                response.b as MfaPhoneNumber? ?: throw NullPointerException("Missing response body!"))

            // 500 to 599 throw ServiceError with the code as text, and any other code, e.g. 403,
            // throws IllegalStateException.
            404 -> Option.None

            in 500..599 -> throw RetrofitIdentityServiceClient.ServiceError(rawResponse.e.toString())

            else -> throw IllegalStateException("Get MFA: unexpected status ${rawResponse.e}: ${rawResponse.d}")
        }
    }
}
