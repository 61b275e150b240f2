/*
 * Maps a phone confirmation response to an mfa ErrorResult, logging each step. When http.b() is
 * true it gives ErrorResult.Empty. Otherwise it gives an ErrorResult.Error holding a string
 * resource id, and only a 400 reads the error body, whose errorCode picks between the try-again,
 * wrong-code and verification-failed texts.
 */
package app.identity

import auth.body.ErrorCodeBody
import b50.n_2
import logging.Logger
import mfa.ErrorResult
import q80.h0_2
import java.io.IOException

class PhoneConfirmMapper(
    val owner: RetrofitIdentityServiceClient) : n_2<h0_2<*>, Any> {

    override fun apply(response: h0_2<*>): Any {
        Logger.log("RetrofitIdentityService confirmPhoneNumber response $response")
        val http = response.a
        return when {
            // http.b() is checked before any code, so when it holds, the body is never read.
            http.b() -> ErrorResult.Empty
            else -> {
                val resp = http.e
                Logger.log("RetrofitIdentityService confirmPhoneNumber resp code $resp")
                // Every code except 400, e.g. 500, maps to the verification-failed text without
                // reading a body.
                when (resp) {
                    400 -> {
                        // A 400 without error text throws IOException rather than falling back to
                        // the verification-failed text.
                        val errorCodeBody = owner.gson.c(
                            ErrorCodeBody::class.java,
                            response.c?.e()
                                ?: throw IOException("expected a body"))
                        Logger.log("RetrofitIdentityService confirmPhoneNumber response.errorBody() $errorCodeBody")
                        // process_expired and unknown_process_id share the try-again text, and
                        // bad_mfa_code gets the wrong-code text. Any other code, e.g. "foo", gets
                        // the verification-failed text.
                        when (errorCodeBody.errorCode) {
                            "process_expired" -> ErrorResult.Error(de.belnoza.belnoza.R.string.pay_signup_activate_phone_number_feedback_try_again)
                            "bad_mfa_code" -> ErrorResult.Error(de.belnoza.belnoza.R.string.pay_signup_activate_phone_number_feedback_wrong_code)
                            "unknown_process_id" -> ErrorResult.Error(de.belnoza.belnoza.R.string.pay_signup_activate_phone_number_feedback_try_again)
                            else -> ErrorResult.Error(de.belnoza.belnoza.R.string.pay_signup_activate_phone_number_feedback_verification_failed)
                        }
                    }
                    else -> ErrorResult.Error(de.belnoza.belnoza.R.string.pay_signup_activate_phone_number_feedback_verification_failed)
                }
            }
        }
    }
}
