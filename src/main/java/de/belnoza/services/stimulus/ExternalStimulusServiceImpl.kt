/*
 * Routes the intents that start the main activity to screens on a MainIntentListener. View intents
 * are dispatched by URI authority, Google Now intents by their "provider" extra, and any other
 * intent only records an app start. Legacy authorities are rewritten through LegacyScheme and
 * dispatched again, while the current link hosts are parsed by UrlSchemeHelper into Scheme
 * subtypes, each with its own handler that records an AppStartedEvent and drives the listener.
 * Card, pass, signup and offer lookups are chains registered together with the shared
 * `disposables` holder, which stopProcessing acts on. Adding a card checks the ids, finds the
 * provider, reuses or creates and persists the card, reports analytics, then opens the card.
 */
package de.belnoza.services.stimulus

import android.content.Intent
import android.net.Uri

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.bridera.BrideRaResolver
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AppStartedEvent
import de.belnoza.services.analytics.events.CardAddFailedEvent
import de.belnoza.services.analytics.events.StoreCardAddedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.analytics.reporters.mixpanel.converter.toCardDisplayedOpenedVia
import de.belnoza.services.analytics.reporters.mixpanel.converter.toBrataVexSource
import de.belnoza.services.analytics.reporters.mixpanel.converter.toPassDisplayedOpenedVia
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.passbook.PassService
import de.belnoza.services.points.PointsService
import de.belnoza.services.signup.SignupAPIService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.ajf
import unnamed.avs
import unnamed.bbc
import unnamed.bbj
import unnamed.bbl
import unnamed.bby
import unnamed.bkc
import unnamed.bkg
import unnamed.cgk

/**
 * Implements ExternalStimulusService. Every collaborator is wrapped in avs and is fetched with
 * get() only at the moment a handler needs it.
 */
class ExternalStimulusServiceImpl(
        private val offerManager: avs<OfferManager>,
        private val analytics: avs<Analytics>,
        private val storeManager: avs<ProviderManager>,
        private val cardService: avs<LoyaltyCardService>,
        private val signupApiService: avs<SignupAPIService>,
        private val passService: avs<PassService>,
        private val pointsAPIService: avs<PointsService>,
        private val alreLinService: avs<AlreLinService>,
        private val brideRaResolver: avs<BrideRaResolver>
) : ExternalStimulusService {

    /**
     * Shared holder that every subscription chain below is handed to through bkc.a. stopProcessing
     * calls c on this same instance.
     */
    private val disposables = bbl()

    /**
     * Entry point for the main activity's intent. Exactly one of three branches runs, chosen by
     * the intent action.
     */
    override fun handleMainActivityIntent(
            intent: Intent,
            listener: MainIntentListener
    ) {
        when {
            // A view intent is the only kind whose URI is inspected. All deep links, legacy or
            // current, enter through this branch.
            Intent.ACTION_VIEW == intent.action -> {
                cgk.b("$LOG_TAG: Got intent from url scheme")
                handleUrlScheme(intent, listener)
            }
            // A Google Now intent with no "provider" extra does nothing beyond the line that
            // reports the null id.
            intent.action != null && "de.belnoza.googlenow.OPEN_CARD" == intent.action -> {
                val providerId = intent.getStringExtra("provider")
                cgk.b("$LOG_TAG: gnow provider id:$providerId")
                if (providerId != null) showCardFromGoogleNow(providerId, listener)
            }
            else -> {
                // Plain launches record an AppStartedEvent without any source. The intent data is
                // only reported here and never dispatched.
                analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP))
                if (intent.data != null) {
                    cgk.b("$LOG_TAG: Intent does have data: ${intent.dataString}")
                } else {
                    cgk.b("$LOG_TAG: Intent does not have data")
                }
            }
        }
    }

    /**
     * Dispatches on the URI authority. Legacy authorities produce a rewritten intent that is fed
     * back into this method, so it is handled a second time under its new authority.
     */
    private fun handleUrlScheme(intent: Intent, listener: MainIntentListener) {

        // validate scheme of intent
        val data = intent.data
        cgk.b("$LOG_TAG: Handling uri: $data")

        val authority = data?.authority
        cgk.b("$LOG_TAG: ...authority: $authority")
        // A null URI also gives a null authority, so a single test covers both cases. Naming data
        // in the test lets the lines after it treat data as non-null.
        if (authority == null || data == null) {
            cgk.b(
                    IllegalStateException("scheme has no authority"),
                    "$LOG_TAG: scheme has no authority!"
            )
            return
        }

        // Decoded path segments of the URI. For example, a link to
        // enroll.cardkeeper.example/bounce/abc yields ["bounce", "abc"], which picks the
        // add-with-token rewrite in the branch below.
        val pathSegments = data.pathSegments
        cgk.a("$LOG_TAG: ...path: $pathSegments")
        cgk.a("$LOG_TAG: ...extras: ${intent.extras}")

        // Example: a URI whose authority is "offers" is rewritten by rewriteLegacyOfferScheme and
        // comes back through this same `when`. An unmatched authority goes to the final branch,
        // which passes an Error naming the authority and the URI to cgk.a and does nothing else.
        when (authority) {
            "de.belnoza.search" -> handleAppIndexing(data, listener)
            "offers" -> handleUrlScheme(
                    LegacyScheme.rewriteLegacyOfferScheme(pathSegments, data, intent),
                    listener
            )
            "passes" -> handleUrlScheme(
                    LegacyScheme.rewriteLegacyPassScheme(pathSegments, data, intent),
                    listener
            )
            "enroll.cardkeeper.example" -> {
                // A link without a path segment, or with any first segment other than "bounce"
                // or "cards", is dropped without logging.
                when (pathSegments.getOrNull(0)) {
                    "bounce" -> handleUrlScheme(
                            LegacyScheme.rewriteLegacyAddWithTokenToBelnoza(pathSegments, data, intent),
                            listener
                    )
                    "cards" -> handleUrlScheme(
                            LegacyScheme.rewriteLegacyAddToBelnoza(pathSegments, data, intent),
                            listener
                    )
                }
            }
            "card-signups" -> handleUrlScheme(
                    LegacyScheme.rewriteLegacySignUpScheme(pathSegments, data, intent),
                    listener
            )
            "cards" -> handleUrlScheme(
                    LegacyScheme.rewriteLegacyCardScheme(pathSegments, data, intent),
                    listener
            )
            "links.cardkeeper.example", "cardkeeper.example" -> {
                // Turns the whole URI into one Scheme subtype. Each subtype has exactly one
                // handler below, and Scheme.Unknown only reaches cgk.a.
                val scheme = UrlSchemeHelper.processScheme(data)
                when (scheme) {
                    is Scheme.CardAdd -> handleAddCard(listener, scheme)
                    is Scheme.CardAddWithToken -> handleAddCardWithToken(listener, scheme)
                    is Scheme.Cards -> handleOpenCardScheme(listener, scheme)
                    is Scheme.CardList -> handleOpenCardListScheme(listener, scheme)
                    is Scheme.Passes -> handleOpenPassScheme(listener, scheme)
                    is Scheme.Offers -> handleOpenOfferScheme(listener, scheme)
                    is Scheme.OfferList -> handleOpenOfferListScheme(listener, scheme)
                    is Scheme.SignUps -> handleOpenSignupScheme(listener, scheme)
                    is Scheme.CardShare -> handleCardShare(listener, scheme)
                    is Scheme.Unknown -> cgk.a(Error("Unknown scheme: $data"))
                }
            }
            else -> cgk.a(Error("unknown authority $authority ($data)"))
        }
    }

    /**
     * Handles "de.belnoza.search" links. Only the card and pass schemes are supported, and any
     * other parsed scheme goes to cgk.a as an Error.
     */
    private fun handleAppIndexing(uri: Uri, listener: MainIntentListener) {

        val scheme = UrlSchemeHelper.processScheme(uri)
        when (scheme) {
            is Scheme.Cards -> handleAppIndexingCardScheme(listener, scheme, uri)
            is Scheme.Passes -> handleAppIndexingPassScheme(listener, scheme, uri)
            else -> cgk.a(Error("Unknown app indexing scheme: $scheme"))
        }

    }

    /**
     * Opens a card reached from search. Unlike handleOpenCardScheme, it neither shows the card
     * list nor finishes the activity, and an unknown id sends the URI string to ajf.a().a.
     */
    private fun handleAppIndexingCardScheme(
            listener: MainIntentListener, cards: Scheme.Cards, uri: Uri
    ) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, cards))

        bkc.a(
                disposables,
                cardService.get()
                        .getAll()
                        .g()
                        .e {
                            // find returns null when no card's path id equals cards.id.
                            // Optional.ofNullable turns that into Optional.None, so "not found"
                            // arrives at the success handler as a value and not in the error
                            // lambda.
                            Optional.ofNullable(it.find {
                                it.loyaltyCard.path.id == cards.id
                            })
                        }
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // None hands the original URI on as a string. Some opens the
                                    // found card with the GOOGLE_SEARCH display source.
                                    when (it) {
                                        is Optional.None -> ajf.a().a(uri.toString())
                                        is Optional.Some -> listener.openCard(it.value, MixpanelInterface.CardDisplayedCardDisplaySource.GOOGLE_SEARCH)
                                    }
                                },
                                { cgk.a(it) }
                        )
        )

    }

    /**
     * Same flow as the card variant, but it matches on syncedPass.path.id in the sorted pass feed
     * and opens the pass with the GOOGLE_SEARCH source.
     */
    private fun handleAppIndexingPassScheme(
            listener: MainIntentListener, passes: Scheme.Passes, uri: Uri
    ) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, passes))

        bkc.a(
                disposables,
                passService.get().getAllSortedFeed()
                        .g()
                        .e {
                            // Wraps the first pass whose id equals passes.id, or None when there
                            // is none.
                            Optional.ofNullable(it.find {
                                it.syncedPass.path.id == passes.id
                            })
                        }
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // With no matching pass, the URI string goes to ajf.a().a and
                                    // no pass screen opens.
                                    when (it) {
                                        is Optional.None -> ajf.a().a(uri.toString())
                                        is Optional.Some -> listener.openPass(it.value, MixpanelInterface.PassDisplayedPassDisplaySource.GOOGLE_SEARCH)
                                    }
                                },
                                { cgk.a(Error("Error loading pass for scheme: $passes", it)) }
                        )
        )

    }

    /**
     * Handles signup links by filtering the signup config feed down to configs whose signupId
     * equals ups.id.
     */
    private fun handleOpenSignupScheme(listener: MainIntentListener, ups: Scheme.SignUps) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, ups))

        bkc.a(
                disposables,
                signupApiService.get().getSignupConfigsFeed()
                        .d { it.filter { it.signupId == ups.id } }
                        .g()
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // The success handler never reads the filtered list. It opens
                                    // the signup by ups.id and ups.source after showing the card
                                    // list.
                                    cgk.b("$LOG_TAG: found the signup, opening")
                                    listener.showCardList()
                                    listener.openSignup(ups.id, ups.source)
                                },
                                {
                                    // The failure is wrapped in a RuntimeException that carries
                                    // the signup id, with the original cause attached.
                                    cgk.b(
                                            RuntimeException("signup url scheme failed for signup with id ${ups.id}", it),
                                            "$LOG_TAG: error while signup url scheme: ${it.message}"
                                    )
                                }
                        )
        )
    }

    /**
     * Opens a card link. The card list is shown on every successful lookup, but the card itself
     * opens only when a card with the link's id exists.
     */
    private fun handleOpenCardScheme(listener: MainIntentListener, cards: Scheme.Cards) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, cards))

        bkc.a(
                disposables,
                cardService.get().getAll()
                        .g()
                        .e {
                            // Picks the first card whose loyaltyCard.path.id equals cards.id. For
                            // example, id "42" with no such card gives Optional.None.
                            Optional.ofNullable(it.find {
                                it.loyaltyCard.path.id == cards.id
                            })
                        }
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // Runs before the Optional is checked, so a link naming a
                                    // missing card still leaves the user on the card list.
                                    listener.showCardList()
                                    if (it is Optional.Some) {
                                        when {
                                            // The fence overload is used only when both fence
                                            // values are present. With fenceId "f1" and a null
                                            // fenceSource, the two-argument call runs instead. A
                                            // null source becomes null through the safe call.
                                            cards.fenceId != null && cards.fenceSource != null ->
                                                listener.openCard(
                                                        it.value,
                                                        cards.source?.toCardDisplayedOpenedVia(),
                                                        cards.fenceId,
                                                        cards.fenceSource
                                                )
                                            else ->
                                                listener.openCard(
                                                        it.value,
                                                        cards.source?.toCardDisplayedOpenedVia()
                                                )
                                        }
                                        // The main activity is finished only after a card was
                                        // actually opened. The missing-card path keeps it open.
                                        listener.finishMainActivity()
                                    }
                                },
                                {
                                    cgk.b(
                                            it,
                                            "$LOG_TAG: open card for scheme $cards failed"
                                    )
                                }
                        )
        )
    }

    /**
     * Card-list links need no lookup. They record the start event and show the list.
     */
    private fun handleOpenCardListScheme(listener: MainIntentListener, list: Scheme.CardList) {
        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, list))
        listener.showCardList()
    }

    /**
     * Opens a pass link. Unlike the card link, the card list is shown only when the pass is found,
     * so a missing pass leaves the screen unchanged.
     */
    private fun handleOpenPassScheme(listener: MainIntentListener, passes: Scheme.Passes) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, passes))

        bkc.a(
                disposables,
                passService.get().getAllSortedFeed()
                        .g()
                        .e {
                            Optional.ofNullable(it.find {
                                it.syncedPass.path.id == passes.id
                            })
                        }
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // Card list, pass and activity finish happen only in this
                                    // order, and only for a pass whose syncedPass id equals
                                    // passes.id.
                                    if (it is Optional.Some) {
                                        listener.showCardList()
                                        listener.openPass(it.value, passes.source?.toPassDisplayedOpenedVia())
                                        listener.finishMainActivity()
                                    }
                                },
                                {
                                    cgk.b(
                                            it,
                                            "$LOG_TAG: Open pass for scheme $passes failed"
                                    )
                                }
                        )
        )
    }

    /**
     * The card list is shown before the add starts, so it is already visible whether the add
     * succeeds or fails.
     */
    private fun handleAddCard(listener: MainIntentListener, add: Scheme.CardAdd) {

        listener.showCardList()

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, add))

        createNewCard(listener, add.providerId, add.inputId)

    }

    /**
     * The provider token must first be resolved to a provider id through BrideRaResolver before
     * the shared add path can run.
     */
    private fun handleAddCardWithToken(listener: MainIntentListener, token: Scheme.CardAddWithToken) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, token))
        // show list
        listener.showCardList()
        val providerToken = token.providerToken
        // The resolve call runs inside a GlobalScope coroutine. The returned job is not kept, and
        // the `disposables` holder does not track it, so stopProcessing does not reach this work.
        GlobalScope.launch {
            try {
                // The resolved id then goes through the same blank check and add chain as a plain
                // add link.
                val providerId = brideRaResolver.get().resolveProviderToken(providerToken)
                createNewCard(listener, providerId, token.inputId)
            } catch (t: Throwable) {
                // Catches any Throwable from resolving or from setting up the add chain, and
                // passes it to cgk.a wrapped in an Error.
                cgk.a(Error("Adding card with token failed", t))
            }
        }
    }

    /**
     * The share activity is opened with the share token before the start event is recorded. No
     * lookup is done.
     */
    private fun handleCardShare(listener: MainIntentListener, share: Scheme.CardShare) {
        listener.openCardShareActivity(share.shareToken)
        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, share))
    }

    /**
     * Offer-list links only switch the listener to the offer list and record the event.
     */
    private fun handleOpenOfferListScheme(listener: MainIntentListener, list: Scheme.OfferList) {
        listener.showOfferList()
        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, list))
    }

    /**
     * Shows the offer list first, then opens the offer either directly or after it appears in the
     * header feed.
     */
    private fun handleOpenOfferScheme(listener: MainIntentListener, offers: Scheme.Offers) {

        analytics.get().trigger(AppStartedEvent(MixpanelInterface.AppType.PHONE_APP, offers))

        listener.showOfferList()

        // The existence check is read in place through b(). Its Boolean result picks the branch
        // below.
        val exists = offerManager.get()
                .existsById(offers.id)
                .b()

        when (exists) {
            // A known offer opens at once with the link's id and its source mapped by
            // toBrataVexSource, or null when there is no source.
            true -> {
                listener.openOffer(
                        offers.id,
                        offers.source?.toBrataVexSource()
                )
            }
            // For an unknown offer, the header feed is searched for a header with the same id. The
            // offer opens with that header's id from the success handler.
            false -> {
                bkc.a(
                        disposables,
                        offerManager.get().getAllOfferHeadersFeed()
                                .d { it }
                                .a { it.id == offers.id }
                                .g()
                                .b(bkg.a())
                                .a(bbj.a())
                                .a(
                                        {
                                            // Reached only once a header with the matching id has
                                            // come through the chain.
                                            cgk.b("offer ${offers.id} exists, opening")
                                            listener.openOffer(
                                                    it.id,
                                                    offers.source?.toBrataVexSource()
                                            )
                                        },
                                        {
                                            cgk.b(it, "$LOG_TAG: offer scheme handling failed")
                                        }
                                )
                )
            }
        }
    }

    /**
     * Opens the card for a Google Now provider id. The card list is shown first, so a failed match
     * still leaves it visible.
     */
    private fun showCardFromGoogleNow(providerId: String, listener: MainIntentListener) {

        listener.showCardList()

        // Combines the provider search (presets with variants) with all cards, keeping the cards
        // whose provider is among the matches. For example, providers [P1, P2] and cards [c(P3),
        // c(P2), c(P1)] give [c(P2), c(P1)], and c(P2) is opened.
        bkc.a(
                disposables,
                bbc.a(
                        storeManager.get().searchPresetWithVariants(providerId).g(),
                        cardService.get().getAll().g(),
                        bby { matchingProviders: List<WrappedProvider>, availableCards: List<LoyaltyCardPlus> ->
                            availableCards.filter { loyaltyCardPlus: LoyaltyCardPlus ->
                                matchingProviders.contains(loyaltyCardPlus.provider)
                            }
                        }
                )
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                { matchingCards ->
                                    val card = matchingCards.getOrNull(0)
                                    // With no matching card, the start event is still recorded,
                                    // with a null provider id and no card opened.
                                    when (card) {
                                        null -> {
                                            analytics.get().trigger(AppStartedEvent(
                                                    MixpanelInterface.AppType.PHONE_APP,
                                                    MixpanelInterface.AppStartFromSourceSource.GOOGLE_NOW,
                                                    MixpanelInterface.AppStartFromSourceTargetSection.CARDS,
                                                    null,
                                                    null
                                            ))
                                            cgk.b("$LOG_TAG: No card found")
                                        }
                                        else -> {
                                            cgk.b("$LOG_TAG: opening card $card")
                                            val provider = card.provider
                                            // Only predefined providers carry a legacyId. Any
                                            // other provider kind reports null in the event.
                                            val legacyId = (provider as? WrappedProvider.PredefinedProvider)?.legacyId
                                            analytics.get().trigger(AppStartedEvent(
                                                    MixpanelInterface.AppType.PHONE_APP,
                                                    MixpanelInterface.AppStartFromSourceSource.GOOGLE_NOW,
                                                    MixpanelInterface.AppStartFromSourceTargetSection.CARDS,
                                                    legacyId,
                                                    null
                                            ))
                                            // The activity is finished only after a matched card
                                            // has been opened.
                                            listener.openCard(card, MixpanelInterface.CardDisplayedCardDisplaySource.GOOGLE_NOW)
                                            listener.finishMainActivity()
                                        }
                                    }
                                },
                                { cgk.b(it, "$LOG_TAG: finding matching card for google now failed") }
                        )
        )
    }

    /**
     * Calls c on the holder that every chain in this class was registered with through bkc.a.
     */
    override fun stopProcessing() {
        disposables.c()
    }

    /**
     * Creates a new card if no card with the related input id is present
     *
     * @param listener   main intent listener
     * @param providerId provider which for which the card should be added
     * @param inputId    card id to add for given provider
     */
    private fun createNewCard(listener: MainIntentListener, providerId: String, inputId: String) {

        // isBlank also rejects whitespace. For example, inputId "  " stops here, no chain starts
        // and no CardAddFailedEvent is sent, since that event is only fired in the chain's error
        // handler below.
        if (providerId.isBlank() || inputId.isBlank()) {
            val error = IllegalArgumentException("Card Add Failed")
            cgk.b(error, "$LOG_TAG: inputId: $inputId providerId: $providerId")
            return
        }

        // Looks up the provider by its legacy id. A missing provider throws an
        // IllegalArgumentException naming the id, and a found one goes to handleNewCardScheme,
        // which reuses or creates the card.
        bkc.a(
                disposables,
                storeManager.get()
                        .findViaLegacyProviderId(providerId)
                        .e { it.value ?: throw IllegalArgumentException("no provider with id $providerId") }
                        .a { handleNewCardScheme(it, inputId) }
                        .b(bkg.a())
                        .a(bbj.a())
                        .a(
                                {
                                    // This runs for a reused card as well as a new one, so
                                    // repeating an add link simply reopens the existing card.
                                    cgk.b(
                                            "$LOG_TAG: card add scheme successful, opening the card"
                                    )
                                    listener.openCard(
                                            it,
                                            MixpanelInterface.CardDisplayedCardDisplaySource.BRIDERA
                                    )
                                },
                                {
                                    // Failures anywhere in the chain, including the
                                    // missing-provider exception, trigger a CardAddFailedEvent
                                    // with the BRIDERA input type.
                                    cgk.b(
                                            it,
                                            "$LOG_TAG: card add scheme failed with ${it.message}"
                                    )
                                    analytics.get().trigger(CardAddFailedEvent(MixpanelInterface.CardAddFailedInputType.BRIDERA))
                                }
                        )
        )
    }

    /**
     * @param inputId  id to check for
     * @param provider provider to check the card for
     * @return the existing card with given input id or a newly created one
     */
    private fun handleNewCardScheme(provider: WrappedProvider, inputId: String?): bbc<LoyaltyCardPlus> =
            cardService
                    .get()
                    .getAll().g()
                    .e {
                        // A card counts as a duplicate only if both its provider and its input_id
                        // match. With a null inputId, only cards whose input_id is also null
                        // match.
                        it.filter { card ->
                            card.provider == provider && card.loyaltyCard.data.input_id == inputId
                        }
                    }
                    .a { matchingCards ->
                        val matchingCard = matchingCards.firstOrNull()
                        // With no duplicate, a new card is created. Otherwise the first matching
                        // card is passed to bbc.b, so both branches have the type
                        // bbc<LoyaltyCardPlus>.
                        when (matchingCard) {
                            null -> this.createNewCard(provider, inputId)
                            else -> bbc.b(matchingCard)
                        }
                    }

    /**
     * Creates a new card with given input id and provider
     *
     * @param providerWithVariant provider
     * @param inputId             card id of the new card
     * @return a newly created card
     */
    private fun createNewCard(providerWithVariant: WrappedProvider, inputId: String?): bbc<LoyaltyCardPlus> {

        // The new card references its provider by the raw path of the provider's identity, is
        // marked as added through a URL scheme, and has no label.
        val newLoyaltyCard = LoyaltyCard(
                input_id = inputId,
                providerId = SyncObjectReference(providerWithVariant.identity().toRawPath()),
                inputType = LoyaltyCardInputType.URL_SCHEME,
                label = null
        )

        cgk.b("$LOG_TAG: Adding loyalty card via bridera: $newLoyaltyCard")
        // A fresh identity is obtained from cardService and paired with the card data before it is
        // persisted.
        val data = SyncedData(
                cardService.get().createNewCardIdentity(),
                newLoyaltyCard
        )

        // After persisting, points and linked-coupon data are composed for the new card, and the
        // two parts of that result feed the StoreCardAddedEvent.
        return cardService.get().persist(data)
                .a { addedCard: LoyaltyCardPlus ->
                    PointsAndAlreLinSingleComposer.compose(
                            addedCard,
                            pointsAPIService.get(),
                            alreLinService.get()
                    ).b {
                        // The event is triggered inside b, and the following e maps the result
                        // back to addedCard. The caller therefore receives the persisted card, not
                        // the composed pair.
                        analytics.get().trigger(
                                StoreCardAddedEvent(
                                        addedCard,
                                        it.first,
                                        it.second
                                )
                        )
                    }.e { addedCard }
                }
    }

    companion object {
        /**
         * Prefix for the message strings this class passes to cgk.
         */
        private const val LOG_TAG = "ExternalStimulusService"
    }
}
