/*
 * One-off commands from the view model to the detail activity, which handles each subtype in
 * onUiAction.
 */
package de.belnoza.ui.giftcards.detail

import androidx.annotation.ColorInt
import app.base.Action
import app.model.BarcodeFormat

sealed class ViewAction : Action() {

    data class ShowScanningMode(
        val productName: String,
        val barcodeContent: String,
        val barcodeFormat: BarcodeFormat,
        @ColorInt val colorPrimary: Int?
    ) : ViewAction()

    /**
     * When primaryColor is null, the terms intent carries no color extra.
     */
    data class OpenTerms(val termsText: String, @ColorInt val primaryColor: Int?) : ViewAction()
    /**
     * termsText may be null here, and then the activity opens nothing.
     */
    data class OpenRedemptionInfo(
        val termsText: String?,
        @ColorInt val primaryColor: Int?
    ) : ViewAction()

    data class ShowCopiedText(val text: String) : ViewAction()

    data class OpenUrl(val url: String) : ViewAction()
}
