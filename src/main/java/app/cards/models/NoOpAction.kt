/*
 * A shared callback that does nothing, for buttons that need an onClick with no action.
 */
package app.cards.models

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
