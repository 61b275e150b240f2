/*
 * Builds the points screen's view model by passing the activity's card and the activity to the
 * activity's own view model factory.
 */
package de.belnoza.ui.cards.detail.points

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CardDetailPointsViewModelFactory(private val activity: CardDetailPointsActivity) :
        ViewModelProvider.Factory {
    /**
     * The activity's card must be set before the view model is first requested, or the non-null
     * assertion throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            activity.viewModelFactory.create(activity.card!!, activity) as T
}
