/*
 * Handles a click on a pass. Outside selection mode it clears the view model's active flag and
 * dispatches an open-details action. In selection mode it only toggles that pass's selection.
 */
package app.licenses

import android.view.View
import app.cardlist2.CardListViewModel
import app.cardlist2.ScreenAction
import app.pass.PassPlus
import java.lang.ref.WeakReference

internal class LicenseListCallback(
    private val viewModel: CardListViewModel,
    private val pass: PassPlus,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!viewModel.isSelectionMode()) {
            viewModel.activeState.set(false)
            viewModel.dispatch(
                ScreenAction.OpenPassDetails(
                    passPlus = pass,
                    viewReference = WeakReference(view),
                ),
            )
        } else {
            viewModel.toggleSelection(pass)
        }
    }
}
