/*
 * Callback that runs onRefresh of a state it requires to be ShowPoints, throwing otherwise.
 */
package de.belnoza.ui.cards.detail.points

class ShowPointsCallback(
    private val state: CardDetailTorraTraState,
) : () -> Unit {

    override fun invoke() {
        (state as CardDetailTorraTraState.ShowPoints).onRefresh()
    }
}
