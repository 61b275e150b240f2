/*
 * Holds which card detail tabs have content; pointsTitle defaults to null.
 */
package de.belnoza.ui.cards.detail

data class CardDetailTabVisibilityState(
    val hasOffers: Boolean,
    val hasLocations: Boolean,
    val hasPoints: Boolean,
    val hasCardLinkedCoupons: Boolean,
    val pointsTitle: String? = null
)
