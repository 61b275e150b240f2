/*
 * Listener that ignores its argument and sends onChecked the negation of the captured checked
 * value.
 */
package app.ui.compose2

internal class FundingToggleListener(
    private val onChecked: (Boolean) -> Unit,
    private val checked: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onChecked(!checked)
    }
}
