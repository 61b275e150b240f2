/*
 * No-argument action that opens repoUri with Uris.open when it is non-null and does nothing
 * otherwise. LicenseItemRow attaches it to the whole row.
 */
package licenses

import android.content.Context
import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem
import util.Uris

internal class OpenLicenseUriAction(
    val context: Context,
    val licenseItem: LicenseItem,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        licenseItem.repoUri?.let {
            Uris.open(it, context)
        }
    }
}
