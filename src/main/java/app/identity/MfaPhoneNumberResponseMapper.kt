/*
 * Branches on response.a.e. For 201, response.b must be a RequestMfaOtpResponseBody with both
 * processId and maskedPhoneNumber, producing OtpCreated. For 412 it maps the errorCode of an
 * ErrorCodeBody read via converter.gson; 401 gives Closed and other values give Error. Unlike the
 * neighbouring mappers, 400 and 409 are not read as error-body cases and fall into the generic
 * Error branch.
 */
package app.identity

import auth.body.ErrorCodeBody
import auth.body.RequestMfaOtpResponseBody
import b50.n_2
import mfa.OtpCreateState
import q80.h0_2
import java.io.IOException

/**
 * Maps the response of requesting an MFA verification code to an [OtpCreateState].
 */
class MfaPhoneNumberResponseMapper(
        val converter: RetrofitIdentityServiceClient) : n_2<h0_2<*>, OtpCreateState> {

    override fun apply(response: h0_2<*>): OtpCreateState {
        return with(response) {
            with(a) {
                when (e) {
                    201 -> {
                        val body = response.b as RequestMfaOtpResponseBody?
                                ?: throw IOException("Expected body missing! Body: {${response.b}")
                        // Both fields are checked: if processId is present but maskedPhoneNumber
                        // is null, the call still throws IOException instead of returning
                        // OtpCreated.
                        when (val processId = body.processId) {
                            null -> throw IOException("Malformed body: $body")
                            else -> OtpCreateState.OtpCreated(
                                    processId,
                                    body.maskedPhoneNumber
                                    ?: throw IOException("Malformed body: $body"))
                        }
                    }
                    412 -> {
                        val body = response.c?.run {
                            e()?.let { converter.gson.c(ErrorCodeBody::class.java, it) }
                        } ?: throw IOException("expected an error body")
                        // Only mfa_phone_number_not_present has its own state; any other code
                        // becomes Error.
                        when (body.errorCode) {
                            "mfa_phone_number_not_present" -> OtpCreateState.Loading
                            else -> OtpCreateState.Error("Unknown error code: \"${body.errorCode}\"")
                        }
                    }
                    401 -> OtpCreateState.Closed
                    else -> OtpCreateState.Error("Unexpected http status code $e with $this")
                }
            }
        }
    }
}
