/*
 * Calls LicenseItemRow again for a stored license item. It ignores its own changed argument and
 * passes the saved bits with bit 1 set through w0.c2_2.a.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

class LicenseItemWrapper(
    val licenseItem: LicenseItem,
    val changed: Int,
) : Lambda<Unit>(2),
    Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, ignoredChanged: Int) {
        LicenseItemRow(licenseItem, composer, w0.c2_2.a(changed or 1))
    }
}
