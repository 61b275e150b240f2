/*
 * Draws one of the remaining regions. It takes regionList[index], gives it an animateItem modifier
 * with medium-low-stiffness springs for fade-in, placement and fade-out, and sends its taps to a
 * RegionClickHandler.
 */
package app.settings.region

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import app.region.RegionEntry

@Composable
internal fun RegionListItemContent(
    item: LazyItemScope,
    index: Int,
    uiState: SettingsRegionUiState,
    regionsWithoutFirst: List<RegionEntry>,
    regionList: List<RegionEntry>
) {
    val region = regionList[index]
    // animateItem is a LazyItemScope extension, so it needs the item scope as receiver.
    val modifier = with(item) {
        Modifier.animateItem(
            fadeInSpec = spring(stiffness = Spring.StiffnessMediumLow),
            placementSpec = spring(
                stiffness = Spring.StiffnessMediumLow,
                visibilityThreshold = IntOffset.VisibilityThreshold
            ),
            fadeOutSpec = spring(stiffness = Spring.StiffnessMediumLow)
        )
    }
    // Every row gets a divider except one that equals the last entry of regionsWithoutFirst;
    // entries are compared with equals, so an entry equal to the last one also loses it.
    RegionItemRow(region = region, onClick = RegionClickHandler(uiState, region),
        modifier = modifier, enabled = region != regionsWithoutFirst.last())
}
