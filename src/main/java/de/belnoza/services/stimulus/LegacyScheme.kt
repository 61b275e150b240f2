/*
 * Rewrites legacy deep links into belnoza-scheme Uris on the app.loyaltyapp.example host. Each
 * method sets the result as the passed Intent's data and returns that same Intent. Each rewrite
 * first builds a base Uri from path segments, then copies selected query parameters through
 * copyQueryParamIfExists. Those appends land in call order. Callers must pass path lists long
 * enough for the indices each method reads.
 */
package de.belnoza.services.stimulus

import android.content.Intent
import android.net.Uri

object LegacyScheme {

    /**
     * Scheme used for every rewritten Uri.
     */
    private val SCHEME_LOCAL = "belnoza"

    /**
     * Offer links go to the offer list when path is empty, else to that offer id; only source and
     * fence_id (as fence-id) carry over, in that order.
     */
    fun rewriteLegacyOfferScheme(path: List<String>, uri: Uri, intent: Intent): Intent {
        val offerUrl: Uri
        if (path.isEmpty()) {
            offerUrl = Uri.parse(String.format("%s://%s/offers/", SCHEME_LOCAL, "app.loyaltyapp.example"))
        } else {
            offerUrl = Uri.parse(String.format("%s://%s/offers/%s", SCHEME_LOCAL, "app.loyaltyapp.example", path[0]))
        }
        val urlWithQueryParams = copyQueryParamIfExists(uri, offerUrl, "source")
        // For source=a&fence_id=f on the input, the result is .../offers/42?source=a&fence-id=f.
        intent.data = copyQueryParamIfExists(uri, urlWithQueryParams, "fence_id", "fence-id")
        return intent
    }

    /**
     * Card links keep at most two path segments. None gives the card list, one gives cards/<id>,
     * and two or more give cards/<first>/<second> with the rest dropped.
     */
    fun rewriteLegacyCardScheme(path: List<String>, uri: Uri, intent: Intent): Intent {
        val cardUrl: Uri
        if (path.isEmpty()) {
            cardUrl = Uri.parse(String.format("%s://%s/cards/", SCHEME_LOCAL, "app.loyaltyapp.example"))
        } else if (path.size > 1) {
            cardUrl = Uri.parse(String.format("%s://%s/cards/%s/%s", SCHEME_LOCAL, "app.loyaltyapp.example", path[0], path[1]))
        } else {
            cardUrl = Uri.parse(String.format("%s://%s/cards/%s", SCHEME_LOCAL, "app.loyaltyapp.example", path[0]))
        }
        var urlWithQueryParams = copyQueryParamIfExists(uri, cardUrl, "source")
        // sourceGeoFence already holds source and the renamed fence-id, so action is built on top
        // of it.
        val sourceGeoFence = copyQueryParamIfExists(uri, urlWithQueryParams, "fence_id", "fence-id")

        // action is copied only when it is create or new, and is appended last, after source and
        // fence-id.
        if ("create" == uri.getQueryParameter("action") || "new" == uri.getQueryParameter("action")) {
            // For action=new with source=s, path ["7"] gives .../cards/7?source=s&action=new.
            urlWithQueryParams = sourceGeoFence.buildUpon().appendQueryParameter("action", uri.getQueryParameter("action")).build()
            intent.data = urlWithQueryParams
        } else {
            intent.data = sourceGeoFence
        }
        return intent
    }

    /**
     * Uses only path[0] as the card-signup id and carries over only source. An empty path makes
     * path[0] throw IndexOutOfBoundsException.
     */
    fun rewriteLegacySignUpScheme(path: List<String>, uri: Uri, intent: Intent): Intent {
        val signupUrl = Uri.parse(String.format("%s://%s/card-signups/%s", SCHEME_LOCAL, "app.loyaltyapp.example", path[0]))
        val urlWithQueryParams = copyQueryParamIfExists(uri, signupUrl, "source")
        intent.data = urlWithQueryParams
        return intent
    }

    /**
     * Same shape as the signup rewrite, producing passes/<path[0]>, and it also needs a non-empty
     * path.
     */
    fun rewriteLegacyPassScheme(path: List<String>, uri: Uri, intent: Intent): Intent {
        val passUrl = Uri.parse(String.format("%s://%s/passes/%s", SCHEME_LOCAL, "app.loyaltyapp.example", path[0]))
        val urlWithQueryParams = copyQueryParamIfExists(uri, passUrl, "source")
        intent.data = urlWithQueryParams
        return intent
    }

    /**
     * When uri lacks key, target is returned unchanged; else the value is appended under targetKey.
     */
    private fun copyQueryParamIfExists(uri: Uri, target: Uri, key: String, targetKey: String = key): Uri {
        // A parameter present with an empty value is not null, so it is still copied. targetKey
        // renames the key only where a caller passes it, as for fence_id.
        return if (uri.getQueryParameter(key) == null) target else
            target.buildUpon().appendQueryParameter(targetKey, uri.getQueryParameter(key)).build()
    }

    fun rewriteLegacyAddToBelnoza(path: List<String>, uri: Uri, intent: Intent): Intent {
        val addCardUrl = Uri.Builder().scheme(SCHEME_LOCAL)
            .authority("app.loyaltyapp.example")
            .appendPath("add-card")
            .appendQueryParameter("provider-id", path[1])
            .appendQueryParameter("input-id", path[2]).build()
        intent.data = copyQueryParamIfExists(uri, addCardUrl, "source")
        return intent
    }

    /**
     * The provider token comes from path[1], but the input id comes from query parameter n instead
     * of the path, and source follows both.
     */
    fun rewriteLegacyAddWithTokenToBelnoza(path: List<String>, uri: Uri, intent: Intent): Intent {
        val addCardUrl = Uri.Builder().scheme(SCHEME_LOCAL)
            .authority("app.loyaltyapp.example")
            .appendPath("add-card")
            .appendQueryParameter("provider-token", path[1])
            .appendQueryParameter("input-id", uri.getQueryParameter("n")).build()
        intent.data = copyQueryParamIfExists(uri, addCardUrl, "source")
        return intent
    }


}
