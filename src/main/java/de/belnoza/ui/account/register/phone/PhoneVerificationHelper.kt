/*
 * Turns one SMS_RETRIEVED broadcast into a single MfaCode. waitForVerification builds a bbc whose
 * source calls ahd.a on yx.a(context).a() and then registers a receiver for that action. The
 * receiver emits the message text, or an error chosen by the status code. The first run of digits
 * in the text becomes the code, and the receiver is unregistered through the cancel hook given to
 * the emitter.
 */
package de.belnoza.ui.account.register.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.common.api.Status
import de.belnoza.services.account.dtos.mfa.MfaCode
import java.util.concurrent.TimeoutException
import unnamed.ahd
import unnamed.bbc
import unnamed.bbd
import unnamed.bbf
import unnamed.bcb
import unnamed.bkg
import unnamed.cgk
import unnamed.yx

/**
 * Helper class to automatically verify device based on given sms message.
 *
 */
class PhoneVerificationHelper(
    private val context: Context
) {

  companion object {
    private const val TAG = "SmsVerificationHelper"
    /**
     * Matches the first run of digits, so "Code 482913, valid 10 min" yields 482913 and later
     * digits are ignored.
     */
    private val mfaCodeRegex = Regex("""\d+""")
  }

  fun waitForVerification(): bbc<MfaCode> {
    cgk.b("SmsVerificationHelper: Starting to wait for verification sms")

    // The String emitted by the receiver is turned into an MfaCode by the e step; a message
    // without digits makes extractMfaCode throw.
    val single = bbc.a(bbf<String> { emitter ->
      ahd.a(yx.a(context).a())

      setupSmsBroadcastReceiver(emitter)
    })
        .a(bkg.b())
        .b(bkg.b())
        .e { extractMfaCode(it) }

    return single
  }

  private fun extractMfaCode(it: String): MfaCode {
    // Throws NullPointerException naming the text when no digit appears; otherwise keeps the
    // matched digits as a string, leading zeros included.
    val codeString = (mfaCodeRegex.find(it) ?: throw NullPointerException("Regex did not match: $it")).value
    return MfaCode(codeString)
  }

  private fun setupSmsBroadcastReceiver(emitter: bbd<String>) {
    cgk.b("SmsVerificationHelper: registerSmsReceiver()")

    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        cgk.c("SmsVerificationHelper: Mfa broadcast received")

        val action = intent.action
        // Any other action fails the emitter with IllegalStateException instead of waiting.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" != action) {
          emitter.a(IllegalStateException("Unhandled action + $action"))
          return
        }

        // Both extras are read with !!, so a broadcast without extras throws NullPointerException
        // inside onReceive.
        val status = intent.extras!!.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status
        val message = intent.extras!!.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")

        cgk.c("SmsVerificationHelper: received sms")

        // status code of the sms retrieval result
        when (status.e()) {
          // Status 0 delivers the message text; 10, 13 and 15 map to the errors listed, and any
          // other status becomes IllegalStateException.
          0 -> emitter.a(message)
          10 -> emitter.a(
              IllegalStateException("Developer error"))
          13 -> emitter.a(Error("AppCode collides with other installed apps"))
          15 -> emitter.a(TimeoutException())
          else -> emitter.a(IllegalStateException("Unhandled status: $status"))
        }

      }
    }

    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
    // Registered with a broadcast permission, so only senders holding it reach the receiver; with
    // a null handler, onReceive runs on the main thread.
    context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)

    // cancel() here is the only place this file unregisters the receiver.
    emitter.a(object : bcb {
      override fun cancel() {
        context.unregisterReceiver(receiver)
      }
    })
  }

}
