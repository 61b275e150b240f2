/*
 * Describes what the store detail screen shows: either nothing, or a found store with its header,
 * opening hours, detail info and location.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import ui.mvi.UiState
import storefinder.DetailInfo
import storefinder.HeaderData
import app.store.nearby.FormattedOpeningHours

sealed class StoreFinderDetailsState : UiState() {
    object EmptyState : StoreFinderDetailsState()

    /**
     * Only the formatted opening hours may be null; the other three parts are always present in
     * this state.
     */
    data class Found(
        val header: HeaderData,
        val formattedOpeningHours: FormattedOpeningHours?,
        val detailInfo: DetailInfo,
        val location: StoreLocation
    ) : StoreFinderDetailsState()
}
