package terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import ui.mvi.UiState

/**
 * The terms screen only shows the text it is started with, so it has no states and no actions.
 */
class TermsViewModel : BaseViewModel<UiAction, UiState>() {
    override val uiStates: LiveData<UiState> = MutableLiveData()
}
