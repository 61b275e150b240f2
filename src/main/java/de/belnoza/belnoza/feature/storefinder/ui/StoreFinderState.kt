/*
 * The two outcomes of loading a store's details: NotFoundState when there is no such store, or
 * Found with the header, the opening hours if any, the contact details and the location.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import app.base.UiState
import storefinder.DetailInfo
import storefinder.HeaderData
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import store.info.FormattedOpeningHours

sealed class StoreFinderState : UiState() {
    object NotFoundState : StoreFinderState()

    data class Found(
        val header: HeaderData,
        val formattedOpeningHours: FormattedOpeningHours?,
        val detailInfo: DetailInfo,
        val location: StoreLocation
    ) : StoreFinderState()
}
