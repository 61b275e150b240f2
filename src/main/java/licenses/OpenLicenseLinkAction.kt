/*
 * No-argument action that opens the item's licenseUri with Uris.open and the stored context.
 * LicenseItemRow uses it for the icon button.
 */
package licenses

import android.content.Context
import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem
import util.Uris

internal class OpenLicenseLinkAction(
    val context: Context,
    val licenseItem: LicenseItem,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Uris.open(
            licenseItem.licenseUri,
            context,
        )
    }
}
