/*
 * Finished closes the scanning screen, and Showing carries a title and barcode to display.
 */
package de.belnoza.ui.cards.detail.card

import app.base.UiState
import barcode2.Barcode

sealed class ScanningModeState : UiState() {
    object Finished : ScanningModeState()

    data class Showing(
        val title: String,
        val barcode: Barcode
    ) : ScanningModeState()
}
