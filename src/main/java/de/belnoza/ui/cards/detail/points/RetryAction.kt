package de.belnoza.ui.cards.detail.points

// Runs the retry callback of a ShowPoints state.
class RetryAction(val state: CardDetailTorraTraState) : () -> Unit {
    /**
     * Throws ClassCastException unless the state is ShowPoints.
     */
    override fun invoke() {
        (state as CardDetailTorraTraState.ShowPoints).onRetry.invoke()
    }
}
