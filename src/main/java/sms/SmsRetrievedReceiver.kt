/*
 * Handles the SMS Retriever broadcast and turns each delivery into exactly one callback. It calls
 * onSms with the message text only when the action is SMS_RETRIEVED_ACTION, the status is SUCCESS
 * and a message is present. Every other case calls onError: a different action, a missing status,
 * a missing message, or a non-success status code.
 */
package sms

import app.logging.Logger2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.concurrent.TimeoutException

/**
 * BroadcastReceiver invoked on mfa sms received.
 */
class SmsRetrievedReceiver(
    private val onError: ErrorForwarder,
    private val onSms: (String) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger2.i("SmsVerificationHelper: Mfa broadcast received")
        val action = intent.action
        when (action) {
            SmsRetriever.SMS_RETRIEVED_ACTION -> {
                val extras = intent.extras
                // Missing extras also leave the status null, so both cases take the null-status
                // error path.
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
                if (status == null) {
                    onError(NullPointerException("status was null"))
                    return
                }
                // The message is checked only for a SUCCESS status; other status codes carry no
                // message and are reported by their status.
                val msg = intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                Logger2.i("SmsVerificationHelper: received sms")

                // Each non-success code maps to its own exception, so the subscriber can tell them
                // apart. For example, TIMEOUT yields a java.util.concurrent.TimeoutException, and
                // an unlisted code includes the status in its message.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> if (msg == null) {
                        onError(NullPointerException("message was null"))
                    } else {
                        onSms(msg)
                    }
                    CommonStatusCodes.DEVELOPER_ERROR -> onError(
                        IllegalStateException("Developer error")
                    )
                    CommonStatusCodes.ERROR -> onError(
                        Error("AppCode collides with other installed apps")
                    )
                    CommonStatusCodes.TIMEOUT -> onError(TimeoutException())
                    else -> onError(IllegalStateException("Unhandled status: $status"))
                }
            }
            else -> onError(IllegalStateException("Unhandled action + $action"))
        }
    }
}
