/*
 * Wraps a claimable screen state as a two-argument function that calls showClaimMap, setting the
 * lowest bit of changed before c2_2.a converts it.
 */
package de.belnoza.ui.giftcards.claim

import app.units.c2_2

class ClaimableCardRenderer(
    val state: ClaimViewState.ShowClaimableScreen,
    val changed: Int
): Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, composerChanged: Int) {
        showClaimMap(
            state = state,
            composer = composer,
            changed = c2_2.a(changed or 0b0001)
        )
    }
}
