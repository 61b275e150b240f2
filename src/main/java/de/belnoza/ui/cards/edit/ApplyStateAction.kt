/*
 * Callback that hands one captured edit state back to the presenter.
 */
package de.belnoza.ui.cards.edit

class ApplyStateAction(
    val presenter: CardEditPresenter,
    val state: CardEditPresenter.State
): () -> Unit {
    override fun invoke() {
        presenter.applyState(state)
    }
}
