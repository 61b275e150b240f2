/*
 * Pushes each presenter state it is invoked with into the wrapped observer through onNext.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.rxjava3.core.Observer

class EditStateForwarder(private val target: Observer<EditCardPresenter.State>) : (EditCardPresenter.State) -> Unit {

    override fun invoke(state: EditCardPresenter.State) {
        target.onNext(state)
    }

}
