/*
 * Broadcast receiver for the SMS retriever result: it checks the action, reads the status and
 * message extras, and sends one outcome per broadcast to onCode or onError. A message reaches
 * onCode only with status 0 and a non-null body. Every other path, including a wrong action or a
 * missing status, reports an exception through onError instead.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import java.util.concurrent.TimeoutException

public class SmsReceiver(
    onError: OnErrorCallback,
    onCode: OnCodeCallback
) : BroadcastReceiver() {
    /**
     * Both callbacks are stored under plain function types, so this class never touches the sinks
     * directly.
     */
    public val onError: (Throwable) -> Unit = onError
    public val onCode: (String) -> Unit = onCode

    public override fun onReceive(context: Context, intent: Intent) {
        app.logging.Logger2.i("SmsVerificationHelper: Mfa broadcast received")
        val action = intent.action
        if (action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            // A missing extras bundle also yields null here and ends in the null-status branch; a
            // value of another type would make the cast throw.
            val status = intent.extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status?
            if (status == null) {
                onError(NullPointerException("status was null"))
                return
            }
            val message = intent.extras?.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            app.logging.Logger2.i("SmsVerificationHelper: received sms")
            // Status codes reported with the retrieved sms; only status 0 carries a message
            when (status.statusCode) {
                0 -> if (message == null) onError(NullPointerException("message was null")) else onCode(message)
                15 -> onError(TimeoutException())
                10 -> onError(IllegalStateException("Developer error"))
                13 ->
                    onError(Error("AppCode collides with other installed apps"))

                else -> {
                    // Unlisted codes put the whole Status into the message so the failure can be
                    // diagnosed.
                    onError(IllegalStateException("Unhandled status: $status"))
                }
            }
        } else {
            onError(IllegalStateException("Unhandled action + $action"))
        }
    }
}
