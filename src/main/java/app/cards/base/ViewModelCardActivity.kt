package app.cards.base

import android.os.Bundle
import ui.mvi.BaseViewModel
import ui.mvi.UiAction

/**
 * Base activity for a card screen whose UI actions come from a view model.
 */
abstract class ViewModelCardActivity<UA: UiAction, VM: BaseViewModel<UA, *>> : BaseCardActivity() {

    abstract val viewModel: VM
    abstract fun onUiAction(action: UA)
    abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // returns and finishes activity if loading of card failed
        if (card == null) {
            finish()
            return
        }

        // setContentView resolves the provider from the extra that loadCardFromIntent writes, so
        // it has to follow the card check.
        setContentView(layoutResId)

        viewModel.actions.observe(this, UiActionObserver(this))
    }
}
