/*
 * Branches on response.a.e to produce an OtpRequestState. For 201, response.b must be an
 * MfaPhoneNumberChangeRequestResponseBody carrying a processId and maskedPhoneNumber, and the
 * result is OtpRequested. For 400, 409 and 412 it translates an ErrorCodeBody read via
 * converter.gson; 401 yields Closed, and anything else Error with e and response.a in the message.
 * Missing bodies or fields throw IOException rather than returning a state.
 */
package app.identity

import auth.body.ErrorCodeBody
import auth.body.MfaPhoneNumberChangeRequestResponseBody
import b50.n_2
import mfa.OtpRequestState
import q80.h0_2
import java.io.IOException

/**
 * Maps between the API response of starting an MFA phone number verification flow and the
 * result.
 */
class PhoneNumberRegistrationMapper(
        val converter: RetrofitIdentityServiceClient) : n_2<h0_2<*>, OtpRequestState> {

    override fun apply(response: h0_2<*>): OtpRequestState {
        return with(response) {
            with(a) {
                when (e) {
                    201 -> {
                        // A null response.b throws IOException, while a non-null body of another
                        // type would fail the cast with ClassCastException.
                        val body = response.b as MfaPhoneNumberChangeRequestResponseBody?
                                ?: throw IOException("Expected body missing! Body: {${response.b}")
                        when (val processId = body.processId) {
                            null -> throw IOException("Malformed body: $body")
                            else -> OtpRequestState.OtpRequested(
                                    processId,
                                    body.maskedPhoneNumber
                                            ?: throw IOException("Malformed body: $body"))
                        }
                    }
                    409,
                    412,
                    400 -> {
                        val body = response.c?.run {
                            e()?.let { converter.gson.c(ErrorCodeBody::class.java, it) }
                        } ?: throw IOException("expected an error body")
                        // Five known error codes each map to a fixed OtpRequestState; any other
                        // code is reported as Error quoting the code.
                        when (body.errorCode) {
                            "recovery_credential_not_present" -> OtpRequestState.Submitting
                            "phone_mfa_required" -> OtpRequestState.Loading
                            "phone_number_not_present" -> OtpRequestState.TimedOut
                            "phone_number_already_exists_for_user" -> OtpRequestState.Verified
                            "phone_number_registered_for_other_user" -> OtpRequestState.NetworkError2
                            else -> OtpRequestState.Error("Unknown error code: \"${body.errorCode}\"")
                        }
                    }
                    // This maps straight to Closed without reading any body.
                    401 -> OtpRequestState.Closed
                    else -> OtpRequestState.Error("Unexpected http status code $e with $this")
                }
            }
        }
    }
}
