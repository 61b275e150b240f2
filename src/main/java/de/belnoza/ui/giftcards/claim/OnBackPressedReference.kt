/*
 * Zero-argument function object that forwards each call to the activity's onBackPressed.
 */
package de.belnoza.ui.giftcards.claim

class OnBackPressedReference(
  private val activity: GiftCardClaimActivity
) : () -> Unit {

  override fun invoke() {
    activity.onBackPressed()
  }

}
