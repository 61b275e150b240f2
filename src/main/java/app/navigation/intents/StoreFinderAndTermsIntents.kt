/*
 * Implements the offer intent factory with two screens: the store finder for an offer issuer, and
 * the terms and conditions screen for the redirect.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import analytics.store.DisplaySource
import app.store.StoreFinderDisplaySource
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity
import offers2.OfferIntentFactory

class StoreFinderAndTermsIntents : OfferIntentFactory {

    /**
     * source is mapped to DisplaySource by constant name, so a constant missing from DisplaySource
     * makes valueOf throw IllegalArgumentException; position may be null and is passed through.
     */
    override fun createOfferIntent(
        context: Context,
        offerIssuerLegacyId: String,
        source: StoreFinderDisplaySource,
        position: Int?
    ): Intent = StoreFinderActivity.IntentFactory.createIntent(context, offerIssuerLegacyId, DisplaySource.valueOf(source.name), position)

    override fun createOfferRedirectIntent(context: Context, offerIssuerLegacyId: String): Intent =
        TermsAndConditionsActivity.Companion.IntentFactory.createIntent(context, offerIssuerLegacyId)
}
