/*
 * Creates the points view model for CardDetailPointsActivity through the activity's assisted
 * factory, passing the activity's card and the activity itself as style provider.
 */
package de.belnoza.ui.cards.detail.points

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PointsViewModelFactory(
    private val activity: CardDetailPointsActivity,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so this factory always returns a CardDetailPointsViewModel. card is
     * read with !!, so it must be non-null by then.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(
            card = activity.card!!,
            styleProvider = activity
        ) as T
    }
}
