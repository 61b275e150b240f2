/*
 * Describes the detail screen as either having no coupon or one coupon with the style provider
 * used to draw it.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import de.belnoza.base.UiState
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.ui.cards.StoreStyleProvider

sealed class AlreLinDetailState : UiState() {

  object NoCoupon : AlreLinDetailState()

  data class Coupon(val alreLin: AlreLin,
                    val styleProvider: StoreStyleProvider) : AlreLinDetailState()
}
