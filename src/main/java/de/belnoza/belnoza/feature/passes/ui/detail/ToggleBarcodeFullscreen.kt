/*
 * Flips viewModel.barcodeFullscreen on each call. An unset value counts as false, so the first
 * call emits true.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

internal class ToggleBarcodeFullscreen(
    private val viewModel: PassViewModel
) : () -> Unit {
    override fun invoke() = viewModel.barcodeFullscreen.onNext(!(viewModel.barcodeFullscreen.value ?: false))
}
