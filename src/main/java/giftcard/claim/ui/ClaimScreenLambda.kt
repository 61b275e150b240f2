/*
 * Composable callback that calls ClaimScreens.showClaimHeader with the stored flags, lowest bit
 * set, through w0.c2_2.a.
 */
package giftcard.claim.ui

import de.belnoza.ui.giftcards.claim.ClaimScreens

internal class ClaimScreenLambda(private val changedFlags: Int) : (w0.k_2, Int) -> Unit {
  override fun invoke(composer: w0.k_2, changed: Int) {
    val flags = w0.c2_2.a(changedFlags or 1)
    ClaimScreens.showClaimHeader(composer, flags)
  }
}
