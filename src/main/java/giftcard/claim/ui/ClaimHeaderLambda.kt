/*
 * Composable callback that passes a stored title to ClaimScreens.showClaimButton, with the stored
 * flags ORed with 1.
 */
package giftcard.claim.ui

import de.belnoza.ui.giftcards.claim.ClaimScreens

internal class ClaimHeaderLambda(private val title: String, private val changedFlags: Int) : (w0.k_2, Int) -> Unit {
  override fun invoke(composer: w0.k_2, changed: Int) {
    val flags = w0.c2_2.a(changedFlags or 1)
    ClaimScreens.showClaimButton(flags, composer, title)
  }
}
