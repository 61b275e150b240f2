/*
 * Builds a license's list key by prefixing its libraryName with license_settings_item_. Two items
 * with the same libraryName therefore get equal keys.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class LicenseKeyFunction(arity: Int) : Lambda<String>(arity),
    Function1<LicenseItem, String> {
    override fun invoke(licenseItem: LicenseItem): String =
        "license_settings_item_" + licenseItem.libraryName

    companion object {
        val instance = LicenseKeyFunction(1)
    }
}
