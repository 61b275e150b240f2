package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.communication.dto.store_info.Location
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import ui.mvi.UiState

/**
 * LoadingState also covers a known store with no locations, as StoreListCombiner sets it.
 */
sealed class StoreListState : UiState() {
    object LoadingState : StoreListState()

    /**
     * @param deviceLocation The device's location as reported by the location service
     * @param storeLocations The store's locations to display
     */
    data class ShowStoreLocations(
        val deviceLocation: BelnozaLocation,
        val storeLocations: List<StoreLocation>
    ) : StoreListState() {
        /**
         * The click handlers are lambdas compared by identity, so rebuilt items never equal
         * earlier ones.
         */
        data class StoreLocation(
            val name: String,
            val openUntilString: String?,
            val location: Location,
            val onStoreLocationClicked: () -> Unit,
            val onNavigateClicked: () -> Unit
        )
    }

    data class RequiresPermission(val onPermissionRequested: () -> Unit) : StoreListState()
}
