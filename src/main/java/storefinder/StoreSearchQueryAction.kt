/*
 * A callback that holds a view model and a string, and invoking it sends an OpenMail action
 * carrying that string to the view model.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderAction
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel

class StoreSearchQueryAction(
    val viewModel: StoreFinderDetailsViewModel,
    val query: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(StoreFinderAction.OpenMail(query))
    }
}
