/*
 * Function2 that calls CardBrandIcon with the stored state and enabled flag and the incoming k_2;
 * changedFlags gets its lowest bit set first.
 */
package app.payment.form

import app.card.brand.CardBrandPatterns
import app.units.c2_2
import app.units.k_2

class FundingSourceItemContent(
    private val state: CardBrandPatterns,
    private val enabled: Boolean,
    private val changedFlags: Int
) : Function2<k_2?, Int, Unit> {
    override fun invoke(p1: k_2?, p2: Int) {
        CardBrandIcon(state, enabled, p1, c2_2.a(changedFlags.or(1)))
    }
}
