/*
 * Body of the screen. When uiState is non-null it shows a full-width, horizontally centred
 * LazyColumn padded by the scaffold's insets and filled by RegionLazyListBuilder; a null state
 * draws nothing.
 */
package app.settings.region

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun RegionScreenContent(
    uiState: SettingsRegionUiState?,
    paddingValues: PaddingValues
) {
    uiState?.let {
        LazyColumn(modifier = Modifier.fillMaxWidth(),
            contentPadding = paddingValues, horizontalAlignment = Alignment.CenterHorizontally,
            content = RegionLazyListBuilder(it))
    }
}
