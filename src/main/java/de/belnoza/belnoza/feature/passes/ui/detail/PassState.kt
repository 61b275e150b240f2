/*
 * Models the pass detail screen as one of three states, each of which fixes the two visibility
 * flags; the front and info flags are never both true.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import app.pass.Pass
import barcode2.Barcode
import ui.mvi.UiState

sealed class PassState(
    public val frontVisible: Boolean,
    public val infoVisible: Boolean
) : UiState() {

    object Hidden : PassState(
        frontVisible = false,
        infoVisible = false
    )

    /**
     * isInfoTextVisible is separate from infoVisible, which stays false here; data class equality
     * also compares the onBarcodeClicked lambda, which lambdas do by reference.
     */
    data class FrontSide(
        public val data: Pass,
        public val barcode: Barcode?,
        public val isBarcodeFullscreen: Boolean,
        public val isInfoTextVisible: Boolean,
        public val onBarcodeClicked: () -> Unit
    ) : PassState(
        frontVisible = true,
        infoVisible = false
    )

    data class BackSide(public val pass: Pass) : PassState(
        frontVisible = false,
        infoVisible = true
    )
}
