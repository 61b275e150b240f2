/*
 * Converts a response into an AuthState by branching on response.a.e: 204 means Success and 401
 * Unauthorized. For 400, 409 and 412 it reads an ErrorCodeBody via converter.gson and maps four
 * known errorCode strings to matching states. Other values of e, and unknown codes, become
 * AuthErrorState with a descriptive message.
 */
package app.identity

import app.auth.result.AuthState
import auth.body.ErrorCodeBody
import b50.n_2
import q80.h0_2
import java.io.IOException

class GoogleCredentialUpdateMapper(
        val converter: RetrofitIdentityServiceClient) : n_2<h0_2<*>, AuthState> {

    override fun apply(response: h0_2<*>): AuthState {
        return with(response) {
            with(a) {
                when (e) {
                    204 -> AuthState.Success
                    409,
                    412,
                    400 -> {
                        // Any null along response.c, e() or the gson call ends in IOException, so
                        // an error status without a readable body throws.
                        val body = response.c?.run {
                            e()?.let { converter.gson.c(ErrorCodeBody::class.java, it) }
                        } ?: throw IOException("expected an error body")
                        when (body.errorCode) {
                            "recovery_credential_not_present" -> AuthState.RecoveryCredentialNotPresent
                            "phone_mfa_required" -> AuthState.PhoneMfaRequired
                            "bad_credential" -> AuthState.BadCredential
                            "credential_registered_for_other_user" -> AuthState.CredentialRegisteredForOtherUser
                            else -> AuthState.AuthErrorState("Unknown error code: \"${body.errorCode}\"")
                        }
                    }
                    401 -> AuthState.Unauthorized
                    else -> AuthState.AuthErrorState("Unexpected http status code $e with $this")
                }
            }
        }
    }
}
