/*
 * Declares claim operations over ResourcePath: observe a claim, create one from a resource id,
 * delete one.
 */
package giftcard

import de.belnoza.syncclient.path.ResourcePath
import app.sync6.SyncedData
import app.model.GiftCardClaim

interface ClaimService {
    fun observeClaim(claimIdentity: ResourcePath): x40.f_2<SyncedData<GiftCardClaim>>
    fun createClaim(resourceId: String): ResourcePath
    fun deleteClaim(claimIdentity: ResourcePath)
}
