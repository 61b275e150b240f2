/*
 * Pairs a synced gift card with its usage profile for list ordering.
 */
package app.factory

import app.model.GiftCard
import sync.SyncedData
import app.usage.UsageProfile

data class GiftCardPlus(
    val giftCard: SyncedData<GiftCard>, val usageProfile: UsageProfile
)
