package mvi

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import ui.mvi.UiState

/**
 * A fragment driven by its view model: injected when attached, it renders each state the view
 * model emits and handles each action it sends, while its view is there.
 */
abstract class BaseStateFragment<A : UiAction, S : UiState, VM : BaseViewModel<A, S>> : Fragment() {

    abstract val viewModel: VM

    abstract fun inject()

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiStates.observe(viewLifecycleOwner) { onUiState(it) }
        viewModel.actions.observe(viewLifecycleOwner) { onUiAction(it) }
    }

    protected abstract fun onUiState(state: S)

    protected abstract fun onUiAction(action: A)
}
