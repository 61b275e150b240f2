/*
 * Callback that takes a new card list mode and launches the view model's changeMode in its
 * viewModelScope, returning at once.
 */
package app.cards.list

import androidx.lifecycle.viewModelScope
import app.settings4.CardListMode
import kotlinx.coroutines.launch

internal class ModeChangeHandler(private val fragment: CardListFragment) :
    Function1<CardListMode, Unit> {
    override fun invoke(newMode: CardListMode) {
        fragment.viewModel.run {
            viewModelScope.launch {
                changeMode(newMode)
            }
        }
    }
}
