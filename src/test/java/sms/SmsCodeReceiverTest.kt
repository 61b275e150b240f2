package sms

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.rxjava3.core.Single
import mfa.model.MfaCode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class SmsCodeReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Joins receiver, forwarder and mapper the way SmsVerificationHelper.awaitSms does. */
    private fun receive(intent: Intent) = Single.create<String> { emitter ->
        SmsRetrievedReceiver(ErrorForwarder(emitter)) { msg -> emitter.onSuccess(msg) }.onReceive(context, intent)
    }.map(SmsCodeMapper()).test()

    private fun retrieved(statusCode: Int?, message: String?) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).apply {
        if (statusCode != null) putExtra(SmsRetriever.EXTRA_STATUS, Status(statusCode))
        if (message != null) putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
    }

    @Test
    fun retrievedSmsGivesTheFirstRunOfDigitsAsCode() {
        receive(retrieved(CommonStatusCodes.SUCCESS, "Your code: 482913, valid for 10 minutes"))
            .assertValue(MfaCode("482913"))
    }

    @Test
    fun failedOrIncompleteBroadcastsBecomeErrors() {
        receive(retrieved(CommonStatusCodes.TIMEOUT, "482913")).assertError(TimeoutException::class.java)
        receive(retrieved(CommonStatusCodes.DEVELOPER_ERROR, "482913")).assertError(IllegalStateException::class.java)
        receive(retrieved(CommonStatusCodes.SUCCESS, null)).assertError { it is NullPointerException && it.message == "message was null" }
        receive(retrieved(null, "482913")).assertError { it is NullPointerException && it.message == "status was null" }
        receive(Intent("other.action")).assertError(IllegalStateException::class.java)
    }

    @Test
    fun smsWithoutDigitsIsAnError() {
        receive(retrieved(CommonStatusCodes.SUCCESS, "no code here")).assertError(NullPointerException::class.java)
    }
}
