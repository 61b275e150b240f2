/*
 * Routes view model actions and states to onUiAction and onUiState once the view exists, with
 * initViews run at the start of onCreate.
 */
package ui.mvi

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseMviFragment<UI_ACTION : UiAction, out UI_STATE : UiState, VM : BaseViewModel<UI_ACTION, UI_STATE>>
    : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observers when the view is destroyed, so
        // recreating the view does not stack duplicates on the SingleLiveEvent.
        viewModel.actions.observe(viewLifecycleOwner, { uiAction -> onUiAction(uiAction) })
        viewModel.uiStates.observe(viewLifecycleOwner, { uiState -> onUiState(uiState) })
    }

    open fun onUiState(uiState: @UnsafeVariance UI_STATE) {
        // do nothing; override if you need
    }

    protected abstract fun onUiAction(uiAction: UI_ACTION)

    protected abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        initViews()
        super.onCreate(savedInstanceState)
    }

    abstract fun initViews()
}
