/*
 * Provides the intents around pass handling: a plain entry intent to InitActivity, a redirect to
 * MainActivity, and an import intent built by CardDetailIntentBuilder for the given loyalty card.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.card.detail.CardDetailIntentBuilder
import app.loyalty.LoyaltyCardPlus
import app.passes.deeplink.PkPassIntentFactory
import de.belnoza.belnoza.feature.passes.ui.PkPassActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity

class PkPassIntents : PkPassIntentFactory {

    override fun createIntent(context: Context): Intent = Intent(context, InitActivity::class.java)

    override fun createRedirectIntent(
        activity: PkPassActivity
    ): Intent = Intent(activity, MainActivity::class.java)

    override fun createImportIntent(
        activity: PkPassActivity,
        card: LoyaltyCardPlus
    ): Intent {
        val builder = CardDetailIntentBuilder.create(activity, card)
        // Flags the builder with the pass source before createIntent turns it into the returned
        // intent.
        builder.setPkPassSource()
        return builder.createIntent()
    }
}
