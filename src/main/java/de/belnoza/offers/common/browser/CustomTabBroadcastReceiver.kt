/*
 * Handles clicks on custom tab actions. When the copy icon was clicked and the intent carries a
 * coupon code, the receiver puts that code on the clipboard as plain text and shows a short
 * confirmation toast.
 */
package de.belnoza.offers.common.browser

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import de.belnoza.belnoza.R

class CustomTabBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // Missing extras give null here, and null never equals R.id.icon_copy, so such an intent is
    // ignored.
    val actionId = intent.extras?.getInt("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID")
    val couponCode = intent.extras?.getString("extra_code_key", null)

    if (actionId == R.id.icon_copy && couponCode != null) {
      context.getSystemService(Context.CLIPBOARD_SERVICE)?.let { service ->
        (service as? ClipboardManager)?.let {
          val clip = ClipData.newPlainText("label", couponCode)
          it.setPrimaryClip(clip)
          Toast.makeText(
              context,
              context.getString(R.string.browser_coupon_code_copied_toast_title),
              Toast.LENGTH_SHORT
          ).show()
        }
      }
    }
  }
}
