/*
 * A no-argument callback that forwards each invocation to trackMapOpened on the held view model.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreListViewModel

class StoreFinderPresenterReference(
    val storeFinderPresenter: StoreListViewModel,
) : () -> Unit {
    override fun invoke() {
        storeFinderPresenter.trackMapOpened()
    }
}
