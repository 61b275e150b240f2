/*
 * Implements the claim repository on top of the synced data store. Reads are filtered store
 * streams. Both writes save a whole claim whose three leading fields are null and whose maps are
 * empty; the two writes differ only in the state code.
 */
package app.factory

import account.AccountService
import app.model.GiftCardClaim
import app.model.GiftCardClaimState
import app.model.GiftCardClaimStateCode
import sync.SyncedData
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath

class GiftCardClaimRepositoryImpl(
    private val accountService: AccountService, private val syncStore: SyncedDataStore
) : GiftCardClaimRepository {

    override fun observeClaim(
        claimIdentity: ResourcePath
    ): io.reactivex.rxjava3.core.Flowable<SyncedData<GiftCardClaim>> {
        // Emissions with null data are dropped, so a claim that does not exist yet emits nothing
        // until it appears.
        return syncStore.load(claimIdentity, ResourceTypes.GIFT_CARD_CLAIM)
            .filter { it.data != null }.map { SyncedData(it.path, it.data!!) }
    }

    override fun createClaim(productIdentityString: String): ResourcePath {
        // Needs a signed-in account, or the !! below throws NullPointerException. The path is
        // users/<id>/gift-card-claims/<productIdentityString>, so a given product always maps to
        // the same claim path.
        val userId = accountService.getAccount()?.id?.value
        val claimsPath = CollectionPath(
            listOf("users", userId!!, "gift-card-claims")
        )
        val claimIdentity = ResourcePath(claimsPath, productIdentityString)
        val claim = SyncedData(
            claimIdentity, GiftCardClaim(
                null, null, null,
                GiftCardClaimState(GiftCardClaimStateCode.InformationRequestedByClient, emptyMap()),
                emptyMap()
            )
        )
        syncStore.save(claim, ResourceTypes.GIFT_CARD_CLAIM)
        return claimIdentity
    }

    override fun revokeClaim(claimIdentity: ResourcePath) {
        // Saves a complete new claim at the given path with state ClaimRequestedByClient; nothing
        // from the existing claim is carried over.
        val claim = SyncedData(
            claimIdentity, GiftCardClaim(
                null, null, null,
                GiftCardClaimState(GiftCardClaimStateCode.ClaimRequestedByClient, emptyMap()),
                emptyMap()
            )
        )
        syncStore.save(claim, ResourceTypes.GIFT_CARD_CLAIM)
    }
}
