/*
 * Implements ClaimService on top of SyncedDataStoreApi, reading and writing GiftCardClaim entries
 * with ExtensionKeys.messageKeyVV on every call. createClaim builds the path from the signed-in
 * user's id, so it needs an active session. The path it returns is the one observeClaim and
 * deleteClaim expect.
 */
package giftcard

import account.AccountService
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import dto.json.ExtensionKeys
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import app.model.GiftCardClaim
import app.model.GiftCardClaimState
import app.model.GiftCardClaimStateCode

class ClaimServiceImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStoreApi
): ClaimService {
    override fun observeClaim(claimIdentity: ResourcePath): x40.f_2<SyncedData<GiftCardClaim>> {
        return syncStore.load(claimIdentity, ExtensionKeys.messageKeyVV)
    }

    override fun createClaim(resourceId: String): ResourcePath {
        // The double-bang throws NullPointerException when there is no session or the session has
        // no id.
        val userId = accountService.getSessionStore()?.id?.value!!
        // Example: user u1 and resourceId r9 give users/u1/gift-card-claims/r9, so reusing a
        // resourceId targets the same path.
        val collectionPath = CollectionPath(listOf("users", userId, "gift-card-claims"))
        val resourcePath = ResourcePath(collectionPath, resourceId)

        val entry = SyncedData(
            path = resourcePath,
            data = GiftCardClaim(
                state = GiftCardClaimState(
                    code = GiftCardClaimStateCode.InformationRequestedByClient
                )
            )
        )

        syncStore.save(entry, ExtensionKeys.messageKeyVV)

        return resourcePath
    }

    override fun deleteClaim(claimIdentity: ResourcePath) {
        // Saves, at the given path, a claim whose state code is ClaimRequestedByClient.
        val entry = SyncedData(
            path = claimIdentity,
            data = GiftCardClaim(
                state = GiftCardClaimState(
                    code = GiftCardClaimStateCode.ClaimRequestedByClient
                )
            )
        )
        syncStore.save(entry, ExtensionKeys.messageKeyVV)
    }
}
