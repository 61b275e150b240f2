package de.belnoza.belnoza.feature.offers.ui.common.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import de.belnoza.belnoza.R
import app.sdk.d_2
import app.customtabs2.f_2

@Suppress("LongParameterList")
fun Context.openCustomTab(
    couponCode: String?,
    sessionInfo: f_2?,
    couponTargetUrl: Uri,
    onFallbackNeeded: (Uri) -> Unit,
    @ColorInt colorPrimary: Int?
) {
    try {
        Intent(Intent.ACTION_VIEW).apply {
            putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

            sessionInfo?.let {
                // Pins the intent to the browser that owns the session.
                setPackage(it.c.packageName)
                val sessionBundle = Bundle().apply {
                    d_2.b(this, "android.support.customtabs.extra.SESSION", sessionInfo.b.asBinder())
                    sessionInfo.d?.let { sessionId ->
                        putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId)
                    }
                }
                putExtras(sessionBundle)
            }

            couponCode?.let { code ->
                val remoteViews = RemoteViews(
                    this@openCustomTab.packageName,
                    R.layout.custom_tab_bottom_bar
                ).apply {
                    setTextViewText(R.id.coupon_code, code)
                    colorPrimary?.let {
                        // The copy icon is tinted only when a primary colour is given.
                        setInt(R.id.icon_copy, "setColorFilter", it)
                    }
                }
                // Only the copy icon is clickable; the receiver checks for this id.
                val views = intArrayOf(R.id.icon_copy)

                val pendingIntent = CustomTabBroadcastReceiver.CopyActionFactory
                    .createCopyPendingIntent(this@openCustomTab, code)

                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS", remoteViews)
                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_VIEW_IDS", views)
                putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_PENDINGINTENT", pendingIntent)
            }

            // Puts a null session binder when no session was added, so the session extra is always
            // present.
            if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                putExtras(Bundle().apply { d_2.b(this, "android.support.customtabs.extra.SESSION", null) })
            }
            putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            putExtras(Bundle())
            putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        }.also { intent ->
            w.d_2(intent)
                .also { customTabsIntent ->
                    customTabsIntent.a.data = couponTargetUrl
                    o3.a_2.a_3.b(this@openCustomTab, customTabsIntent.a, customTabsIntent.b)
                }
        }
    } catch (e: Throwable) {
        // Any failure while building or launching, including no matching activity, hands the same
        // url to the fallback.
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
        // A browser counts only if its package also answers the Custom Tabs service action.
        null != packageManager.resolveService(serviceIntent, 0)
    }
}
