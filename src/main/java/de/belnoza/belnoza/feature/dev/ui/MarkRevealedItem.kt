/*
 * Composable list item that shows a button; a tap passes every coupon to updateCoupon through
 * setCouponsRevealed with true.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.countries.ActionButton

class MarkRevealedItem(private val activity: DevOffersActivity) {
  
  @Composable
  operator fun LazyItemScope.invoke() {
    ActionButton(
      buttonText = "Mark all coupons as Revealed",
      onClick = { DevOffersActivity.setCouponsRevealed(activity, true) },
    )
  }
  
}
