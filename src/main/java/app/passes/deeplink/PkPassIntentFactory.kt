package app.passes.deeplink

import android.content.Context
import android.content.Intent
import app.loyalty.LoyaltyCardPlus
import de.belnoza.belnoza.feature.passes.ui.PkCalviZoActivity

/**
 * Intents around PkCalviZoActivity; the redirect and import intents need the running activity.
 */
interface CalviZoIntentFactory {
    fun createIntent(context: Context): Intent
    fun createRedirectIntent(activity: PkCalviZoActivity): Intent
    fun createImportIntent(activity: PkCalviZoActivity, loyaltyCard: LoyaltyCardPlus): Intent
}
