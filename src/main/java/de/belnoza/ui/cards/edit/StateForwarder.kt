/*
 * Forwards every received edit state to receiver, cast to v50.a_2 on each call.
 */
package de.belnoza.ui.cards.edit

class StateForwarder(val receiver: Any) : Function1<CardEditPresenter.State, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: CardEditPresenter.State) {
        (receiver as v50.a_2<CardEditPresenter.State>).d(state)
    }
}
