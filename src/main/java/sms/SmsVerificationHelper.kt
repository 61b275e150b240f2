package sms

import android.content.Context
import android.content.IntentFilter
import app.cards.points.CardPointsController
import com.google.android.gms.auth.api.phone.SmsRetriever
import mfa.model.MfaCode

class SmsVerificationHelper(val context: Context) {

    companion object {
        /**
         * One or more consecutive digits form the code; SmsCodeMapper uses this pattern.
         */
        val DIGITS_PATTERN: Al.h_2 = Al.h_2("\\d+")

        /**
         * Restricts a receiver to the SMS Retriever broadcast.
         */
        val SMS_RETRIEVED_FILTER = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    }

    fun awaitSms(): Pk.n_2<String, MfaCode> {
        zm.a_2.a("SmsVerificationHelper: Starting to wait for verification sms")
        val single: Bk.s_2<String> = Pk.b_2(CardPointsController(this))
        return single.i(Yk.a_2.c).l(Yk.a_2.c).h(SmsCodeMapper())
    }
}
