/*
 * Shows the licenses as a lazily composed vertical list. The list is inset by the Scaffold's
 * content padding so its rows clear the top bar.
 */
package app.licenses

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LicensesContent(
    licenses: List<LicenseItem>,
    padding: PaddingValues,
) {
    LazyColumn(
        modifier = Modifier.padding(padding),
        content = LicenseListBuilder(licenses = licenses),
    )
}
