/*
 * Lists offers for the card's provider in a two-column staggered grid, inside the same
 * brand-colored container transition as the notes screen. onCreate filters the offer stream by
 * provider, turns each placement that has an image into an Epoxy model and hands the list to the
 * adapter; a model's click opens offer detail, and its other callback stores the offer in
 * displayedOffers. The first delivered list dispatches one OffersDisplayedEvent with its count.
 * onResume and onPause attach and detach the visibility tracker on the grid, and onDestroy
 * disposes the subscription.
 */
package de.belnoza.ui.cards.detail.offers

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import app.cards.base.BaseCardActivity
import app.cards.detail.OffersFilter
import app.contrast.ContrastColors
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import app.card.content.CardContent
import app.card.content.OfferBundle
import dagger.Lazy
import dagger.internal.DoubleCheck
import databinding.OffersActivityBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import events.OffersDisplayedEvent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.logging.Logger2
import app.epoxy.DiffingEpoxyAdapter
import offers.ui.OfferEpoxyModel
import app.offers2.OfferLabelFormatter
import app.offers2.OfferService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import offer.open.OfferOpenSource
import app.tracking.EventSink
import app.transition.TransitionSetupHelper

class CardDetailOffersActivity : BaseCardActivity() {

    lateinit var offerService: OfferService

    lateinit var offerFormatter: Lazy<OfferLabelFormatter>

    lateinit var analytics: Lazy<EventSink>

    // Binds the views of the first child of the activity's content view
    private val binding by lazy {
        val view = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // The reported ID advances as each lookup succeeds, so the exception names the first
        // absent view in the order card_offers_recycler_view, front_layer, toolbar.
        var missingId = R.id.card_offers_recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.card_offers_recycler_view)
        if (recyclerView != null) {
            missingId = R.id.front_layer
            if (ViewBindings.findChildViewById<FrameLayout>(root, R.id.front_layer) != null) {
                // The root is cast directly, so a root that is not a ConstraintLayout throws
                // ClassCastException instead of the missing-view error.
                val layout = root as ConstraintLayout
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
                if (toolbar != null) {
                    return@lazy OffersActivityBinding(recyclerView, layout, toolbar)
                }
                missingId = R.id.toolbar
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * One adapter instance receives every list the offer stream emits for the lifetime of the
     * activity.
     */
    private val offersAdapter = DiffingEpoxyAdapter()
    private val visibilityTracker = EpoxyVisibilityTracker()

    /**
     * Set on the first successful emission and never reset here, so the displayed event is sent at
     * most once per activity instance even when the stream emits again.
     */
    private var offersReported: Boolean = false
    private val disposables = CompositeDisposable()

    /**
     * Keyed by offer key, so a repeated callback for the same offer overwrites its entry; onResume
     * empties it.
     */
    private val displayedOffers = mutableMapOf<String, OfferBundle>()

    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    // Resolves the dependencies from the app component
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()
        offerService = coreComponent.offerServiceProvider.get()
        // The formatter is built from this activity as its context rather than taken from the
        // component.
        offerFormatter = Lazy { OfferLabelFormatter(this) }
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves before inflating when there is no card. The event dispatch below uses
        // card!!.
        if (card == null) {
            finish()
            return
        }
        setContentView(R.layout.offers_activity)

        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = Color.TRANSPARENT
            setDuration(300L)
        }
        window.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = Color.TRANSPARENT
            setDuration(250L)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val cardColor = getBrandColor()
        binding.layout.setBackgroundColor(cardColor)
        binding.toolbar.setBackgroundColor(cardColor)
        setStatusBarColor(ContrastColors.fromColor(this, cardColor).backgroundColor)

        binding.cardOffersRecyclerView.let {
            // The adapter's span count matches the two columns of the staggered layout manager set
            // below.
            offersAdapter.spanCount = 2
            it.adapter = offersAdapter
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.setHasFixedSize(true)
        }

        // The filter keeps offers for the card's provider, which the early return above guarantees
        // is present.
        val placementFilter = OffersFilter(card!!.provider)

        // Filtering runs in map on the IO scheduler; errors are only logged, with no retry, and
        // the grid keeps its last models.
        val subscription = offerService.getAll()
            .map { offers -> placementFilter.apply(offers) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { offers ->
                    // A placement without an image has nothing to show in the grid.
                    offersAdapter.setModelsSafely(offers.mapNotNull { offer ->
                        OfferEpoxyModel(
                            offer.key,
                            offer.offerPlacement.image ?: return@mapNotNull null,
                            offer.offer.issuer.name,
                            offerFormatter.get().formatLabel(offer.offer),
                            offer.offer is CardContent.Leaflet,
                            false,
                            offer.offer.isActive,
                            { view ->
                                OfferDetailActivity.Launcher.start(this, offer.offer.resourcePath, OfferOpenSource.LOYALTY_CARD_OFFER_LIST, view)
                            },
                            {
                                // Stores the offer under its key so displayedOffers holds each
                                // offer once.
                                displayedOffers[offer.key] = offer
                            }
                        )
                    })
                    Logger2.log("CardDetailOffersActivity: got new offers!")

                    // offers.size counts every filtered offer, including those dropped for a
                    // missing image: with 5 filtered and 2 imageless, the grid shows 3 and the
                    // event reports 5.
                    if (!offersReported) {
                        offersReported = true
                        analytics.get().dispatch(
                            OffersDisplayedEvent(
                                card!!.provider,
                                offers.size
                            )
                        )
                        Logger2.log("CardDetailOffersActivity: reporting offer list displayed event")
                    }
                },
                { error ->
                    Logger2.error(error, "CardDetailOffersActivity: error in offers feed")
                }
            )
        // Held until onDestroy so the subscription is disposed along with the activity.
        disposables.add(subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up closes with the shared-element return instead of the default navigation.
            supportFinishAfterTransition()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Android skips onResume and onPause when finish is called inside onCreate, so this
        // binding access only happens after the layout was set.
        visibilityTracker.detach(binding.cardOffersRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Recorded offers and visibility states are cleared each time the screen becomes visible
        // again, so tracking starts fresh after every pause.
        displayedOffers.clear()
        visibilityTracker.clearVisibilityStates()
        visibilityTracker.attach(binding.cardOffersRecyclerView)
        visibilityTracker.onChangedEnabled = true
    }
}
