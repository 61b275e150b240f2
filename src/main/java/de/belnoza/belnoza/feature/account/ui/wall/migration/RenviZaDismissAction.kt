/*
 * Callback that sends WallAction.OpenFaqs to the view model each time it is invoked.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

internal class RenviZaDismissAction(
    private val viewModel: RenviZaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(WallAction.OpenFaqs)
    }
}
