/*
 * Wraps a click callback as a function object that simply calls it.
 */
package app.ui.compose2

internal class FundingCardOnClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
