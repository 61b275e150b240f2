/*
 * Builds the offer list screen's view state by combining four feeds: the targeted offer headers
 * from the offer manager, a sync state held in syncActiveSubject, an optional location-permission
 * hint, and a no-offers hint chosen from the user's loyalty cards. Offer headers are split into
 * featured, card-related and other sections and turned into OfferEpoxyModel items.
 * composeViewState lays these out into one flat list for the view. attach starts the combined feed
 * and pushes each state to the view, and detach clears it. refreshOffers sets the sync state to
 * OFFLINE or REFRESHING and asks the app state manager to refresh, and a lambda on the offer feed
 * sets it back to INACTIVE.
 */
package de.belnoza.ui.main.offerlist.presenter

import android.content.Context

import de.belnoza.architecture.FragmentPresenter
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.action_hint.ActionHintService
import de.belnoza.services.action_hint.ActionHintType
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.image_loader.ImageLoader
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.offers.OfferFormatter
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.state.StateService
import de.belnoza.belnoza.R
import de.belnoza.ui.main.cardlist.models.ActionHintEpoxyModel
import de.belnoza.ui.main.cardlist.models.EpoxyHeaderModel
import de.belnoza.ui.main.offerlist.models.NoOffersEpoxyModel
import de.belnoza.ui.main.offerlist.models.OfferEpoxyModel
import de.belnoza.util.CommunicationHelper

import unnamed.DiagnosticLog
import unnamed.avs
import unnamed.bad
import unnamed.bak
import unnamed.bbj
import unnamed.bbl
import unnamed.bkc
import unnamed.bkg
import unnamed.bkh

class OfferListPresenter(
        private val appStateManager: avs<AppStateManager>,
        private val loyaltyCardService: avs<LoyaltyCardService>,
        private val imageLoader: avs<ImageLoader>,
        private val stateService: avs<StateService>,
        private val offerFormatter: avs<OfferFormatter>,
        private val actionHintService: avs<ActionHintService>,
        private val offerManager: avs<OfferManager>) : FragmentPresenter<OfferListView> {

    companion object {
        private const val LOG_TAG = "OfferListPresenter"
    }

    /**
     * Starts as INACTIVE; refreshOffers compares the result of j() against REFRESHING to skip
     * overlapping refreshes.
     */
    private val syncActiveSubject: bkh<SyncState> = bkh.d(SyncState.INACTIVE)

    private val viewStateDisposable = bbl()

    /**
     * Subscribes the view to the view state feed; throws if a view is already attached
     */
    override fun attach(view: OfferListView) {
        // The exception text treats a positive d() on the container as an already attached view;
        // detach calls c() on the same container.
        if (viewStateDisposable.d() > 0) {
            throw IllegalStateException("attaching already attached view")
        }

        // create data feeds, derived state stream, and combine them in the final viewstate stream
        bkc.a(viewStateDisposable,
                bak.a({
                    // The feed is built inside this lambda so that the model callbacks capture the
                    // view passed to this attach call.
                    setupOfferListFeed(view)
                }).b(bkg.a())
                        .a(bbj.a())
                        .a({
                            // Each composed OfferListViewState goes straight to the view; feed
                            // errors are only logged at debug level here.
                            view.setViewState(it)
                        }, { error ->
                            DiagnosticLog.debug(error, "OfferListPresenter, view state feed error")
                        })
        )
    }

    override fun detach() {
        viewStateDisposable.c()
    }

    /**
     * Compose all shared feeds in the final view state
     */
    private fun setupOfferListFeed(view: OfferListView): bak<OfferListViewState> {
        // Offer headers are grouped into sections by toOfferSectionsFeed, then each section's
        // offers become OfferEpoxyModel items under the same section key.
        val offerHeadersForList = offerManager.get().targetedOfferHeadersForOfferListFeed
                .j {
                    toOfferSectionsFeed(it)
                }.g { offerMap ->
                    offerMap.mapValues {
                        it.value.map { offer ->
                            toOfferEpoxyModel(offer, view)
                        }
                    }
                }.b {
                    // Resets the sync state to INACTIVE, which ends a REFRESHING state set by
                    // refreshOffers so that a later refresh is no longer skipped.
                    syncActiveSubject.a_(SyncState.INACTIVE)
                }

        // The combining function receives an Optional, which is empty when the hint should not be
        // shown.
        val shouldShowActionHint = actionHintService.get().shouldDisplayActionHintFeed(ActionHintType.OFFER_LIST_LOCATION_PERMISSION)
                .g { show ->
                    Optional.ofNullable(if (show) createLocationPermissionHint(view) else null)
                }

        // With zero loyalty cards the hint type is ADD_CARD, otherwise NO_OFFERS; both types get
        // the same add-card button callback.
        val shouldShowNoOffersHint = loyaltyCardService.get().getAll().g {
            NoOffersEpoxyModel(
                    if (it.isEmpty()) NoOffersEpoxyModel.NoOffersHintType.ADD_CARD else NoOffersEpoxyModel.NoOffersHintType.NO_OFFERS,
                    view::onAddCardButtonClicked
            )
        }

        return bak.a(
                offerHeadersForList,
                syncActiveSubject.a(bad.LATEST),
                shouldShowActionHint,
                shouldShowNoOffersHint
        ) { offerSections, syncState, locationPermissionHint, noOffersHint ->
            composeViewState(
                    offerSections, noOffersHint, locationPermissionHint, syncState
            )
        }.i { error ->
            DiagnosticLog.error(error, "OfferListPresenter: error during view state composition")
            // On a composition error the view gets INACTIVE with an empty item list, so not even
            // the no-offers hint is shown.
            OfferListViewState(SyncState.INACTIVE, listOf())
        }
    }

    private fun composeViewState(offerSections: Map<OfferSection, List<OfferEpoxyModel>>,
                                 noOffersHint: NoOffersEpoxyModel,
                                 locationPermissionHint: Optional<out ActionHintEpoxyModel>,
                                 syncState: SyncState
    ): OfferListViewState {
        // groupBy only creates keys for sections that have offers, so a missing section falls back
        // to an empty list.
        val featuredOffers = offerSections[OfferSection.FEATURED_OFFERS] ?: listOf()
        val offersForCards = offerSections[OfferSection.OFFERS_FOR_CARDS] ?: listOf()
        val moreOffers = offerSections[OfferSection.MORE_OFFERS] ?: listOf()

        val epoxyData: List<Any> = when {
            // Only when all three sections are empty does the list hold just the no-offers hint,
            // and the location hint is then left out.
            featuredOffers.isEmpty() && offersForCards.isEmpty() && moreOffers.isEmpty() -> listOf(noOffersHint)
            else -> {
                val items = mutableListOf<Any>()

                // add featured offers first, regardless of other settings
                items.addAll(featuredOffers)

                // and then the action hint, if necessary
                locationPermissionHint.value?.let {
                    items.add(it)
                }

                // Headers appear only when both sections have items. For example, 2 card offers
                // and 0 other offers give just those 2 items with no headers.
                val showHeaders = offersForCards.isNotEmpty() && moreOffers.isNotEmpty()
                if (showHeaders) {
                    items.add(EpoxyHeaderModel(R.string.targeted_offers_header))
                }
                items.addAll(offersForCards)
                if (showHeaders) {
                    items.add(EpoxyHeaderModel(R.string.additional_offers_header))
                }
                items.addAll(moreOffers)

                items.toList()
            }
        }
        return OfferListViewState(syncState, epoxyData)

    }

    /**
     * Sorting happens before grouping, and groupBy keeps that order inside each group, so each
     * section lists the highest rankBoost first. The featured flag takes priority over card
     * relevance.
     */
    private fun toOfferSectionsFeed(offerList: List<Offer>): bak<Map<OfferSection, List<Offer>>> {
        return loyaltyCardService.get().getAll().g { cardList ->
            offerList.sortedByDescending {
                it.offerListConfig.rankBoost
            }.groupBy {
                val offerListConfig = it.offerListConfig
                when {
                    offerListConfig.isFeatured -> OfferSection.FEATURED_OFFERS
                    isRelevantForCardList(it, cardList) -> OfferSection.OFFERS_FOR_CARDS
                    else -> OfferSection.MORE_OFFERS
                }
            }
        }
    }

    private fun isRelevantForCardList(offer: Offer, list: List<LoyaltyCardPlus>): Boolean {
        // Only cards with a predefined provider contribute an ID, using its legacyId; other
        // providers are ignored.
        val preproviderIDs = list.map {
            (it.provider as? WrappedProvider.PredefinedProvider)?.legacyId
        }.filterNotNull()

        // Without a relevance list, the offer counts for its issuing provider. For example, if the
        // issuer id is 7 and the user has a predefined card with legacyId 7, the offer goes to the
        // card section.
        val relevantForProviders = offer.offerListConfig?.relevantForProviders
                ?: listOf(offer.issuingProvider.id)

        return relevantForProviders.any {
            preproviderIDs.contains(it)
        }
    }

    private fun toOfferEpoxyModel(offer: Offer, view: OfferListView): OfferEpoxyModel {
        DiagnosticLog.debug("OfferListPresenter: create validity string for offer: ${offer.id}, from: >${offer.validFrom}<, until: >${offer.validUntil}<")

        val validityString = offerFormatter.get().createValidityString(offer)
        // Marks the model as clicked when the state service has recorded the offer as OPENED.
        val isClicked = stateService.get().checkState(offer, StateService.StateType.OPENED)
        val offerListConfig = offer.offerListConfig
        // Featured offers prefer splashBanner and fall back to splashPic when it is null; other
        // offers always use splashPic.
        val headerImage = (if (offerListConfig.isFeatured) offer.splashBanner else null) ?: offer.splashPic
        return OfferEpoxyModel(
                offerId = offer.id,
                type = offer.type,
                bannerPicture = headerImage,
                providerLogo = offer.issuingProvider.logo,
                validityString = validityString,
                isClicked = isClicked,
                isFeatured = offer.offerListConfig.isFeatured,
                offerTitle = offer.title,
                imageLoader = imageLoader.get(),
                onClick = { view.openOffer(offer, it) }
        )
    }

    /**
     * The positive button asks the view for location permission; "not now" dismisses the hint type
     * so the hint feed can hide it.
     */
    private fun createLocationPermissionHint(view: OfferListView) = ActionHintEpoxyModel(
            R.string.offer_location_action_title,
            R.string.offer_location_action_description,
            de.belnoza.common.R.color.belnoza_hint,
            null,
            R.string.yes_enable_this to view::requestLocationPermission,
            R.string.not_now to {
                actionHintService.get().dismissActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION)
            }
    )

    fun locationPermissionDenied() {
        // A denial dismisses the hint in the same way as the "not now" button.
        actionHintService.get().dismissActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION)
    }

    fun locationPermissionGranted() {
        // Refreshes app state before finishing the hint, so data can be reloaded now that location
        // is allowed.
        appStateManager.get().refresh()
        actionHintService.get().finishActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION)
    }

    fun refreshOffers(context: Context) {
        val isSyncActive = syncActiveSubject.j()
        DiagnosticLog.debug("OfferListPresenter: refresh requested, is sync already active? ${isSyncActive?.name}")
        // A refresh is skipped only while REFRESHING. An OFFLINE state does not block the next
        // request.
        if (isSyncActive != SyncState.REFRESHING) {
            if (!CommunicationHelper.hasConnection(context)) {
                // Without a connection the state becomes OFFLINE, but the app state refresh below
                // is still requested.
                syncActiveSubject.a_(SyncState.OFFLINE)
            } else {
                syncActiveSubject.a_(SyncState.REFRESHING)
            }
            appStateManager.get().refresh()
        }
    }

    /**
     * The declaration order here does not set the display order; composeViewState places featured,
     * card, then other offers.
     */
    private enum class OfferSection {
        OFFERS_FOR_CARDS,
        FEATURED_OFFERS,
        MORE_OFFERS
    }
}
