/*
 * Composable callback that renders a captured ClaimViewState through ClaimScreens.showClaimState.
 */
package giftcard.claim.ui

import de.belnoza.ui.giftcards.claim.ClaimScreens
import de.belnoza.ui.giftcards.claim.ClaimViewState

internal class ClaimStateLambda(private val state : ClaimViewState,
                                private val changedFlags: Int) : (w0.k_2, Int) -> Unit {
  override fun invoke(composer: w0.k_2, changed: Int) {
    // ORing with 1 sets the lowest bit, so 4 becomes 5 and 5 stays 5.
    val flags = w0.c2_2.a(changedFlags or 1)
    ClaimScreens.showClaimState(state, composer, flags)
  }
}
