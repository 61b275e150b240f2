package app.scan.ui

import app.base.UiState
import barcode3.Barcode

/**
 * What the scanning mode screen shows: the product's name and its encoded barcode.
 */
data class ScanViewState(
    val productName: String,
    val barcode: Barcode
) : UiState()
