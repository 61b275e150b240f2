/*
 * Turns an SMS body into an MfaCode holding the body's first run of digits; a body with no digits
 * throws.
 */
package app.sms

import mfa.MfaCode

public class GroupExtractor(public val verifier: SmsVerifier) : b50.n_2<String, MfaCode> {
    public override fun apply(it: String): MfaCode {
        val match = SmsVerifier.digits.find(it)
            ?: throw NullPointerException("Regex did not match: $it")
        return MfaCode(match.value)
    }
}
