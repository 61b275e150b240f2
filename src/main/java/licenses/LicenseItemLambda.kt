/*
 * Renders one entry of the license list. It folds the item scope and index into the changed bits,
 * then draws LicenseItemRow for licenses[index].
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class LicenseItemLambda(
    licenses: y60.b_2<LicenseItem>,
) : Lambda<Unit>(4),
    Function4<i0.b_2, Int, w0.k_2, Int, Unit> {
    val licenses: List<LicenseItem> = licenses

    override fun invoke(itemScope: i0.b_2, index: Int, composer: w0.k_2, changed: Int) {
        var dirty = changed
        // Zero 0xE bits mean changed says nothing about itemScope, so composer.H picks 4 or 2.
        // Zero 0x70 bits get 32 or 16 from composer.i(index) below.
        if ((changed and 0xE) == 0) {
            dirty = (if (composer.H(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // 0x2DB masked to 146 needs exactly 2, 16 and 128 among those bits. For example, dirty =
        // 146 with s() true calls x(), while a 4 in the itemScope slot draws the row.
        if ((dirty and 0x2DB) == 146 && composer.s()) {
            composer.x()
        } else {
            LicenseItemRow(licenses[index], composer, 8)
        }
    }
}
