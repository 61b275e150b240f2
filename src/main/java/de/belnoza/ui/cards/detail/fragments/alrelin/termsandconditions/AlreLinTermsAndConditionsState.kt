/*
 * Models the terms screen's two states: either no coupon, or a loaded coupon whose terms the view
 * renders.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions

import de.belnoza.base.UiState
import de.belnoza.services.cardlinkedcoupons.AlreLin

sealed class AlreLinTermsAndConditionsState : UiState() {
	object NoCoupon : AlreLinTermsAndConditionsState()
	data class Coupon(val alreLin: AlreLin) : AlreLinTermsAndConditionsState()
}
