/*
 * Copies a code to the clipboard when the copy item in a custom tab is clicked. CopyActionFactory
 * builds a mutable broadcast PendingIntent that targets this receiver and carries the code under
 * "extra_code_key". The custom tab then adds the clicked view id to it. onReceive checks that id
 * and the code before setting the clip and showing a short toast.
 */
package de.belnoza.belnoza.feature.offers.ui.common.browser

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID
import de.belnoza.belnoza.R

internal class CustomTabBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the clicked-id extra reads as 0 here, so it never matches
        // R.id.item_code.
        val positionId = intent.extras
            ?.getInt(EXTRA_REMOTEVIEWS_CLICKED_ID)
        val code = intent.extras
            ?.getString("extra_code_key", null)
        if (positionId == R.id.item_code && code != null) {
            val copyCodeToClipboard = {
                Toast.makeText(
                    context,
                    context.getString(R.string.code_feature_clipboard_copy_hint),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                ?.apply {
                    // The toast appears only after the clip is set, and neither happens if the
                    // clipboard service cannot be cast to ClipboardManager.
                    setPrimaryClip(ClipData.newPlainText("label", code))
                    copyCodeToClipboard()
                }
        }
    }

    object CopyActionFactory {
        /**
         * The broadcast the custom tab sends when its copy item is clicked; mutable, since the
         * custom tab adds the clicked view id to it.
         */
        fun createCopyPendingIntent(context: Context, code: String): PendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, CustomTabBroadcastReceiver::class.java).putExtra("extra_code_key", code),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
    }
}
