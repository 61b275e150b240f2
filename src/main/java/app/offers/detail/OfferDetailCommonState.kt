/*
 * Page-level state for the offer detail screen. Every field has a default, so the empty
 * constructor starts on page 0.
 */
package app.offers.detail

import app.asset.LocalizedText

data class OfferDetailCommonState(
    val title: LocalizedText? = null,
    val subtitle: LocalizedText? = null,
    val indicatorVisible: Boolean = false,
    val offscreenPageLimit: Int = 1,
    val peekingEnabled: Boolean = false,
    val menuState: OfferDetailMenuState = OfferDetailMenuState(),
    val currentPageIndex: Int = 0
)
