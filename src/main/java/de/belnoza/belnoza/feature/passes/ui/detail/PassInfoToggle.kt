/*
 * Passes the negation of barcodeFullscreen's current value back to it, treating null as false.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

class PassInfoToggle(private val viewModel: PassViewModel) : () -> Unit {

    override fun invoke() {
        val show = viewModel.barcodeFullscreen.l() ?: false
        viewModel.barcodeFullscreen.d(!show)
    }
}
