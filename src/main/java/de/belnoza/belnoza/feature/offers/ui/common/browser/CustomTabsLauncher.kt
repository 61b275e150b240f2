/*
 * Opens a coupon's target URL in a Custom Tab and checks whether any installed browser can host
 * one. openCustomTab builds the intent, on the given session when there is one, adds title,
 * bottom-bar and sharing extras, sets the URL as data and starts it. Any throwable on that path
 * sends the URL to the caller's fallback instead. hasCustomTabsBrowser lists the activities that
 * can view the URL and asks each one's package for the Custom Tabs service.
 */
package de.belnoza.belnoza.feature.offers.ui.common.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import de.belnoza.belnoza.R
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat

@Suppress("LongParameterList")
fun Context.openCustomTab(
    couponCode: String?,
    sessionInfo: CustomTabsSession?,
    couponTargetUrl: Uri,
    onFallbackNeeded: (Uri) -> Unit,
    @ColorInt colorPrimary: Int?
) {
    try {
        // The builder pins the intent to the browser that owns the session and puts the session
        // binder and id (a null binder when there is no session).
        val builder = sessionInfo?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
        builder.build().intent.apply {
            putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

            // The coupon bar is added only for a non-null code; without one the tab opens with no
            // bottom bar.
            couponCode?.let { code ->
                val remoteViews = RemoteViews(
                    this@openCustomTab.packageName,
                    R.layout.custom_tab_bottom_bar
                ).apply {
                    setTextViewText(R.id.coupon_code, code)
                    colorPrimary?.let {
                        // Tints the copy item through its setColorFilter method, and only when a
                        // color is given.
                        setInt(R.id.item_code, "setColorFilter", it)
                    }
                }
                // Clicks on the views listed here fire the copy PendingIntent below.
                val views = intArrayOf(R.id.item_code)

                val pendingIntent = CustomTabBroadcastReceiver.CopyActionFactory
                    .createCopyPendingIntent(this@openCustomTab, code)

                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS", remoteViews)
                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_VIEW_IDS", views)
                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_PENDINGINTENT", pendingIntent)
            }

            putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            putExtras(Bundle())
            putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        }.also { intent ->
            intent.data = couponTargetUrl
            ContextCompat.startActivity(this@openCustomTab, intent, null)
        }
    } catch (e: Throwable) {
        // Catching Throwable means even a missing browser activity falls back to the caller
        // instead of crashing.
        onFallbackNeeded(couponTargetUrl)
    }
}

// True if any browser that can open the url also offers a Custom Tabs service
fun Context.hasCustomTabsBrowser(couponTargetUrl: Uri): Boolean {
    val activityIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(couponTargetUrl)
    val resolves = packageManager.queryIntentActivities(activityIntent, 0)
    return resolves.any { resolve ->
        val serviceIntent = Intent()
            .setAction("android.support.customtabs.action.CustomTabsService")
            .setPackage(resolve.activityInfo.packageName)
        // A browser counts once resolveService finds the service in its package; any stops at the
        // first match.
        null != packageManager.resolveService(serviceIntent, 0)
    }
}
