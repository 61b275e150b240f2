/*
 * Gives the pass handling code intents for the main screen, the init screen, or the detail screen
 * of one specific card.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.cards.detail.CardDetailIntentBuilder
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import app.loyalty.LoyaltyCardPlus
import deeplink.PassIntentProvider

class CardIntentProvider : PassIntentProvider {

    override fun createDetailIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)

    override fun createFallbackIntent(context: Context): Intent =
            Intent(context, InitActivity::class.java)

    /**
     * Opens the detail for the path of the card's loyalty card. The pkpass source is set on the
     * builder before createIntent, so it is in place when the intent is built.
     */
    override fun createIntentForSource(context: Context, card: LoyaltyCardPlus): Intent =
            CardDetailIntentBuilder.CardDetailIntentFactory.fromPath(context, card.loyaltyCard.path).let {
                it.setPkPassSource()
                it.createIntent()
            }
}
