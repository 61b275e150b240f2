/*
 * Forwards each presenter state it is invoked with to the wrapped StateObserver's onNext.
 */
package de.belnoza.ui.cards.edit

import unnamed.StateObserver

internal class BindOnNext(private val observer: StateObserver) : (EditCardPresenter.State) -> Unit {
    override fun invoke(p1: EditCardPresenter.State) = observer.onNext(p1)
}
