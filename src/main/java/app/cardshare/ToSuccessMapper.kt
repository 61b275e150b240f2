/*
 * Wraps a card that was just added into RetrieveResult.Success. It holds no state, so one shared
 * instance serves every call.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus
import b50.n_2

internal class ToSuccessMapper : n_2<LoyaltyCardPlus, RetrieveResult> {

    override fun apply(arg: LoyaltyCardPlus): RetrieveResult {
        return RetrieveResult.Success(arg)
    }

    companion object {
        val instance = ToSuccessMapper()
    }

}
