/*
 * Declares how callers get intents for the store finder and for a terms-and-conditions screen,
 * without depending on the activities that handle those intents.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import analytics.store.DisplaySource

interface ExternalIntentFactory {
    fun createStoreFinderIntent(
        context: Context,
        offerIssuerLegacyId: String,
        source: DisplaySource,
        index: Int?
    ): Intent

    fun createTermsIntent(
        context: Context,
        termsAndConditions: String
    ): Intent
}
