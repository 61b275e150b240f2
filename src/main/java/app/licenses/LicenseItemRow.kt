/*
 * Draws one list row by looking up the item at the given index, which must lie within the list.
 */
package app.licenses

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
internal fun LazyItemScope.LicenseItemRow(
    licenses: List<LicenseItem>,
    index: Int,
) {
    val licenseItem = licenses[index]
    LicenseItemDetails(licenseItem)
}
