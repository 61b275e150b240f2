/*
 * A click action that opens the item's license URI with a view intent. The URI is read when
 * clicked, not when the action is built.
 */
package app.licenses

import android.content.Context
import app.ui.util.launchViewIntent

internal class OpenLicenseItemAction(
    private val context: Context,
    private val licenseItem: LicenseItem,
) : () -> Unit {
    override fun invoke() {
        val uri = licenseItem.licenseUri
        launchViewIntent(context, uri)
    }
}
