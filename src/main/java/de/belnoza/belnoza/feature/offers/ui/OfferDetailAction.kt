package de.belnoza.belnoza.feature.offers.ui

import analytics.store.DisplaySource
import app.base.Action

sealed class OfferDetailAction : Action() {
    object TriggerUrlScheme : OfferDetailAction() {
        /**
         * An object has no fields, so this fixed text follows the data-class format the other
         * actions print.
         */
        override fun toString(): String = "TriggerUrlScheme(url=null)"
    }

    /**
     * Action to open the deeplink in our internal browser
     * @param deeplinkUrl the URL to open in our internal browser
     */
    data class OpenLinkInInAppBrowser(
        val couponCode: String?,
        val primaryColor: Int?,
        val deeplinkUrl: String,
        val browserSession: androidx.browser.customtabs.CustomTabsSession?,
    ) : OfferDetailAction()

    data class ToggleFullscreen(val state: Boolean? = null) : OfferDetailAction()

    /**
     * The defaulted source sits before a required field, so callers that omit it must name
     * storePrimaryColor.
     */
    data class OpenNextStoresList(
        val offerIssuerLegacyId: String,
        val source: DisplaySource = DisplaySource.OFFER,
        val storePrimaryColor: Int?,
    ) : OfferDetailAction()
}
