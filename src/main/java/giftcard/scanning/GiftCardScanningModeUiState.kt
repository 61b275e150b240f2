/*
 * Holds the product name and barcode that the gift card scanning screen renders.
 */
package giftcard.scanning

import ui.mvi.UiState
import barcode2.Barcode

data class GiftCardScanningModeUiState(val productName: String, val barcode: Barcode) : UiState()
