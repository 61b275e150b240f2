package sms

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.observers.TestObserver
import mfa.model.MfaCode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.AppDriver
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The verification SMS as the app waits for it (SmsVerificationHelper, as the MFA screens use it): Play services' SMS
 * retriever broadcasts the SMS it found, or why it found none; the app takes the first run of digits as the code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SmsCodeReceiverTest.PlaySmsRetriever::class])
class SmsCodeReceiverTest {

    /** Play services' SMS retriever as far as the app asks it (Robolectric has no Play services): it starts at once. */
    @Implements(SmsRetriever::class)
    class PlaySmsRetriever {
        companion object {
            @JvmStatic
            @Implementation
            fun getClient(context: Context): SmsRetrieverClient = object : SmsRetrieverClient(context) {
                override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
                override fun startSmsUserConsent(sender: String?): Task<Void> = Tasks.forResult(null)
            }
        }
    }

    private val d = AppDriver().launch()

    /** The app waits for the SMS; once it listens, Play services (the app here, with its permission) broadcasts [retrieved]. */
    private fun receive(retrieved: Intent): TestObserver<MfaCode> {
        shadowOf(d.app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val codes = SmsVerificationHelper(d.app).awaitSms().test()
        val listening = { shadowOf(d.app).registeredReceivers.count { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) } }
        d.waitUntil(what = "the app listens for the SMS") { listening() > 0 }
        d.app.sendBroadcast(retrieved)
        d.waitUntil(what = "the SMS handled") { codes.await(0, TimeUnit.MILLISECONDS) }
        d.waitUntil(what = "the app stopped listening") { listening() == 0 }
        return codes
    }

    private fun retrieved(statusCode: Int?, message: String?) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).apply {
        if (statusCode != null) putExtra(SmsRetriever.EXTRA_STATUS, Status(statusCode))
        if (message != null) putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
    }

    @Test
    fun retrievedSmsGivesTheFirstRunOfDigitsAsCode() {
        receive(retrieved(CommonStatusCodes.SUCCESS, "Your code: 482913, valid for 10 minutes")).assertValue(MfaCode("482913"))
    }

    @Test
    fun failedOrIncompleteBroadcastsBecomeErrors() {
        receive(retrieved(CommonStatusCodes.TIMEOUT, "482913")).assertError(TimeoutException::class.java)
        receive(retrieved(CommonStatusCodes.DEVELOPER_ERROR, "482913")).assertError(IllegalStateException::class.java)
        receive(retrieved(CommonStatusCodes.SUCCESS, null)).assertError { it is NullPointerException && it.message == "message was null" }
        receive(retrieved(null, "482913")).assertError { it is NullPointerException && it.message == "status was null" }
    }

    @Test
    fun aTimeoutWithoutSmsIsATimeout() {
        // Play services' timeout broadcast carries a status and no SMS
        receive(retrieved(CommonStatusCodes.TIMEOUT, null)).assertError(TimeoutException::class.java)
    }

    @Test
    fun smsWithoutDigitsIsAnError() {
        receive(retrieved(CommonStatusCodes.SUCCESS, "no code here")).assertError(NullPointerException::class.java)
    }
}
