package deeplink2

import deeplink.DeepLinkAction
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult

import android.content.Intent
import android.net.Uri

/**
 * Handles add-card links of the form `cards/<provider-id>/<input-id>` and
 * `bounce/<provider-token>?n=<input-id>` by redirecting them to the app's
 * add-card deep link.
 */
@Deprecated("")
class AddCardDeepLinkProcessor : DeepLinkProcessor {
    /**
     * Only links on this host are routed to this processor.
     */
    override val hosts: List<String>
        get() = listOf("add.cards.example")

    override suspend fun process(uri: Uri): DeepLinkResult? {
        val pathSegments = uri.pathSegments
        // A link without a path segment, or with any first segment other than "cards" or
        // "bounce", is left unhandled.
        return when (pathSegments.getOrNull(0)) {
            "cards" -> {
                // A missing provider id or input id returns null instead of building a partial
                // target link.
                val providerId = pathSegments.getOrNull(1) ?: return null
                val inputId = pathSegments.getOrNull(2) ?: return null
                var targetUri = Uri.Builder()
                    .scheme("cardsapp")
                    .authority("app.cards.example")
                    .appendPath("add-card")
                    .appendQueryParameter("provider-id", providerId)
                    .appendQueryParameter("input-id", inputId)
                    .build()
                // The intent is created before "source" is added, so setData below must replace
                // its data with the final URI.
                val intent = Intent(Intent.ACTION_VIEW, targetUri)

                // Carry over the "source" query parameter from the incoming URL.
                uri.getQueryParameter("source")?.let {
                    targetUri = targetUri
                        .buildUpon()
                        .appendQueryParameter("source", it)
                        .build()
                }

                intent.setData(targetUri)
                DeepLinkResult(listOf(DeepLinkAction.StartActivity(intent)))
            }
            "bounce" -> {
                // The provider token is part of the path and the input id is passed as "n";
                // redirect to the add-card deep link that the app handles.
                val providerId = pathSegments.getOrNull(1) ?: return null
                // The input id comes from the "n" query parameter, not the path; without it the
                // link is unhandled.
                val inputId = uri.getQueryParameter("n") ?: return null

                // add-card?provider-token=<provider-token>&input-id=<input-id>
                var targetUri = Uri.Builder()
                    .scheme("cardsapp")
                    .authority("app.cards.example")
                    .appendPath("add-card")
                    .appendQueryParameter("provider-token", providerId)
                    .appendQueryParameter("input-id", inputId)
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, targetUri)

                // Carry over the "source" query parameter from the incoming URL.
                uri.getQueryParameter("source")?.let {
                    targetUri = targetUri
                        .buildUpon()
                        .appendQueryParameter("source", it)
                        .build()
                }

                // Required because the intent still holds the URI built without "source".
                intent.setData(targetUri)
                DeepLinkResult(listOf(DeepLinkAction.StartActivity(intent)))
            }
            else -> null
        }
    }
}
