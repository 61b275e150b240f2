/*
 * Turns deep-link URIs into DeepLinkAction navigation lists for the loyalty-card area. handle
 * reads the first path segment and the shared query parameters, then sends control to one branch:
 * share a card, add a card by provider id or provider token, open the cards tab, the store list or
 * one card, or open a sign-up form. The add, open and sign-up branches suspend on Rx streams from
 * the card, provider and sign-up services through await, then build intents from what they emit.
 * Most actions put the loyalty-cards tab first and an intent after it. Each dependency is a dagger
 * Lazy, so a service is only obtained when a branch calls get().
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.add2card.Add2CardResolver
import app.analytics.events.CardAddedFailEvent
import app.analytics.events.ProviderSignUpEvent
import app.selvevio.SelveVioStore
import app.alrelin.AlreLinService
import app.galtevex.GalteVexService
import app.cardtypes.provider.ProviderRepository
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkTab
import app.deeplink2.NavigationTarget.IntentTarget
import app.deeplink2.NavigationTarget.ScreenTarget
import app.enummapping.toCardDisplaySource
import app.events.appstart2.AppStartSource
import app.events.card.CardDisplaySource
import app.events.galtevex.SignupDisplaySource
import app.events.store.StoreListDisplaySource
import app.factories.EventSink
import app.loyalty.LoyaltyCardService
import logging.Logger
import app.util.monad.Option
import app.util5.toResourcePath
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.share.ShareActivity
import de.belnoza.ui.cards.signup.GalteVexFormActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import javax.inject.Inject
import kotlinx.coroutines.rx3.await
import points.PointsService

/**
 * Every intent built here uses the injected application context, so none of them depends on an
 * Activity instance.
 */
class LoyaltyCardDeepLinkProcessor @Inject constructor(
    private val cardService: Lazy<LoyaltyCardService>,
    private val brideRaResolver: Lazy<Add2CardResolver>,
    private val storeManager: Lazy<ProviderRepository>,
    private val pointsAPIService: Lazy<PointsService>,
    private val alreLinService: Lazy<AlreLinService>,
    private val galteVexService: Lazy<GalteVexService>,
    private val selveVioService: Lazy<SelveVioStore>,
    private val analytics: Lazy<EventSink>,
    @ApplicationContext private val context: Context
) : DeepLinkHandler {

    // Hosts handled by this processor
    override val paths: List<String>
        get() = listOf("links.cardwallet.example")

    /**
     * Returns null when no first segment matches, when required segments or parameters are
     * missing, or when a branch yields null. Branches that await Rx streams can also throw instead
     * of returning.
     */
    override suspend fun handle(uri: Uri): DeepLinkAction? {

        val paths = uri.pathSegments
        val sourceStr = uri.getQueryParameter("source")
        // When the source parameter is absent, or Lookup.fromValue yields null, the start source
        // falls back to URL_SCHEME.
        val source = sourceStr?.let { AppStartSource.Lookup.fromValue(it) } ?: AppStartSource.URL_SCHEME

        val inputId = uri.getQueryParameter("input-id")
        val providerId = uri.getQueryParameter("provider-id")
        val providerToken = uri.getQueryParameter("provider-token")
        val fenceSource = uri.getQueryParameter("fence-source")
        val fenceId = uri.getQueryParameter("fence-id")
        val coolDownMillisStr = uri.getQueryParameter("cool-down-millis")
        // A value that does not parse as a Long, such as "5s", becomes null, and a null here stops
        // the cool-down request in handleOpenCardScheme.
        val coolDownMillis = if (coolDownMillisStr != null) coolDownMillisStr.toLongOrNull() else null

        when (paths.getOrNull(0)) {
            "shared-cards" -> {
                // A shared-cards link without a token segment ends handling with null.
                val token = paths.getOrNull(1) ?: return null
                val intent = Intent(context, ShareActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("source", source)
                return DeepLinkAction(listOf(IntentTarget(intent)))
            }
            "add-card" -> {
                // When both provider-id and provider-token are present, provider-id wins. When
                // neither is paired with input-id, the branch logs and falls through to the final
                // null.
                if (inputId != null && providerId != null) {
                    return handleAddCard(source, providerId, inputId)
                }
                if (inputId != null && providerToken != null) {
                    return handleAddCardWithToken(source, providerToken, inputId)
                }
                Logger.info("Not a valid add_card scheme: $uri")
            }
            "cards" -> {
                return when {
                    // containsAll ignores position, and these checks run before the size checks.
                    // So /cards/provider-list opens the store list and is never treated as a card
                    // id "provider-list".
                    paths.containsAll(listOf("cards", "provider-list")) -> openStoreList(
                        StoreListDisplaySource.URL_SCHEME
                    )
                    paths.containsAll(listOf("cards", "open_loyalty_cards")) -> openStoreList(
                        StoreListDisplaySource.OFFER_LIST_HINT
                    )
                    // Example: /cards opens the tab, /cards/abc opens card "abc", and /cards/a/b
                    // without a keyword is logged as an error and gives null.
                    paths.size == 1 -> openMyCards()
                    paths.size == 2 -> handleOpenCardScheme(
                        source,
                        paths[1],
                        fenceSource,
                        fenceId,
                        coolDownMillis
                    )
                    else -> {
                        Logger.error(IllegalArgumentException("unexpected url scheme $uri"), "report unexpected url scheme $uri")
                        null
                    }
                }
            }
            "card-signups" -> return handleOpenSignUpScheme(
                paths.getOrNull(1) ?: return null,
                when (sourceStr) {
                    "url scheme" -> SignupDisplaySource.URL_SCHEME
                    "card list" -> SignupDisplaySource.CARD_LIST
                    "notification" -> SignupDisplaySource.NOTIFICATION
                    "store list" -> SignupDisplaySource.STORE_LIST
                    else -> SignupDisplaySource.URL_SCHEME
                }
            )
        }
        return null
    }

    private fun openMyCards() = DeepLinkAction(
        listOf(ScreenTarget(DeepLinkTab.LOYALTY_CARDS))
    )

    /**
     * The store-list intent is placed after the tab so it opens on top of the cards tab.
     */
    private fun openStoreList(source: StoreListDisplaySource): DeepLinkAction =
        DeepLinkAction(
            listOf(
                ScreenTarget(DeepLinkTab.LOYALTY_CARDS),
                IntentTarget(SelectProviderActivity.createIntent(context, source))
            )
        )

    /**
     * Blank ids are rejected before any service call. Otherwise the provider is found by legacy
     * id, wrapped in an Option and passed to createCard. A failure dispatches CardAddedFailEvent
     * and is then rethrown by await to the caller.
     */
    suspend fun createCardDetailIntent(source: AppStartSource?, providerId: String, inputId: String): Intent? {
        if (providerId.isBlank() || inputId.isBlank()) {
            Logger.error(IllegalArgumentException("Card Add Failed"), "CardDeepLinkProcessor: inputId: $inputId providerId: $providerId")
            return null
        }

        val pair = storeManager.get()
            .getProviderByLegacyId(providerId)
            .map { provider -> Option.of(provider) }
            .flatMap { providerOption ->
                cardService.get().createCard(providerOption, inputId, source)
            }
            .doOnError {
                analytics.get().dispatch(CardAddedFailEvent(source))
            }
            .doOnSuccess { Logger.debug("CardDeepLinkProcessor: card add success") }
            .await()

        // A newly added card is opened with the add-card source
        val cardSource = if (pair.second) {
            CardDisplaySource.ADD_CARD
        } else {
            // A card that already existed keeps the start source. A null source leaves the SOURCE
            // extra null.
            source?.toCardDisplaySource()
        }
        // The card's identity is passed as a string under CARD_IDENTITY, which CardDetailActivity
        // receives together with SOURCE.
        val resourcePath = pair.first.loyaltyCard.identity
        return Intent(context, CardDetailActivity::class.java).apply {
            putExtra("SOURCE", cardSource)
            putExtra("CARD_IDENTITY", resourcePath.asString())
        }
    }

    /**
     * A null intent from createCardDetailIntent stays null. Errors rethrown by await are not
     * caught here, unlike in the token variant.
     */
    suspend fun handleAddCard(source: AppStartSource, providerId: String, inputId: String): DeepLinkAction? {
        return createCardDetailIntent(source, providerId, inputId)?.let {
            return DeepLinkAction(
                listOf(ScreenTarget(DeepLinkTab.LOYALTY_CARDS), IntentTarget(it))
            )
        }
    }

    suspend fun handleAddCardWithToken(source: AppStartSource, providerToken: String, inputId: String): DeepLinkAction? {
        val intent = try {
            // Token resolution runs first. Any throwable from it or from card creation, including
            // errors rethrown by await, is logged and turned into a null action.
            val providerId = brideRaResolver.get().resolveProviderToken(providerToken)
            createCardDetailIntent(source, providerId, inputId)
        } catch (t: Throwable) {
            Logger.error(Error("Adding card with token failed", t))
            null
        }
        return intent?.let {
            DeepLinkAction(
                listOf(ScreenTarget(DeepLinkTab.LOYALTY_CARDS), IntentTarget(it))
            )
        }
    }

    suspend fun handleOpenCardScheme(
        source: AppStartSource,
        cardId: String,
        fenceSource: String?,
        fenceId: String?,
        coolDownMillis: Long?
    ): DeepLinkAction? {

        // The cool-down request needs both fence-id and a parsable cool-down. It is issued before
        // the lookup, so it happens even when no card matches.
        if (fenceId != null && coolDownMillis != null) {
            Logger.debug("CoolDown request with $fenceId within $coolDownMillis millis")
            selveVioService.get().coolDownFor(fenceId, coolDownMillis)
        }
        // Only the first emitted card list is used, and the first card whose resourceId equals
        // cardId is chosen. A stream error is logged and then rethrown by await.
        val option = cardService.get()
            .observeCards()
            .firstOrError()
            .map { cardList ->
                Option.of(cardList.firstOrNull { loyaltyCard ->
                    loyaltyCard.loyaltyCard.identity.resourceId == cardId
                })
            }
            .doOnError { Logger.error(it, "CardDeepLinkProcessor: open card for cardId:  $cardId failed") }
            .await()

        // Only an Option.Some produces an action. Any other Option value falls through to null.
        if (option is Option.Some) {
            val cardSource = source.toCardDisplaySource()
            return DeepLinkAction(
                listOf(
                    ScreenTarget(DeepLinkTab.LOYALTY_CARDS),
                    IntentTarget(
                        Intent(context, CardDetailActivity::class.java).apply {
                            putExtra("SOURCE", cardSource)
                            putExtra("CARD_IDENTITY", option.value.loyaltyCard.identity.asString())
                            // FENCE_SOURCE is only added when the link carried a fence-source
                            // parameter.
                            fenceSource?.let {
                                putExtra("FENCE_SOURCE", it)
                            }
                        }
                    )
                )
            )
        }
        return null
    }

    suspend fun handleOpenSignUpScheme(signUpId: String, source: SignupDisplaySource): DeepLinkAction {
        // Sign-ups are flattened across emissions and the first one with a matching id is taken.
        // If the stream ends without a match, firstOrError fails. That failure, or one from the
        // provider lookup, is logged and thrown by await, so this method never returns null.
        return galteVexService.get().observeSignUps()
            .flatMapIterable { signUps -> signUps.filter { signUp -> signUp.identity.resourceId == signUpId } }
            .firstOrError()
            .flatMap { signUp ->
                storeManager.get()
                    .observeProviderByPath(signUp.providerReference.toResourcePath())
                    .firstOrError()
                    .map { Pair(signUp, Option.of(it)) }
            }
            .doOnError { Logger.error(RuntimeException("signup url scheme failed for signup with id $signUpId", it), "CardDeepLinkProcessor: error while signup url scheme: ${it.message}") }
            .doOnSuccess { Logger.debug("CardDeepLinkProcessor: found the signup, opening") }
            .await().let {
                val signUp = it.first
                return when (val providerOption = it.second) {
                    is Option.Some -> {
                        val provider = providerOption.value

                        // The analytics event is only dispatched when the provider was found,
                        // after the form intent is built.
                        val intent: Intent = GalteVexFormActivity.IntentFactory.createIntent(context, signUp, provider.name)
                        analytics.get().dispatch(
                            ProviderSignUpEvent(
                                provider,
                                signUp,
                                source
                            )
                        )
                        DeepLinkAction(
                            listOf(ScreenTarget(DeepLinkTab.LOYALTY_CARDS), IntentTarget(intent))
                        )
                    }
                    else -> {
                        // Without a provider there is no form to open, so only the cards tab is
                        // shown.
                        Logger.warn("CardDeepLinkProcessor provider is not found for signUp $signUp")
                        DeepLinkAction(listOf(ScreenTarget(DeepLinkTab.LOYALTY_CARDS)))
                    }
                }
            }
    }
}
