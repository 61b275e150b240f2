package offer.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * Returns true only when an activity was started for buyUri, and false when no suitable app
 * handles it.
 */
fun Context.openInBrowser(buyUri: Uri): Boolean {
  // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists only from API 30.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    // only apps other than browsers may handle the intent
    val buyUrlIntent = Intent()
      .setAction(Intent.ACTION_VIEW)
      .addCategory(Intent.CATEGORY_BROWSABLE)
      .setData(buyUri)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)

    // This throws ActivityNotFoundException when only browsers could handle the URI.
    return try {
      startActivity(buyUrlIntent)
      true
    } catch (ex: ActivityNotFoundException) {
      false
    }
  } else {
    // only open the URI if an app other than one that can browse the web is able to handle it
    val browserIntent = Intent()
      .setAction(Intent.ACTION_VIEW)
      .addCategory(Intent.CATEGORY_BROWSABLE)
      .setData(Uri.fromParts("http", "", null))

    // query all packages that could handle this browse intent
    val browserResults = packageManager.queryIntentActivities(browserIntent, 0)
    // These are the packages that handle a bare http link, which are treated as the browsers.
    val browserPackageNames = browserResults.map {
      it.activityInfo.packageName
    }.toSet()

    val browserSelectionIntent = Intent()
      .setAction(Intent.ACTION_VIEW)
      .addCategory(Intent.CATEGORY_BROWSABLE)
      .setData(buyUri)

    // query all packages that could handle the browse selection intent for the specific URI
    val selectionResults = packageManager.queryIntentActivities(browserSelectionIntent, 0)
    val selectionPackageNames = selectionResults.map {
      it.activityInfo.packageName
    }.toSet()

    // set difference: packages that handle buyUri and are not browsers
    val possiblePackageNames = selectionPackageNames.subtract(browserPackageNames)
    // Empty when only browsers, or no app at all, can open buyUri.
    if (possiblePackageNames.isEmpty()) {
      return false
    } else {
      // Needed because the receiver Context may not be an Activity.
      browserSelectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(browserSelectionIntent)
      return true
    }
  }
}
