/*
 * Fills the LazyColumn with the header label, the first region, the footer label, and then the
 * remaining regions, which are keyed by code and drawn as animated rows.
 */
package app.settings.region

import androidx.compose.foundation.lazy.LazyListScope

internal class RegionLazyListBuilder constructor(
    private val uiState: SettingsRegionUiState
) : (LazyListScope) -> Unit {
    public override fun invoke(lazyListScope: LazyListScope): Unit {
        // The first region is shown on its own, the others in a list below it.
        val regionsWithoutFirst = uiState.regions.subList(1, uiState.regions.size)
        lazyListScope.item(content = SettingsRegionConstants.headerItem)
        lazyListScope.item { FirstRegionItem(uiState) }
        lazyListScope.item(content = SettingsRegionConstants.footerItem)
        // The same subList feeds the keys, the content types and the rows, so their indices line
        // up.
        lazyListScope.items(
            count = regionsWithoutFirst.size,
            key = RegionListItemMapper(RegionEntryIdMapper, regionsWithoutFirst),
            contentType = { index -> RegionContentTypeNull(regionsWithoutFirst[index]) }
        ) { index ->
            RegionListItemContent(this, index, uiState,
                regionsWithoutFirst, regionsWithoutFirst)
        }
    }
}
