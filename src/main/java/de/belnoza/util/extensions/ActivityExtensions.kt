/*
 * Opens a URL, given as text or as a string resource, in whatever activity handles ACTION_VIEW for
 * it.
 */
package de.belnoza.util.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

fun Activity.openURLInBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

/**
 * Resolves the resource to its text and delegates.
 */
fun Activity.openURLInBrowser(@StringRes urlRes: Int) {
    openURLInBrowser(getString(urlRes))
}
