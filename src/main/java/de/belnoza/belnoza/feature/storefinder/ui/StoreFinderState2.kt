/*
 * UI states for the store finder: a permission prompt carrying its callback, stores placed
 * relative to the device location with their click handlers already bound, or nothing to show.
 * StoreListCombiner and StoreFinderViewModel produce them.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import app.base.UiState
import de.belnoza.belnoza.library.communication.dto.store_info.Location
import de.belnoza.belnoza.library.services.location.BelnozaLocation

sealed class StoreFinderState2 : UiState() {

    /**
     * Lambdas compare by identity, so two prompts are equal only if they hold the same callback.
     */
    data class RequiresPermission(val onPermissionRequested: () -> Unit) : StoreFinderState2()

    data class ShowStoreLocations(
        val deviceLocation: BelnozaLocation,
        val storeLocations: List<StoreLocation>
    ) : StoreFinderState2() {

        /**
         * openUntilString is null when the store has no opening hours.
         */
        data class StoreLocation(
            val name: String,
            val openUntilString: String?,
            val location: Location,
            val onStoreLocationClicked: () -> Unit,
            val onNavigateClicked: () -> Unit
        )
    }

    object Empty : StoreFinderState2()

}
