package de.belnoza.ui.pass

import de.belnoza.base.UiState
import de.belnoza.common.barcode.Barcode
import de.belnoza.services.passbook.Pass

// this sealed class is used to represent the entire pass card UI state
sealed class PassDetailState(
        val showFront: Boolean,
        val showBack: Boolean
) : UiState() {

    // loading state, neither side is shown
    object Loading : PassDetailState(false, false)

    // pass front side and meta info, if available
    data class FrontSide constructor(
            val data: Pass,
            val barcode: Barcode?,
            val isBarcodeFullscreen: Boolean,
            val isInfoTextVisible: Boolean,
            val onBarcodeClicked: () -> Unit
    ) : PassDetailState(true, false)

    // pass back side
    data class BackSide constructor(
            val pass: Pass
    ) : PassDetailState(false, true)

}
