/*
 * Branches on response.a.e to build an OtpState. For 201 it reads a
 * RecoveryCredentialsEmailChangeRequestResponseBody from response.b and wraps its processId in
 * OtpRequestedState. For 400, 409 and 412 it maps the errorCode of an ErrorCodeBody read through
 * converter.gson; 401 yields Unauthorized and anything else an OtpErrorState. A missing body or
 * processId throws IOException instead of returning a state.
 */
package app.identity

import app.auth.result.OtpState
import auth.body.ErrorCodeBody
import auth.body.RecoveryCredentialsEmailChangeRequestResponseBody
import b50.n_2
import q80.h0_2
import java.io.IOException

/**
 * Maps the API response of requesting a change of the email recovery credential to the
 * result.
 */
class EmailRegistrationMapper(
        val converter: RetrofitIdentityServiceClient) : n_2<h0_2<*>, OtpState> {

    override fun apply(response: h0_2<*>): OtpState {
        return with(response) {
            with(a) {
                when (e) {
                    201 -> {
                        // The nullable cast accepts null, which then falls to the IOException, but
                        // a non-null body of another class would throw ClassCastException.
                        val body = response.b as RecoveryCredentialsEmailChangeRequestResponseBody?
                                ?: throw IOException("Expected body missing! Body: {${response.b}")
                        when (val processId = body.processId) {
                            null -> throw IOException("Malformed response body: $body")
                            else -> OtpState.OtpRequestedState(processId)
                        }
                    }
                    409,
                    412,
                    400 -> {
                        val body = response.c?.run {
                            e()?.let { converter.gson.c(ErrorCodeBody::class.java, it) }
                        } ?: throw IOException("expected an error body")
                        // Unlisted codes are kept in the OtpErrorState message, for example "foo"
                        // gives Unknown error code: "foo".
                        when (body.errorCode) {
                            "recovery_credential_not_present" -> OtpState.RecoveryCredentialNotPresent
                            "phone_mfa_required" -> OtpState.PhoneMfaRequired
                            "email_registered_for_other_user" -> OtpState.EmailRegisteredForOtherUser
                            "email_already_exists_for_user" -> OtpState.EmailAlreadyExistsForUser
                            else -> OtpState.OtpErrorState("Unknown error code: \"${body.errorCode}\"")
                        }
                    }
                    401 -> OtpState.Unauthorized
                    else -> OtpState.OtpErrorState("Unexpected http status code $e with $this")
                }
            }
        }
    }
}
