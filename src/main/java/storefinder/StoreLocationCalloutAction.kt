/*
 * A callback that binds a view model to one store location, and each invocation asks that view
 * model to open navigation to the location.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation

class StoreLocationCalloutAction(
    val storeFinderScreen: StoreFinderDetailsViewModel,
    val location: StoreLocation,
) : () -> Unit {
    override fun invoke() {
        storeFinderScreen.openNavigation(location)
    }
}
