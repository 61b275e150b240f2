/*
 * Contract for observing, creating and revoking gift card claims, each identified by a
 * ResourcePath in the synced data store.
 */
package app.factory

import app.model.GiftCardClaim
import sync.SyncedData
import de.belnoza.syncclient.path.ResourcePath

interface GiftCardClaimRepository {

    fun observeClaim(claimIdentity: ResourcePath): io.reactivex.rxjava3.core.Flowable<SyncedData<GiftCardClaim>>

    fun createClaim(productIdentityString: String): ResourcePath

    fun revokeClaim(claimIdentity: ResourcePath)
}
