/*
 * Tries to open a URI in an installed app that is not a web browser and returns whether such an
 * app was started, with false meaning nothing was launched.
 */
package browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

fun Context.openInBrowser(uri: Uri?): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val intent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
        // On API 30 and up the non-browser flag makes the system refuse browser-only matches by
        // throwing ActivityNotFoundException, which becomes false.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    } else {
        val browserActivityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))
        // Below API 30 the check is done by hand, and every package that answers a generic http
        // URI counts as a browser.
        val browserPackages = packageManager.queryIntentActivities(browserActivityIntent, 0)
            .map { it.activityInfo.packageName }
            .toSet()

        val intent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(uri)
        val resolvedPackages = packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.packageName }
            .toSet()

        // Only handlers that do not also handle a generic http url count
        if ((resolvedPackages - browserPackages).isEmpty()) return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        return true
    }
}
