/*
 * Contract for building the detail, fallback and per-loyalty-card Intents, each from a
 * caller-supplied Context.
 */
package deeplink

import android.content.Context
import android.content.Intent
import app.loyalty.LoyaltyCardPlus

interface PassIntentProvider {
    fun createDetailIntent(context: Context): Intent
    fun createFallbackIntent(context: Context): Intent
    fun createIntentForSource(
            context: Context,
            loyaltyCardPlus: LoyaltyCardPlus
    ): Intent
}
