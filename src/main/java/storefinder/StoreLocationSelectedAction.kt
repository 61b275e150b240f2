/*
 * A callback that keeps a view model and a store location, and when invoked it calls
 * openNavigation on the view model with that stored location.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation

class StoreLocationSelectedAction(
    val storeFinderScreen: StoreFinderDetailsViewModel,
    val location: StoreLocation,
) : () -> Unit {
    override fun invoke() {
        storeFinderScreen.openNavigation(location)
    }
}
