/*
 * Turns incoming loyalty-card deep-link URIs into DeepLinkResult actions. process reads the query
 * parameters and the first path segment, then hands off to one of the handle methods, which build
 * an Intent and usually pair it with an action that opens the loyalty-card category. Card,
 * provider and sign-up lookups are Rx chains on lazily obtained services, awaited inside suspend
 * functions. Lookup errors are logged in doOnError; the token path catches them and returns null,
 * while the other paths let await rethrow them to the caller.
 */
package deeplink2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.selvevio.SelveVioRepository
import app.cards.CardTypeRepository
import app.alrelin.AlreLinService
import app.dispatch.GalteVexService
import app.tracking.EventSink as Sink
import carddetail.CardDetailArgs as CardDetailSource
import app.mapping.toCardSource
import app.util.monad.Option
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.share.ShareActivity
import de.belnoza.ui.cards.signup.GalteVexFormActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import app.analytics.events.ProviderSignUpEvent
import dagger.Lazy
import kotlinx.coroutines.rx3.await
import bridera.BrideRaResolver as ProviderTokenResolver
import app.logging.Logger2
import app.loyalty.LoyaltyCardService
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory.LOYALTY_CARDS
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult
import points.PointsService
import app.util5.toResourcePath
import app.events.galtevex.SignupDisplaySource as SignUpOrigin
import notifications.NotificationSource as Source
import events.storelist.StoreListDisplaySource

/**
 * Every dependency is a dagger Lazy, so a service is only created on its first get(), which
 * happens inside the branch that needs it.
 */
class LoyaltyCardDeepLinkProcessor(
    val cardService: Lazy<LoyaltyCardService>,
    val brideRaResolver: Lazy<ProviderTokenResolver>,
    val storeManager: Lazy<CardTypeRepository>,
    val pointsAPIService: Lazy<PointsService>,
    val alreLinService: Lazy<AlreLinService>,
    val galteVexService: Lazy<GalteVexService>,
    val selveVioService: Lazy<SelveVioRepository>,
    val analytics: Lazy<Sink>,
    val context: Context
) : DeepLinkProcessor {

    /**
     * A URI is offered to this processor only for these hosts; the path alone decides what happens
     * after that.
     */
    override val hosts: List<String>
        get() = listOf(
            "app.cardwallet.example",
            // the host of the card links that the app builds for its notifications (app/deeplink2/CardDeepLinks)
            "links.cardwallet.example",
            // the hosts of the add-card redirect (AddCardDeepLinkProcessor) and of the app's own card links (hints)
            "app.cards.example",
            "app.cardapp.example"
        )

    /**
     * Returns null for any path it does not recognise or cannot resolve. Returning null tells the
     * caller this processor produced nothing for the URI.
     */
    override suspend fun process(uri: Uri): DeepLinkResult? {
        val path = uri.pathSegments
        // An absent source parameter falls back to URL_SCHEME, and so does any value that
        // Source.fromString maps to null.
        val source = uri.getQueryParameter("source")
            ?.let { Source.fromString(it) }
            ?: Source.URL_SCHEME

        // Card Detail Parameters
        val inputId = uri.getQueryParameter("input-id")
        val providerId = uri.getQueryParameter("provider-id")
        val providerToken = uri.getQueryParameter("provider-token")

        // Fencing Parameters
        val fenceSource = uri.getQueryParameter("fence-source")
        val fenceId = uri.getQueryParameter("fence-id")
        // A cool-down value that is not a number becomes null, and that turns off the cool-down
        // step in handleOpenCardScheme.
        val coolDownMillis = uri.getQueryParameter("cool-down-millis")?.toLongOrNull()

        // All parameters are read above, whichever branch runs, and each branch uses only the ones
        // it needs.
        return when (path.getOrNull(0)) {
            "cards" -> {
                when {
                    // containsAll ignores order and position, and these checks run before the size
                    // switch. So "/cards/provider-list" opens the provider list and is never taken
                    // as a card with id "provider-list".
                    path.containsAll(listOf("cards", "provider-list")) -> {
                        val addSource = StoreListDisplaySource.URL_SCHEME
                        val intent = SelectProviderActivity.createIntent(context, addSource)
                        DeepLinkResult(
                            actions = listOf(
                                DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                                DeepLinkAction.StartActivity(intent)
                            )
                        )
                    }
                    path.containsAll(listOf("cards", "open_loyalty_cards")) -> {
                        val addSource = StoreListDisplaySource.OFFER_LIST_HINT
                        val intent = SelectProviderActivity.createIntent(context, addSource)
                        DeepLinkResult(
                            actions = listOf(
                                DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                                DeepLinkAction.StartActivity(intent)
                            )
                        )
                    }
                    else -> when (path.size) {
                        // A bare "/cards" only switches to the loyalty-card category, without
                        // starting an activity.
                        1 -> {
                            DeepLinkResult(
                                actions = listOf(
                                    DeepLinkAction.OpenCategory(LOYALTY_CARDS)
                                )
                            )
                        }
                        // For example, "/cards/123?fence-id=f&cool-down-millis=60000" has two
                        // segments, so card "123" is opened with a cool-down of 60000 ms for fence
                        // "f".
                        2 -> handleOpenCardScheme(source, path[1], fenceSource, fenceId, coolDownMillis)
                        else -> {
                            Logger2.report(
                                IllegalArgumentException("unexpected url scheme $uri"),
                                "report unexpected url scheme $uri"
                            )
                            null
                        }
                    }
                }
            }
            "add-card" -> {
                when {
                    // input-id is needed in both cases. When provider-id and provider-token are
                    // both present, provider-id wins and the token is ignored.
                    inputId != null && providerId != null -> handleAddCardWithInputId(source, providerId, inputId)
                    inputId != null && providerToken != null -> handleAddCardWithToken(source, providerToken, inputId)
                    else -> {
                        Logger2.warn("Not a valid add_card scheme: $uri")
                        null
                    }
                }
            }
            "shared-cards" -> {
                // The return exits process itself, so "/shared-cards" with no token segment yields
                // null.
                val token = path.getOrNull(1) ?: return null
                val intent = Intent(context, ShareActivity::class.java).apply {
                    putExtra("token", token)
                    putExtra("source", source)
                }
                DeepLinkResult(
                    actions = listOf(
                        DeepLinkAction.StartActivity(
                            intent = intent
                        )
                    )
                )
            }
            "card-signups" -> {
                // Reads the raw source parameter again and matches it to the sign-up origin, apart
                // from the Source parsed above. Unknown or missing values end up as URL_SCHEME.
                val signUpSource = when (uri.getQueryParameter("source")) {
                    "url scheme" -> SignUpOrigin.URL_SCHEME
                    "notification" -> SignUpOrigin.NOTIFICATION
                    "card list" -> SignUpOrigin.CARD_LIST
                    "store list" -> SignUpOrigin.STORE_LIST
                    else -> null
                } ?: SignUpOrigin.URL_SCHEME
                handleOpenSignUpScheme(path.getOrNull(1) ?: return null, signUpSource)
            }
            else -> null
        }
    }

    /**
     * Finds or adds the card for a provider's legacy id and returns an Intent for its detail
     * screen. It returns null only for blank ids. Lookup failures are rethrown by await.
     */
    suspend fun createCardDetailIntent(
        source: Source?,
        providerId: String,
        inputId: String
    ): Intent? {
        // Blank ids are reported and rejected before any repository is touched.
        if (providerId.isBlank() || inputId.isBlank()) {
            Logger2.report(
                IllegalArgumentException("Card Add Failed"),
                "CardDeepLinkProcessor: inputId: $inputId providerId: $providerId"
            )
            return null
        }

        // A missing provider is turned into an error inside map, so it goes through the same
        // doOnError logging as a failed findOrAddCard and is then thrown by await. isNewCard tells
        // a freshly added card apart from one that was already stored.
        val (card, isNewCard) = storeManager.get()
            .getProviderByLegacyId(providerId)
            .map { providerOption ->
                (providerOption as? Option.Some)?.value
                    ?: throw IllegalArgumentException("no provider found for $providerId")
            }
            .flatMap { provider -> cardService.get().findOrAddCard(provider, inputId, source) }
            .doOnError { error -> Logger2.report(error, "CardDeepLinkProcessor: adding card from $source failed") }
            .doOnSuccess { Logger2.debug("CardDeepLinkProcessor: card ready, opening") }
            .await()

        // a newly added card is reported as added, an existing one keeps the link's source
        val detailSource = if (isNewCard) {
            CardDetailSource.ADD_CARD
        } else {
            source?.toCardSource()
        }
        // The card is passed by its path string, not by the card object.
        return Intent(context, CardDetailActivity::class.java).apply {
            putExtra("SOURCE", detailSource)
            putExtra("CARD_IDENTITY", card.loyaltyCard.path.asString())
        }
    }

    /**
     * Wraps createCardDetailIntent in a result that opens the category and then the detail screen.
     * The return inside let leaves the function when the intent exists, so run runs only when the
     * intent is null.
     */
    suspend fun handleAddCardWithInputId(
        source: Source,
        providerId: String,
        inputId: String
    ): DeepLinkResult? {
        // Exceptions from the card lookup are not caught here and reach the caller.
        createCardDetailIntent(source, providerId, inputId)
            ?.let { intent ->
                return DeepLinkResult(
                    actions = listOf(
                        DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                        DeepLinkAction.StartActivity(
                            intent = intent
                        )
                    )
                )
            }.run {
                return null
            }
    }

    /**
     * Like handleAddCardWithInputId, but the provider id is first resolved from an opaque token.
     */
    suspend fun handleAddCardWithToken(
        source: Source,
        token: String,
        inputId: String
    ): DeepLinkResult? {
        // Token resolution and card lookup share one try block, so any failure in either of them
        // becomes a logged null result.
        try {
            val providerId =
                brideRaResolver.get().resolveProviderToken(token)

            createCardDetailIntent(source, providerId, inputId)
                ?.let { intent ->
                    return DeepLinkResult(
                        actions = listOf(
                            DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                            DeepLinkAction.StartActivity(
                                intent = intent
                            )
                        )
                    )
                }.let {
                    return null
                }
        } catch (t: Throwable) {
            Logger2.error(Error("Adding card with token failed", t))
            return null
        }
    }

    /**
     * Opens an existing card by its id. It never adds a card and returns null when no stored card
     * matches.
     */
    suspend fun handleOpenCardScheme(
        source: Source,
        cardId: String,
        fenceSource: String?,
        fenceId: String?,
        coolDownMillis: Long?
    ): DeepLinkResult? {
        // The cool-down is set before the card lookup, so it still takes effect when the card is
        // not found. fenceSource plays no part in this step.
        if (fenceId != null && coolDownMillis != null) {
            Logger2.debug("CoolDown request with $fenceId within $coolDownMillis millis")
            selveVioService.get().setCoolDown(fenceId, coolDownMillis)
        }

        // Only the first emission of the card list is used, and the match is made on the id part
        // of each card's path.
        return cardService.get()
            .observeCards()
            .firstOrError()
            .map { cardList -> Option.of(cardList.firstOrNull { card -> card.loyaltyCard.path.id == cardId }) }
            .doOnError { error ->
                Logger2.report(error, "CardDeepLinkProcessor: open card for cardId:  $cardId failed")
            }
            .await()
            .let {
                when (it) {
                    is Option.Some -> {
                        val intent = Intent(context, CardDetailActivity::class.java).apply {
                            putExtra("SOURCE", source.toCardSource())
                            putExtra("CARD_IDENTITY", it.value.loyaltyCard.path.asString())
                            // FENCE_SOURCE is added only when the link carries one, so the detail
                            // screen can tell a missing value from an empty one.
                            if (fenceSource != null) {
                                putExtra("FENCE_SOURCE", fenceSource)
                            }
                        }
                        DeepLinkResult(
                            actions = listOf(
                                DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                                DeepLinkAction.StartActivity(
                                    intent = intent
                                )
                            )
                        )
                    }
                    is Option.None -> null
                }
            }
    }

    /**
     * Finds the sign-up whose identity id matches, loads its provider, and opens the sign-up form.
     */
    suspend fun handleOpenSignUpScheme(
        signUpId: String,
        origin: SignUpOrigin
    ): DeepLinkResult? {
        // The chain errors when no sign-up matches, since firstOrError then finds the stream
        // empty. That error is logged and rethrown by await.
        val (signUp, provider) = galteVexService.get().getAll()
            .flatMapIterable { signUps ->
                signUps.filter { it.identity.id == signUpId }
            }
            .firstOrError()
            .flatMap {
                signUp ->
                storeManager.get().loadCardTypes(signUp.providerReference.toResourcePath())
                    .firstOrError()
                    .map { providerOption -> Pair(signUp, providerOption) }
            }
            .doOnError {
                e ->
                Logger2.report(
                    RuntimeException("signup url scheme failed for signup with id $signUpId", e),
                    "CardDeepLinkProcessor: error while signup url scheme: ${e.message}"
                )
            }
            .doOnSuccess { Logger2.debug("CardDeepLinkProcessor: found the signup, opening") }
            .await()

        // provider is an Option from loadCardTypes. Only Some leads to the form, and any other
        // value just opens the category.
        return when (provider) {
            is Option.Some -> {
                Intent(context, GalteVexFormActivity::class.java).apply {
                    putExtra("sign_up_identity", signUp.identity)
                    putExtra(
                        "sign_color_primary",
                        signUp.colorScheme.colorPrimary!!.let {
                            Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
                        }
                    )
                    putExtra("sign_up_provider_name", provider.value.name)
                    // The analytics event is sent while the intent is being built, so it fires
                    // only when a provider was found.
                    analytics.get().dispatch(
                        ProviderSignUpEvent(
                            provider.value,
                            signUp,
                            origin
                        )
                    )
                }.let {
                    intent ->
                    DeepLinkResult(
                        actions = listOf(
                            DeepLinkAction.OpenCategory(LOYALTY_CARDS),
                            DeepLinkAction.StartActivity(
                                intent = intent
                            )
                        )
                    )
                }
            }
            else -> {
                // The sign-up exists but has no provider, so the link still lands the user in the
                // loyalty-card category.
                Logger2.info("CardDeepLinkProcessor provider is not found for signUp $signUp")
                DeepLinkResult(
                    actions = listOf(
                        DeepLinkAction.OpenCategory(LOYALTY_CARDS)
                    )
                )
            }
        }
    }
}
