/*
 * Implements ExternalIntentFactory by handing each call to the intent factory of the matching
 * activity and passing every argument through unchanged.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity
import app.deeplink3.ExternalIntentFactory
import analytics.store.DisplaySource

class StoreAndTermsIntentProvider : ExternalIntentFactory {

    override fun createStoreFinderIntent(
        context: Context,
        offerIssuerLegacyId: String,
        source: DisplaySource,
        index: Int?
    ): Intent {
        // A null index is forwarded as null, and the issuer ID is not checked; neither gets a
        // default here.
        return StoreFinderActivity.IntentFactory.createIntent(context, offerIssuerLegacyId, source, index)
    }

    override fun createTermsIntent(context: Context, termsAndConditions: String): Intent {
        return TermsAndConditionsActivity.Companion.IntentFactory.createIntent(context, termsAndConditions)
    }
}
