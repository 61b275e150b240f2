/*
 * Loads the loyalty card named by the intent's CARD_IDENTITY extra from the injected card service
 * into card, and loads it again on any access while the field is null, which onResume causes. On
 * success it writes the card's provider path into PROVIDER_IDENTITY, which
 * ProviderThemedActivity.provider reads, so the card must load before setContentView runs. If no
 * card is found, it shows a toast and finishes the activity.
 */
package app.cards.base

import android.os.Bundle
import android.widget.Toast
import logging.Logger
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import paths.SyncPath
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import javax.inject.Inject

abstract class BaseCardActivity : ProviderThemedActivity() {

    @Inject lateinit var loyaltyCardService: LoyaltyCardService

    var card: LoyaltyCardPlus? = null
        get() {
            if (field == null) {
                loadCardFromIntent()
            }
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadCardFromIntent()
    }

    override fun onResume() {
        // Clear the cached card so it is loaded again on next access
        card = null
        super.onResume()
    }

    fun loadCardFromIntent() {
        Logger.d("initCardFromIntent()")
        // A missing extra throws at the non-null assertion, and a path of any other type fails the
        // cast.
        val cardIdentity = SyncPath.parse(intent.getStringExtra("CARD_IDENTITY")!!) as ResourcePath

        // Blocks the calling thread until the first result arrives, and a null result takes the
        // failure branch below.
        val loadedCard = loyaltyCardService.observeCard(cardIdentity).firstElement().blockingGet()
        if (loadedCard == null) {
            Logger.e(NullPointerException("card does not exist"), "Intent did not contain a loyalty card")
            Toast.makeText(this, R.string.card_not_exist, Toast.LENGTH_LONG).show()
            finish()
        } else {
            card = loadedCard
            Logger.d(loadedCard.toString())
            intent.putExtra("PROVIDER_IDENTITY", loadedCard.provider.resourcePath.asString())
        }
    }
}
