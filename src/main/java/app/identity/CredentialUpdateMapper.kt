/*
 * Turns a response of type h0_2 into an OtpVerifyState by branching on response.a.e: 204 gives
 * Success and 401 Unauthorized. For 400, 409 and 412 it reads an ErrorCodeBody through
 * converter.gson and maps its errorCode. Every other value becomes an OtpVerifyErrorState carrying
 * e and the string form of response.a.
 */
package app.identity

import app.auth.result.OtpVerifyState
import auth.body.ErrorCodeBody
import b50.n_2
import q80.h0_2
import java.io.IOException

class CredentialUpdateMapper(
        val converter: RetrofitIdentityServiceClient) : n_2<h0_2<*>, OtpVerifyState> {

    override fun apply(response: h0_2<*>): OtpVerifyState {
        return with(response) {
            with(a) {
                when (e) {
                    204 -> OtpVerifyState.Success
                    409,
                    412,
                    400 -> {
                        // The elvis covers the whole chain, so a null response.c, a null e() or a
                        // null gson.c result all end in IOException rather than a state.
                        val body = response.c?.run {
                            e()?.let { converter.gson.c(ErrorCodeBody::class.java, it) }
                        } ?: throw IOException("expected an error body")
                        when (body.errorCode) {
                            "recovery_credential_not_present" -> OtpVerifyState.RecoveryCredentialNotPresent
                            "phone_mfa_required" -> OtpVerifyState.PhoneMfaRequired
                            "bad_credential" -> OtpVerifyState.BadCredential
                            "credential_registered_for_other_user" -> OtpVerifyState.CredentialRegisteredForOtherUser
                            else -> OtpVerifyState.OtpVerifyErrorState("Unknown error code: \"${body.errorCode}\"")
                        }
                    }
                    401 -> OtpVerifyState.Unauthorized
                    else -> OtpVerifyState.OtpVerifyErrorState("Unexpected http status code $e with $this")
                }
            }
        }
    }
}
