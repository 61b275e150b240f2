package app.deeplink

import android.content.Intent
import android.net.Uri
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.NavigationTarget

/**
 * Deep link handler for add-card links
 */
class AddCardDeepLinkProcessor : DeepLinkHandler {

    /** Host handled by this processor **/
    override val paths: List<String>
        get() = listOf("add2.cardwallet.example")


    /**
     * The first path segment picks the handler; any other first segment gives null and no action.
     */
    override suspend fun handle(uri: Uri): DeepLinkAction? {
        val segments = uri.pathSegments

        return when (segments.getOrNull(0)) {
            "cards" -> handleCardsPath(segments, uri)
            "bounce" -> handleBouncePath(segments, uri)
            else -> null
        }
    }

    /**
     * Handle the /cards path
     *
     * We take the parameters from the path segments.
     * They are formatted: /cards/<provider-id>/<input-id>
     */
    private fun handleCardsPath(segments: List<String>, uri: Uri): DeepLinkAction? {
        // Both ids are required, so a path with fewer than three segments gives null. Segments
        // after the input id are ignored.
        val providerId = segments.getOrNull(1) ?: return null
        val inputId = segments.getOrNull(2) ?: return null

        // build URL with the query params "provider-id" and "input-id"
        var url = Uri
            .Builder()
            .scheme("cardwallet")
            .authority("app.cardwallet.example")
            .appendPath("add-card")
            .appendQueryParameter("provider-id", providerId)
            .appendQueryParameter("input-id", inputId)
            .build()

        //check source on old url
        if (uri.getQueryParameter("source") != null) {
            // The source query parameter is forwarded unchanged. Links without it produce a URL
            // with no source key at all.
            url = url.buildUpon()
                .appendQueryParameter("source", uri.getQueryParameter("source"))
                .build()
        }

        // call the original url scheme with the parameters
        val urlSchemeIntent = Intent(Intent.ACTION_VIEW, url)
        return DeepLinkAction(
            listOf(NavigationTarget.IntentTarget(urlSchemeIntent))
        )
    }

    /**
     * Handle the /bounce/ path
     *
     * We take the provider token from the path segments and the input id from the query.
     * They are formatted: /bounce/<provider-token>?n=<input-id>
     */
    private fun handleBouncePath(segments: List<String>, uri: Uri): DeepLinkAction? {
        val providerToken = segments.getOrNull(1)
        val inputId = uri.getQueryParameter("n")

        // Both the token segment and the n parameter are required. An empty n value (?n=) still
        // counts as present.
        if (providerToken != null && inputId != null) {
            // build URL with the query params "provider-token" and "input-id"
            var url = Uri
                .Builder()
                .scheme("cardwallet")
                .authority("app.cardwallet.example")
                .appendPath("add-card")
                .appendQueryParameter("provider-token", providerToken)
                .appendQueryParameter("input-id", inputId)
                .build()

            //check source
            if (uri.getQueryParameter("source") != null) {
                url = url.buildUpon()
                    .appendQueryParameter("source", uri.getQueryParameter("source"))
                    .build()
            }

            // call the original url scheme with the parameters
            val urlSchemeIntent = Intent(Intent.ACTION_VIEW, url)
            return DeepLinkAction(
                listOf(NavigationTarget.IntentTarget(urlSchemeIntent))
            )
        }

        // A missing token or a missing n gives no action.
        return null
    }
}
