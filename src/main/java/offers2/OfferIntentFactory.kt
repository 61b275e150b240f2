/*
 * Declares how offer intents are built: one with a display source and an optional page, and one
 * redirect intent from an id alone.
 */
package offers2

import android.content.Context
import android.content.Intent
import app.store.StoreFinderDisplaySource

interface OfferIntentFactory {
    fun createOfferIntent(
        context: Context,
        offerId: String,
        source: StoreFinderDisplaySource,
        pageNumber: Int?,
    ): Intent

    fun createOfferRedirectIntent(
        context: Context,
        offerId: String,
    ): Intent
}
