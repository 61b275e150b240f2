/*
 * A no-argument callback that calls trackMapOpened on the held StoreListViewModel each time it is
 * invoked.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreListViewModel

class StoreFinderPresenterFunctionRef(
    val storeFinderPresenter: StoreListViewModel,
) : () -> Unit {
    override fun invoke() {
        storeFinderPresenter.trackMapOpened()
    }
}
