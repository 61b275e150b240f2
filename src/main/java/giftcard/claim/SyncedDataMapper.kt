/*
 * Maps one synced claim state to a combined stream of the claim result and its gift card, using
 * fixed values when either is missing, and pairs them through GiftClaimZipper as claim, then gift.
 */
package giftcard.claim

import common.monad.Option
import app.logging.Logger2
import app.giftcard.ClaimResultMapper
import app.model.GiftCardClaimState
import app.util.ViewUtils
import de.belnoza.ui.giftcards.claim.GiftCardClaimViewModel
import sync.SyncedData

/** Combines the claim and its gift card referenced by the synced claim data into one stream. */
internal class SyncedDataMapper(private val viewModel: GiftCardClaimViewModel) : Fk.n_2<SyncedData, Bk.f_2<*>> {

    override fun apply(data: SyncedData): Bk.f_2<*> {
        val claimData = data.data
        val state = claimData as GiftCardClaimState?
        val gift = state?.gift?.let { ViewUtils.toPath(it) }
        Logger2.log("GiftCardClaimViewModel  gift card : $gift")
        val claim = state?.claim
        // Without a claim, the pair (state, null) is used; otherwise ClaimResultMapper kind 1 maps
        // the results together with the original data.
        val claimOp =
            if (claim == null) Bk.f_2.u(Pair(claimData, null))
            else viewModel.analytics.observeClaim(claim.expirationDate).v(ClaimResultMapper(1, data))
        val giftPath = state?.gift?.let { ViewUtils.toPath(it) }
        val giftOp =
            if (giftPath == null) Bk.f_2.u(Option.None)
            else viewModel.analytics.observeGiftCard(giftPath).v(GiftExtractor)
        // GiftClaimZipper takes the gift side first but returns the claim pair first.
        return Bk.f_2.g(giftOp.m(), claimOp, GiftClaimZipper)
    }
}
