package sms

import mfa.model.MfaCode

class SmsCodeMapper : Fk.n_2<String, MfaCode> {

    override fun apply(t: String): MfaCode {
        // A null match throws rather than producing an empty code.
        val matcher = Al.h_2.a(SmsVerificationHelper.DIGITS_PATTERN, t) ?: throw NullPointerException("Regex did not match: $t")
        return MfaCode(matcher.a.group())
    }
}
