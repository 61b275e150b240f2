/*
 * Declares how usage is read and recorded. Profiles for passes and loyalty cards are read by
 * resource path. A usage is recorded from a loyalty card or from a synced pass.
 */
package de.belnoza.services.usage_tracking

import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.Pass
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import unnamed.bae
import unnamed.bak

interface UsageTrackingService {

    fun getUsageProfileFeedForPass(passPath: ResourcePath): bak<UsageProfile>
    fun getUsageProfileFeedForLoyaltyCard(cardPath: ResourcePath): bak<UsageProfile>

    fun trackLoyaltyCardUsage(card: LoyaltyCardPlus): bae
    fun trackPassUsage(pass: SyncedData<Pass>): bae
}
