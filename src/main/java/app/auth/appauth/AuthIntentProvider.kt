package app.auth.appauth

import android.content.Intent

import q70.g_2
import q70.q_2

import app.customtabs2.d_2

interface AuthIntentProvider {
    fun buildIntent(
        serviceConfiguration: g_2,
        customTabIntent: d_2,
        funnelId: String,
        mode: String,
        clientId: String,
    ): Intent

    /**
     * Suspends until the code-to-token exchange completes or fails.
     */
    suspend fun exchangeCode(request: q_2): net.openid.appauth.d_2
}
