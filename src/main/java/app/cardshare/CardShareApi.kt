package app.cardshare

import app.loyalty.LoyaltyCardPlus
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import l50.p_2
import x40.s_2

/**
 * Sharing and retrieving of loyalty cards; share works only for predefined providers and retrieve
 * reports outcomes as RetrieveResult values.
 */
interface CardShareApi {

    /**
     * @return true if sharing is available for the given provider
     */
    fun canShare(provider: WrappedProvider): Boolean

    /**
     * @return a single that emits the [ShareResult] of sharing the card
     */
    fun share(card: LoyaltyCardPlus): p_2<ShareResult>

    /**
     * retrieves the shared card with the given [shareId]
     */
    fun retrieve(shareId: String): s_2<RetrieveResult>

}
