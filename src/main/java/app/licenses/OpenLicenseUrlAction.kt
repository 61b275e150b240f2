/*
 * A click action that opens the item's repository URI with a view intent. It does nothing when
 * that URI is null.
 */
package app.licenses

import android.content.Context
import app.ui.util.launchViewIntent

class OpenLicenseUrlAction(
    private val licenseItem: LicenseItem,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val uri = licenseItem.repoUri
        if (uri != null) {
            launchViewIntent(context, uri)
        }
    }
}
