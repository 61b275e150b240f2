/*
 * Waits for one verification SMS and turns it into an MfaCode. It starts the retriever, registers
 * a receiver that completes a Single with the text or an error, then maps the text to its digits.
 */
package sms

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import app.logging.Logger2
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.auth.api.phone.SmsRetriever
import mfa.model.MfaCode

class SmsVerificationHelper(val context: Context) {

    companion object {
        /**
         * Matches one or more consecutive digits; SmsCodeMapper uses its first match.
         */
        val DIGITS_PATTERN: Regex = Regex("\\d+")

        val SMS_RETRIEVED_FILTER = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    }

    fun awaitSms(): Single<MfaCode> {
        Logger2.d("SmsVerificationHelper: Starting to wait for verification sms")
        // Starts the retriever and waits for it, then listens for the retrieved message; the
        // receiver is unregistered once the subscriber cancels.
        val single: Single<String> = Single.create { emitter ->
            Tasks.await(SmsRetriever.getClient(context).startSmsRetriever())
            val receiver = SmsRetrievedReceiver(ErrorForwarder(emitter)) { msg -> emitter.onSuccess(msg) }
            // Requiring SEND_PERMISSION limits who can deliver the broadcast; the receiver is
            // exported because the broadcast originates outside the app.
            ContextCompat.registerReceiver(context, receiver, SMS_RETRIEVED_FILTER, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        }
        // Tasks.await blocks, so subscribing on the io scheduler keeps it off the caller's thread.
        return single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(SmsCodeMapper())
    }
}
