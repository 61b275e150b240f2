package app.cards.base

import androidx.lifecycle.Observer
import ui.mvi.UiAction

/**
 * Hands each UI action of the view model to the activity.
 */
internal class UiActionObserver<UA : UiAction>(
    private val activity: ViewModelCardActivity<UA, *>
) : Observer<UA> {
    override fun onChanged(value: UA) {
        activity.onUiAction(value)
    }
}
