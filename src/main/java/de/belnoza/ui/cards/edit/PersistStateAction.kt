/*
 * Deferred call that persists the state captured at construction through the presenter when
 * invoked.
 */
package de.belnoza.ui.cards.edit

class PersistStateAction(private val presenter: EditCardPresenter, private val state: EditCardPresenter.State) : () -> Unit {

    override fun invoke() {
        presenter.persist(state)
    }

}
