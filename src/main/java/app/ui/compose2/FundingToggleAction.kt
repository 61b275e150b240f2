/*
 * Action that reports the opposite of the captured checked value, so a captured true sends false.
 */
package app.ui.compose2

internal class FundingToggleAction(
    private val onChecked: (Boolean) -> Unit,
    private val checked: Boolean,
) : () -> Unit {
    override fun invoke() {
        onChecked(!checked)
    }
}
