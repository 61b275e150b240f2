/*
 * Creates the claim view model from the launching intent, passing claim_identity parsed as a
 * ResourcePath and claim_token as the claim id to the activity's injected factory.
 */
package de.belnoza.ui.giftcards.claim

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

class ClaimViewModelFactory(
    private val activity: GiftCardClaimActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = activity.viewModelFactory
        // A missing extra makes the String cast throw, and an identity that parses to another path
        // kind fails the ResourcePath cast.
        val identity = activity.intent.getStringExtra("claim_identity") as String
        val path = SyncPath.parse(identity) as ResourcePath
        val token = activity.intent.getStringExtra("claim_token") as String
        return factory.create(
            resourcePath = path,
            claimId = token
        ) as T
    }
}
