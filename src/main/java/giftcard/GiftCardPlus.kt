/*
 * Pairs a synced gift card with its usage profile, the input that GiftCardComparator sorts.
 */
package giftcard

import app.sync6.SyncedData
import app.usage.UsageProfile
import app.model.GiftCard

data class GiftCardPlus(
    val giftCard: SyncedData<GiftCard>,
    val usageProfile: UsageProfile
)
