/*
 * Returns the MfaProcessId in response.b when response.a.e is 201 and throws for every other
 * value. It throws SmsFailure.BadRequest for 400, Conflict for 409, IdentityServiceException with
 * the number as text for 500 through 599, and IllegalStateException otherwise.
 */
package app.identity

import app.sms.SmsFailure
import b50.n_2
import mfa.MfaProcessId
import q80.h0_2

/**
 * Maps the response of registering an MFA phone number to its [MfaProcessId].
 */
object RegisterMfaResponseMapper : n_2<h0_2<*>, MfaProcessId> {

    override fun apply(response: h0_2<*>): MfaProcessId = with(response) {
        with(a) {
            when (e) {
                201 -> response.b as MfaProcessId? ?: throw NullPointerException("Missing response body!")
                400 -> throw SmsFailure.BadRequest
                409 -> throw SmsFailure.Conflict
                in 500 until 600 -> throw RetrofitIdentityServiceClient.IdentityServiceException(e.toString())
                else -> throw IllegalStateException(
                        "Register MFA: unexpected status $e: $d")
            }
        }
    }
}
