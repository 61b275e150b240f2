/*
 * Sealed set of UI actions for the gift card detail screen, each a data class holding the values
 * its handler needs.
 */
package de.belnoza.ui.giftcards.detail

import app.model.BarcodeFormat
import ui.mvi.UiAction

sealed class DetailAction : UiAction() {
    /**
     * OpenTermsAction sends null here, so no colour accompanies the terms.
     */
    data class OpenTerms(val termsText: String, val primaryColor: Int?) : DetailAction()

    data class OpenUrl(val url: String) : DetailAction()

    /**
     * Unlike OpenTerms, the terms text here may be null.
     */
    data class OpenRedemptionInfo(
        val termsText: String?,
        val primaryColor: Int?,
    ) : DetailAction()

    data class ShowCopiedText(val text: String) : DetailAction()

    data class ShowScanningMode(
        val productName: String,
        val barcodeContent: String,
        val barcodeFormat: BarcodeFormat,
        val colorPrimary: Int?,
    ) : DetailAction()
}
