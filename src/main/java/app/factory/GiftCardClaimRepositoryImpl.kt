package app.factory

import account.AccountService
import app.model.GiftCardClaim
import app.model.GiftCardClaimState
import app.model.GiftCardClaimStatus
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
    ): Bk.f_2<SyncedData<GiftCardClaim>> {
        return syncStore.observe(claimIdentity, ResourceTypes.GIFT_CARD_CLAIM)
    }

    /**
     * The product identity string becomes the claim id, so every claim for one product and user is
     * written to the same path.
     */
    override fun createClaim(productIdentityString: String): ResourcePath {
        // Throws NullPointerException when there is no account.
        val userId = accountService.getAccount()?.userId?.value
        val claimsPath = CollectionPath(
            listOf("users", userId!!, "gift-card-claims")
        )
        val claimIdentity = ResourcePath(claimsPath, productIdentityString)
        val claim = SyncedData(
            claimIdentity, GiftCardClaim(
                null, null, null,
                GiftCardClaimStatus(GiftCardClaimState.Created, el.w_2.a),
                el.w_2.a
            )
        )
        syncStore.put(claim, ResourceTypes.GIFT_CARD_CLAIM)
        return claimIdentity
    }

    override fun revokeClaim(claimIdentity: ResourcePath) {
        // Writes a new claim carrying only the Revoked status. Fields of the existing claim are
        // not kept.
        val claim = SyncedData(
            claimIdentity, GiftCardClaim(
                null, null, null,
                GiftCardClaimStatus(GiftCardClaimState.Revoked, el.w_2.a),
                el.w_2.a
            )
        )
        syncStore.put(claim, ResourceTypes.GIFT_CARD_CLAIM)
    }
}
