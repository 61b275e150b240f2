/*
 * Takes the first digit run of an SMS as the code, so "Your code 4821" yields 4821; text without
 * digits throws.
 */
package sms

import io.reactivex.rxjava3.functions.Function
import mfa.model.MfaCode

class SmsCodeMapper : Function<String, MfaCode> {

    override fun apply(t: String): MfaCode {
        val matcher = SmsVerificationHelper.DIGITS_PATTERN.find(t) ?: throw NullPointerException("Regex did not match: $t")
        return MfaCode(matcher.value)
    }
}
