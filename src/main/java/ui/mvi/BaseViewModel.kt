/*
 * Exposes state LiveData and a one-shot action stream.
 */
package ui.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<out uiAction : UiAction, out uiState : UiState> : ViewModel() {
    abstract val uiStates: LiveData<out uiState>

    private val actionEvent = SingleLiveEvent<uiAction>()

    val actions: SingleLiveEvent<@UnsafeVariance uiAction> = actionEvent

    fun sendAction(action: @UnsafeVariance uiAction) {
        // postValue works from any thread; posts made before the main thread delivers collapse to
        // the last one.
        actionEvent.postValue(action)
    }
}
