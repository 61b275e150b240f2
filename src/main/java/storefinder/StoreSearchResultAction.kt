/*
 * A callback that holds a view model and a string, and invoking it sends an OpenHomePage action
 * carrying that string to the view model.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderAction
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel

class StoreSearchResultAction(
    val viewModel: StoreFinderDetailsViewModel,
    val query: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(StoreFinderAction.OpenHomePage(query))
    }
}
