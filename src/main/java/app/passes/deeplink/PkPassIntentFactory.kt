package app.passes.deeplink

import android.content.Context
import android.content.Intent
import app.loyalty.LoyaltyCardPlus
import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

/**
 * Intents around PkPassActivity; the redirect and import intents need the running activity.
 */
interface PkPassIntentFactory {
    fun createIntent(context: Context): Intent
    fun createRedirectIntent(activity: PkPassActivity): Intent
    fun createImportIntent(activity: PkPassActivity, loyaltyCard: LoyaltyCardPlus): Intent
}
