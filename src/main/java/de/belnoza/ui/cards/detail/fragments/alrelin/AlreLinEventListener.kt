/*
 * Callbacks for coupon items: opening one by path, or activating it.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import de.belnoza.services.cardlinkedcoupons.AlreLin

interface AlreLinEventListener {

    fun onCouponClicked(couponPath: String)

    fun onActivateCouponClicked(coupon: AlreLin)
}
