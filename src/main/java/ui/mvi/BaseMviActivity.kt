/*
 * Subscribes to the view model's state and action LiveData under the activity lifecycle and routes
 * them to onUiState and onUiAction.
 */
package ui.mvi

import android.os.Bundle

abstract class BaseMviActivity<out UI_ACTION : UiAction, out UI_STATE : UiState, VM : BaseViewModel<UI_ACTION, UI_STATE>>
    : BaseActivity() {

    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers are added after super.onCreate, where inject has run, so viewModel may rely on
        // injected objects.
        super.onCreate(savedInstanceState)
        viewModel.uiStates.observe(this, { uiState -> onUiState(uiState) })
        viewModel.actions.observe(this, { uiAction -> onUiAction(uiAction) })
    }

    protected open fun onUiState(uiState: @UnsafeVariance UI_STATE) {
        // do nothing; override if you need
    }

    protected abstract fun onUiAction(uiAction: @UnsafeVariance UI_ACTION)
}
