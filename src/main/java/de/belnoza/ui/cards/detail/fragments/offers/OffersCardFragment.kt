/*
 * Shows a card's offers in a RecyclerView list. When the view is created, it registers an offer
 * renderer and a loading renderer, then shows a single loading item. On each resume it requests
 * offers for the card's provider and puts offers relevant to that provider first, each group
 * ordered by descending rankBoost. It then replaces the list contents with the result, and errors
 * go to cgk.b under the fragment's tag. The handle returned by the resume request is kept and
 * passed y_() on pause, and a click hides the entry's new-offer indicator before handing the offer
 * to OfferOpenHelper.
 */
package de.belnoza.ui.cards.detail.fragments.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.image_loader.ImageLoader
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.offers.OfferFormatter
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter
import de.belnoza.ui.parts.recycler_view.renderers.loading.LoadingRenderer
import de.belnoza.ui.parts.recycler_view.renderers.offer.CardOfferListRenderer
import de.belnoza.util.OfferOpenHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.offers_card_fragment.view.*

import unnamed.avs
import unnamed.bbj
import unnamed.bbm
import unnamed.bkg
import unnamed.cgk

class OffersCardFragment : CardDetailBaseFragment() {

    companion object {
        private const val LOG_TAG = "OffersCardFragment"
    }

    @Inject
    lateinit var offerManager: OfferManager

    @Inject
    lateinit var imageLoader: avs<ImageLoader>

    @Inject
    lateinit var stateService: avs<OfferStateService>

    @Inject
    lateinit var offerFormatter: avs<OfferFormatter>

    @Inject
    lateinit var analytics: avs<Analytics>

    private var offerListAdapter = MultiTypeAdapter()
    /**
     * Set on every onResume that finds a provider, and handled in onPause, so each resume/pause
     * pair works on its own request.
     */
    private var offerListDisposable: bbm? = null

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        return inflater.inflate(R.layout.offers_card_fragment, group, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        val cardOfferListRenderer = CardOfferListRenderer(
            imageLoader,
            stateService,
            offerFormatter
        )
        cardOfferListRenderer.addOnOfferClickedListener { offer, offerView -> offerClicked(offer, offerView) }
        offerListAdapter.register(cardOfferListRenderer)
        offerListAdapter.register(LoadingRenderer())

        // loading indicator at beginning
        val layoutManager = LinearLayoutManager(activity)
        // The list starts with this single loading entry (id 1), which stays until the first
        // offers arrive, or stays for good if onResume finds no provider.
        offerListAdapter.updateData(listOf(LoadingRenderer.createLoadingElementWithId(1L)))

        // getView() returns the view just passed to onViewCreated, so the !! holds here.
        this.view!!.offer_list.layoutManager = layoutManager
        this.view!!.offer_list.itemAnimator = DefaultItemAnimator()
        this.view!!.offer_list.adapter = offerListAdapter
    }

    override fun onResume() {
        super.onResume()
        // Without a card or provider no request is made and offerListDisposable keeps its previous
        // value.
        val provider = dataProvider.card?.provider ?: return

        offerListDisposable = offerManager.getTargetedOfferHeadersForCardDetailFeed(provider)
            .g { offers ->
                val relevantOffers = arrayListOf<Offer>()
                val irrelevantOffers = arrayListOf<Offer>()
                offers.forEach { offer ->
                    val relevantProviderIds = offer.offerListConfig?.relevantForProviders
                        ?: listOf(offer.issuingProvider.id)
                    // A provider that is not a PredefinedProvider gives null here, so an offer
                    // then counts as relevant only if an id in its list equals null.
                    val conformingProvider = (provider as? WrappedProvider.PredefinedProvider)?.legacyId
                    // An offer without offerListConfig or relevantForProviders is matched on its
                    // issuing provider's id alone.
                    val isRelevant = relevantProviderIds.any { it == conformingProvider }
                    if (isRelevant) relevantOffers.add(offer) else irrelevantOffers.add(offer)
                }

                // A missing config or rankBoost sorts as 0, and sortedByDescending is stable, so
                // ties keep feed order.
                val sortedRelevantOffers = relevantOffers.sortedByDescending { it.offerListConfig?.rankBoost ?: 0 }
                val sortedIrrelevantOffers = irrelevantOffers.sortedByDescending { it.offerListConfig?.rankBoost ?: 0 }

                // For example, relevant A (boost 5) and B (no boost) plus irrelevant C (boost 10)
                // yield A, B, C: relevance always outranks boost.
                return@g sortedRelevantOffers + sortedIrrelevantOffers
            }
            .b(bkg.b())
            .a(bbj.a())
            .a(
                { offers ->
                    offerListAdapter.updateData(offers)
                },
                { e ->
                    cgk.b(e, "$LOG_TAG: error in offers feed")
                }
            )
    }

    override fun onPause() {
        super.onPause()
        offerListDisposable?.y_()
    }

    private fun offerClicked(offer: Offer, offerView: View) {
        // The indicator is hidden on the clicked row's view before opening, so it disappears even
        // if the offer cannot be opened.
        val newRibbon = offerView.findViewById<View>(R.id.offer_list_entry_new_offer_indicator)
        newRibbon.visibility = View.GONE
        // If the fragment is detached, the offer is not opened and a NullPointerException is
        // passed to cgk.a instead of being thrown.
        activity?.let {
            OfferOpenHelper.open(offer, it, stateService.get(), analytics.get(), MixpanelInterface.BrataVexSource.CARD, offerView)
        } ?: cgk.a(NullPointerException("$LOG_TAG: activity null on offer clicked"))
    }

    private fun isRelevantForCards(offer: Offer, cards: List<LoyaltyCardPlus>): Boolean {
        val cardProviderIds = cards.mapNotNull {
            (it.provider as? WrappedProvider.PredefinedProvider)?.legacyId
        }
        val offerProviderIds = offer.offerListConfig?.relevantForProviders ?: listOf(offer.issuingProvider.id)
        return offerProviderIds.any { cardProviderIds.contains(it) }
    }
}
