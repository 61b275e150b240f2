/*
 * Builds the pipeline that waits for a verification SMS. A single source is created from this
 * verifier and passed through h and k with the same scheduler. The returned n_2 then maps each
 * message to an MfaCode with GroupExtractor.
 */
package app.sms

import android.content.Context
import android.content.IntentFilter
import l50.b_2
import l50.n_2
import mfa.MfaCode
import x40.s_2

public class SmsVerifier(public val context: Context) {
    public fun waitForSms(): n_2<String, MfaCode> {
        app.logging.Logger2.d("SmsVerificationHelper: Starting to wait for verification sms")
        val subscription = com.checkout.android_sdk.View.e_2(this)
        val single: s_2<String> = b_2(subscription)
        val scheduler = u50.a_2.c
        val observed = single.h(scheduler).k(scheduler)
        return n_2(observed, GroupExtractor(this))
    }

    public companion object {
        /**
         * Matches any run of one or more digits; GroupExtractor keeps only the first, so "12 345"
         * yields "12".
         */
        public val digits: Regex = Regex("\\d+")
        /**
         * Filters for the same action that SmsReceiver accepts.
         */
        public val smsFilter: IntentFilter =
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
    }
}
