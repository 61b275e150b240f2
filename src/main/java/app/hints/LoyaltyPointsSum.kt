/*
 * Totals the loyalty cards' usage counts into one number for targeting.
 */
package app.hints

import app.loyalty.LoyaltyCardPlus

object LoyaltyPointsSum : io.reactivex.rxjava3.functions.Function<List<LoyaltyCardPlus>, Int> {
    override fun apply(t: List<LoyaltyCardPlus>): Int {
        // An empty card list sums to 0. Example: cards used 3 and 4 times give 7.
        return t.sumOf { it.usageProfile.usageCount }
    }
}
