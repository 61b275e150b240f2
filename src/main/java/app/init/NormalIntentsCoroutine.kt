/*
 * Chooses the startup intents for InitActivity from the launching intent. It tries share links
 * first, then widget card paths, deep links and onboarding, and finally falls back to a plain
 * MainActivity launch. The first source that yields an array wins, and later ones are not
 * consulted. Share and widget results put MainActivity below the target screen, so back navigation
 * returns to it.
 */
package app.init

import android.content.Intent
import app.cards.detail.CardDetailIntentBuilder
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.share.ShareActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import paths.SyncPath
import source.NotificationSource

internal suspend fun InitActivity.normalIntents(intent: Intent?): Array<Intent> {
    // deep linking coming from outside as share urls, or legacy deeplinks
    val action = intent?.action
    val data = intent?.data
    val shareInitIntents = if ("android.intent.action.VIEW".equals(action) && data != null) {
        // For the first host the token is path segment 0 and the scheme is not checked. For the
        // second host, segment 0 must be shared-cards and the scheme https or cardsapp, and
        // segment 1 is the token; for example, path /shared-cards/abc gives abc.
        val token: String? = if ("share.cards-backend.example" == data.authority) {
            data.pathSegments.getOrNull(0)
        } else if ("app.cardsapp.example" == data.authority && "shared-cards" == data.pathSegments.getOrNull(0)
            && ("https" == data.scheme || "cardsapp" == data.scheme)
        ) {
            data.pathSegments.getOrNull(1)
        } else {
            null
        }
        if (token != null) {
            val source = data.getQueryParameter("source")?.let { NotificationSource.parse(it) }
                ?: NotificationSource.URL_SCHEME
            val shareActivity = Intent(this, ShareActivity::class.java)
            shareActivity.data = data
            shareActivity.putExtra("token", token)
            shareActivity.putExtra("source", source)
            arrayOf(Intent(this, MainActivity::class.java), shareActivity)
        } else {
            null
        }
    } else {
        null
    }
    if (shareInitIntents != null) {
        return shareInitIntents
    }

    val widgetRedirectIntents = if (intent != null && intent.extras != null && intent.hasExtra(
            // "deeplink" from widget
            "LOYALTY_CARD_PATH"
        )
    ) {
        val path = intent.getStringExtra("LOYALTY_CARD_PATH")!!
        // A path that SyncPath.parse does not return as a ResourcePath makes this cast throw.
        val urlPath =
            SyncPath.parse(path) as ResourcePath
        val cdIntentBuilder = CardDetailIntentBuilder.CardDetailIntentFactory.fromPath(
            this,
            urlPath
        )
        // Only an explicit true COMES_FROM_WIDGET marks the card detail as opened from the widget.
        if (intent.getBooleanExtra("COMES_FROM_WIDGET", false)) {
            cdIntentBuilder.setWidgetSource()
        }
        arrayOf(
            Intent(this, MainActivity::class.java),
            cdIntentBuilder.createIntent()
        )
    } else {
        null
    }
    if (widgetRedirectIntents != null) {
        return widgetRedirectIntents
    }

    val deeplinkIntents = InitActivity.resolveDeepLinkIntents(this, intent)
    if (deeplinkIntents != null) {
        return deeplinkIntents
    }
    val onboardingIntents = InitActivity.resolveOnboardingIntents(this, intent)

    return if (onboardingIntents != null) {
        onboardingIntents
    } else {
        // The fallback copies the launching intent's extras and data onto the MainActivity intent
        // when they are present.
        arrayOf(Intent(this, MainActivity::class.java).apply {
            intent?.extras?.let { putExtras(it) }
            intent?.data?.let { this.data = it }
        })
    }
}
