package app.licenses

import android.content.Context
import app.ui.util.UrlOpener

internal class OpenLicenseItemAction(
    private val context: Context,
    private val licenseItem: LicenseItem,
) : () -> Unit {
    override fun invoke() {
        val uri = licenseItem.licenseUri
        // Opens licenseUri unconditionally, unlike the row click, which opens repoUri.
        UrlOpener.launchViewIntent(context, uri)
    }
}
