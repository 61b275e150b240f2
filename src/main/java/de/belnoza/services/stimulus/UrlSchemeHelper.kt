/*
 * Builds and parses the app's card, offer and pass links. The createUri overloads build deep links
 * under a fixed scheme and authority that carry a source query parameter. The createIndexUri
 * overloads build android-app search links with no query parameters. processScheme turns any
 * incoming Uri into a Scheme by its first path segment, reading the source, fence and provider
 * parameters as each branch needs them.
 */
package de.belnoza.services.stimulus

import android.net.Uri

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.Pass
import de.belnoza.syncclient.data.SyncedData

object UrlSchemeHelper {

    /**
     * The path constants are also the first path segments that processScheme switches on, so
     * renaming one changes both the links built here and the links recognised there.
     */
    private const val APP_INDEX_SCHEME: String = "android-app"
    private const val PARAM_INPUT_ID: String = "input-id"
    private const val PARAM_PROVIDER_ID: String = "provider-id"
    private const val PARAM_PROVIDER_TOKEN: String = "provider-token"
    private const val PATH_ADD_CARD: String = "add-card"
    private const val PATH_CARD_SIGNUPS: String = "card-signups"
    private const val PATH_SHARED_CARDS: String = "shared-cards"
    private const val PATH_CARDS: String = "cards"
    private const val PATH_OFFERS: String = "offers"
    private const val PATH_PASSES: String = "passes"
    private const val PARAM_SOURCE: String = "source"
    private const val PARAM_FENCE_ID: String = "fence-id"
    private const val PARAM_FENCE_SOURCE: String = "fence-source"

    @JvmOverloads
    fun createUri(
            plusCard : LoyaltyCardPlus,
            source : MixpanelInterface.AppStartFromSourceSource,
            fenceId: String? = null,
            fenceSource: MixpanelInterface.CardDisplayedLocationSource? = null
    ): Uri {
        val cardId = plusCard.loyaltyCard.path.id
        val path = "/$PATH_CARDS/$cardId"
        val builder =
                Uri.Builder()
                        .scheme("belnoza")
                        .authority("deeplink.example")
                        .path(path)
                        .appendQueryParameter(PARAM_SOURCE, source.toString())
        fenceId?.let { fenceId ->
            builder.appendQueryParameter(PARAM_FENCE_ID, fenceId)
        }
        fenceSource?.let {
            builder.appendQueryParameter(PARAM_FENCE_SOURCE, fenceSource.toString())
        }
        return builder.build()
    }

    /**
     * Offer links always report NOTIFICATION as their source and never carry fence parameters.
     */
    fun createUri(offer : Offer): Uri {
        val offerId = offer.id
        val path = "/$PATH_OFFERS/$offerId"
        val builder =
                Uri.Builder()
                        .scheme("belnoza")
                        .authority("deeplink.example")
                        .path(path)
                        .appendQueryParameter(PARAM_SOURCE, MixpanelInterface.AppStartFromSourceSource.NOTIFICATION.toString())
        return builder.build()
    }

    /**
     * processScheme ignores scheme and authority, so a card index link parses as Cards with a null
     * source.
     */
    fun createIndexUri(plusCard : LoyaltyCardPlus): Uri {
        val cardId = plusCard.loyaltyCard.path.id
        val path = "/$PATH_CARDS/$cardId"
        val builder =
                Uri.Builder()
                        .scheme(APP_INDEX_SCHEME)
                        .authority("de.belnoza.search")
                        .path(path)
        return builder.build()
    }

    fun createIndexUri(syncedPass: SyncedData<Pass>): Uri {
        val passId = syncedPass.path.id
        val path = "/$PATH_PASSES/$passId"
        val builder =
                Uri.Builder()
                        .scheme(APP_INDEX_SCHEME)
                        .authority("de.belnoza.search")
                        .path(path)
        return builder.build()
    }

    /**
     * Routing depends only on the path: for /cards/abc?source=x, pathSegments is [cards, abc] and
     * "cards" picks the branch. Source, fence id and fence-source text are read once up front and
     * shared by the branches that use them.
     */
    fun processScheme(uri: Uri): Scheme {
        val pathSegments = uri.pathSegments
        // A missing source parameter gives null; a present one goes through the enum's fromString.
        val source = uri.getQueryParameter(PARAM_SOURCE)?.let {
            MixpanelInterface.AppStartFromSourceSource.fromString(it)
        }
        val fenceId = uri.getQueryParameter(PARAM_FENCE_ID)
        val fenceSourceStr = uri.getQueryParameter(PARAM_FENCE_SOURCE)
        return when (pathSegments.firstOrNull()) {
            // A bare /cards means the card list and /cards/<id> means one card. Any deeper path
            // throws rather than returning Scheme.Error.
            PATH_CARDS -> when (pathSegments.size) {
                1 -> Scheme.CardList(source)
                // The fence source is passed on as a raw string, unlike source, which is converted
                // to the enum.
                2 -> Scheme.Cards(pathSegments[1], source, fenceId, fenceSourceStr)
                else -> throw IllegalArgumentException("unexpected url scheme $uri")
            }
            PATH_ADD_CARD -> {
                val inputId = uri.getQueryParameter(PARAM_INPUT_ID)
                val providerId = uri.getQueryParameter(PARAM_PROVIDER_ID)
                val providerToken = uri.getQueryParameter(PARAM_PROVIDER_TOKEN)
                when {
                    // input-id is required in both cases. If both provider-id and provider-token
                    // are present, provider-id wins; with neither, an Error scheme is returned.
                    inputId != null && providerId != null ->
                        Scheme.CardAdd(inputId, providerId, source)
                    inputId != null && providerToken != null -> {
                        Scheme.CardAddWithToken(inputId, providerToken, source)
                    }
                    else -> Scheme.Error("Not a valid add_card scheme: $uri")
                }
            }
            PATH_SHARED_CARDS -> Scheme.CardShare(pathSegments[1], source)
            PATH_CARD_SIGNUPS -> {
                // Sign-ups read the same source parameter but through SignupDisplaySource. They
                // fall back to URL_SCHEME when the parameter is absent or fromString yields null.
                val sourceString = uri.getQueryParameter(PARAM_SOURCE)
                val signupSource = sourceString?.let {
                    MixpanelInterface.SignupDisplaySource.fromString(it)
                }
                Scheme.SignUps(pathSegments[1], signupSource ?: MixpanelInterface.SignupDisplaySource.URL_SCHEME)
            }
            PATH_OFFERS -> {
                // /offers/<id> gives one offer with its fence id, and a bare /offers gives the
                // offer list. fence-source is not passed on for offers.
                if (pathSegments.size > 1) Scheme.Offers(pathSegments[1], source, fenceId)
                else Scheme.OfferList(source)
            }
            PATH_PASSES -> Scheme.Passes(pathSegments[1], source)
            else -> Scheme.Unknown(uri)
        }
    }
}
