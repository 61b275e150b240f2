/*
 * Helpers that open URLs in another app through ACTION_VIEW. When no activity can handle the link,
 * they show a toast and log an exception. The file also holds a precondition check and a guarded
 * reportFullyDrawn call.
 */
package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.imagery.showToast
import de.belnoza.belnoza.R
import logging.Logger

/**
 * Throws an IllegalArgumentException without a message when condition is false.
 */
fun requireCondition(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun Activity.openUrl(uri: Uri) {
    launchViewIntent(this, uri)
}

fun launchViewIntent(context: Context, uri: Uri) {
    // Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
    // caller.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        showToast(context, R.string.could_not_open_link)
        Logger.logException(
            Exception("No application that supports opening an url")
        )
    }
}

fun Fragment.openUrlFromFragment(url: String) {
    // requireActivity throws when the fragment is not attached to an activity.
    requireActivity().openUrl(Uri.parse(url))
}

fun Activity.openUrlString(url: String) {
    val uri = Uri.parse(url)
    openUrl(uri)
}

fun Activity.reportFullyDrawnSafely() {
    try {
        // A SecurityException from reportFullyDrawn is logged and not rethrown.
        reportFullyDrawn()
    } catch (e: SecurityException) {
        Logger.logError(e, "reportFullyDrawn failed!")
    }
}
