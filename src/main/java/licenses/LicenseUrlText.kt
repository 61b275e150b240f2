/*
 * Draws a license item's repoUri as text through s0.i7_2.b. The style is field j of the value read
 * from s0.k7_2.b. LicenseItemRow adds this only when repoUri is non-null.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class LicenseUrlText(
    val licenseItem: LicenseItem,
) : Lambda<Unit>(2),
    Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, changed: Int) {
        // Same check as the other lambdas: 0xB bits equal to 2 and s() true call x() instead of
        // drawing the text.
        if ((changed and 0xB) == 2 && composer.s()) {
            composer.x()
        } else {
            // Kotlin's toString on a null repoUri would give the text null, so this relies on the
            // caller's null check.
            s0.i7_2.b(
                licenseItem.repoUri.toString(),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                (composer.I(s0.k7_2.b) as s0.j7_2).j,
                composer,
                0,
                3120,
                55294,
            )
        }
    }
}
