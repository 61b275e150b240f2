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
import base.BaseActivity
import bindings.ViewFinder
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import content.Offer
import app.card.content.OfferBundle
import app.card.content.PlacementType
import core.CoreComponent
import databinding.OffersActivityBinding
import de.belnoza.R
import dependency.LazyInstance
import disposables.DisposableBag
import events.OffersDisplayedEvent
import factories.FactoryHelper
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.logging.Logger2
import offerbundles.mapToOfferBundles
import offerclick.OfferClickListener
import app.epoxy.DiffingEpoxyAdapter
import app.offers.OfferEpoxyModel
import app.offers2.OfferLabelFormatter
import app.offers2.OfferService
import provision.ProvisionCheck
import rxutil.Observers
import schedulers.SchedulerProvider
import app.tracking.EventSink
import app.transition.TransitionSetupHelper
import uischedulers.UiSchedulers
import views.ActivityViews

/**
 * Shows the offers placed on a card's detail screen in a two-column staggered grid and reports
 * when the list is first displayed.
 */
class CardDetailOffersActivity : BaseActivity() {

    lateinit var offerService: OfferService

    lateinit var offerFormatter: LazyInstance<OfferLabelFormatter>

    lateinit var analytics: LazyInstance<EventSink>

    // Binds the views of the first child of the activity's content view
    private val binding by lazy {
        val view = ActivityViews.requireViewById(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.card_offers_recycler_view
        val recyclerView = ViewFinder.findChild<RecyclerView>(R.id.card_offers_recycler_view, root)
        if (recyclerView != null) {
            missingId = R.id.front_layer
            if (ViewFinder.findChild<FrameLayout>(R.id.front_layer, root) != null) {
                // The cast assumes offers_activity's root is a ConstraintLayout.
                val layout = root as ConstraintLayout
                val toolbar = ViewFinder.findChild<MaterialToolbar>(R.id.toolbar, root)
                if (toolbar != null) {
                    return@lazy OffersActivityBinding(recyclerView, layout, toolbar)
                }
                missingId = R.id.toolbar
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val offersAdapter = DiffingEpoxyAdapter()
    private val visibilityTracker = EpoxyVisibilityTracker()

    /**
     * Makes sure OffersDisplayedEvent is sent at most once for each activity instance, on the
     * first emission of the feed. Later emissions only refresh the grid.
     */
    private var offersReported: Boolean = false
    private val disposables = DisposableBag()

    /**
     * Keyed by offer key, so an offer that becomes visible again overwrites its entry instead of
     * duplicating it. Cleared on every resume.
     */
    private val displayedOffers = mutableMapOf<String, OfferBundle>()

    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    // Resolves the dependencies from the app component
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = FactoryHelper.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent as CoreComponent
        val themeService = coreComponent.cardThemeService()
        ProvisionCheck.checkProvided(themeService)
        cardThemeService = themeService
        val settings = coreComponent.displaySettings()
        ProvisionCheck.checkProvided(settings)
        displaySettings = settings
        val cardService = coreComponent.loyaltyCardService()
        ProvisionCheck.checkProvided(cardService)
        loyaltyCardService = cardService
        val offers = coreComponent.offerServiceProvider.get()
        ProvisionCheck.checkProvided(offers)
        offerService = offers
        offerFormatter = FactoryHelper.lazy(component.offerFormatterProvider)
        analytics = FactoryHelper.lazy(component.analyticsProvider)
    }

    /**
     * The Disposable returned by subscribe is kept in disposables, so the unchecked-result warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves before inflating when there is no card. The event dispatch below uses
        // loyaltyCard()!!.
        if (loyaltyCard() == null) {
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

        binding.layout.setBackgroundColor(cardColor)
        binding.toolbar.setBackgroundColor(cardColor)
        setStatusBarColor(cardColorDark)

        binding.cardOffersRecyclerView.let {
            // The adapter's span count must match the layout manager's two columns.
            offersAdapter.spanCount = 2
            it.adapter = offersAdapter
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.setHasFixedSize(true)
        }

        // Bundles are built for the card-details placement of this card.
        val placementType = PlacementType.CardDetails(cardArgument())

        // Mapping to bundles runs on the io scheduler. Only the model update happens on the main
        // thread.
        val subscription = offerService.getAll()
            .map { offers -> offers.mapToOfferBundles(placementType) }
            .subscribeOn(SchedulerProvider.io)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                { offers ->
                    offersAdapter.setModelsSafely(offers.map { offer ->
                        OfferEpoxyModel(
                            offer.key,
                            offer.offerPlacement.offerImage,
                            offer.offer.issuer.name,
                            offerFormatter.get().formatLabel(offer.offer),
                            offer.offer is Offer.Leaflet,
                            false,
                            offer.offer.isActive,
                            OfferClickListener(this, offer),
                            { _, _ ->
                                displayedOffers[offer.key] = offer
                            }
                        )
                    })
                    Logger2.log("CardDetailOffersActivity: got new offers!")

                    // The flag is set before dispatching. An empty first list still sends the
                    // event, with a count of 0.
                    if (!offersReported) {
                        offersReported = true
                        analytics.get().dispatch(
                            OffersDisplayedEvent(
                                loyaltyCard()!!.provider,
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
        Observers.track(disposables, subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Detaching stops visibility callbacks while the screen is not in the foreground.
        visibilityTracker.detach(binding.cardOffersRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the map and the tracker's states before reattaching lets offers that are still
        // on screen count as displayed again after each resume.
        displayedOffers.clear()
        visibilityTracker.clearVisibilityStates()
        visibilityTracker.attach(binding.cardOffersRecyclerView)
        visibilityTracker.setOnChangedEnabled(true)
    }
}
