/*
 * Lists the coupon states the filter can select; ALL turns that filter off.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

enum class SelectedCouponState {
    ALL,
    ACTIVE,
    INACTIVE
}
