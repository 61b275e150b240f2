/*
 * These are the screen states the activity renders. Each subtype fixes the two base flags that
 * decide which view is visible, and FrontSide also carries the barcode and a tap callback.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import app.base.UiState
import app.pass.Pass
import barcode3.Barcode

sealed class PassDetailState(
    val isFrontVisible: Boolean,
    val isInfoVisible: Boolean
) : UiState() {

    object Empty : PassDetailState(isFrontVisible = false, isInfoVisible = false)

    data class BackSide(
        val pass: Pass
    ) : PassDetailState(isFrontVisible = false, isInfoVisible = true)

    /**
     * Because this is a data class, onBarcodeClicked takes part in equals. A new lambda instance
     * makes two otherwise equal states unequal.
     */
    data class FrontSide(
        val data: Pass,
        val barcode: Barcode?,
        val isBarcodeFullscreen: Boolean,
        val isInfoTextVisible: Boolean,
        val onBarcodeClicked: () -> Unit
    ) : PassDetailState(isFrontVisible = true, isInfoVisible = false)

}
