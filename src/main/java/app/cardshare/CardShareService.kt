/*
 * Declares sharing a card, fetching a shared card by its id, and checking whether a provider's
 * cards may be shared.
 */
package app.cardshare

import io.reactivex.rxjava3.core.Single
import dto.json.ResourceProvider
import app.loyalty.LoyaltyCardPlus

interface CardShareService {

    fun share(card: LoyaltyCardPlus): Single<ShareResult>

    fun fetch(shareId: String): Single<CardShareResult>

    fun canShare(provider: ResourceProvider): Boolean
}
