/*
 * Shows offers in a two-column staggered grid with pull-to-refresh and serves as the view for
 * OfferListPresenter. The presenter is attached in onResume and detached in onPause. In between it
 * calls setViewState, which sets the refresh indicator from the sync state and then hands the
 * whole state to the Epoxy adapter. Swipe gestures and location permission results are forwarded
 * back to the presenter. Separately, a stream built in onStart from the user-visible flag fetches
 * the targeted offer headers from OfferManager and triggers an OfferTeasedEvent for each one.
 */
package de.belnoza.ui.main.offerlist.view

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.belnoza.base.BaseFragment
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.OfferTeasedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.services.permissions.PermissionService
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.MainActivityPageTransformer
import de.belnoza.ui.main.offerlist.presenter.OfferListPresenter
import de.belnoza.ui.main.offerlist.presenter.OfferListView
import de.belnoza.ui.main.offerlist.presenter.OfferListViewState
import de.belnoza.ui.main.offerlist.presenter.SyncState
import de.belnoza.util.OfferOpenHelper
import de.belnoza.util.permissions.LocationPermissionHelper
import de.belnoza.util.permissions.PermissionHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.offer_list_fragment.*

import unnamed.BackpressureStrategy
import unnamed.BehaviorSubject
import unnamed.CompositeDisposable
import unnamed.DiagnosticLog
import unnamed.DisposableExtensions
import unnamed.Lazy
import unnamed.Schedulers
import unnamed.SwipeRefreshLayout

class OfferListFragment : BaseFragment(), OfferListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is the only dependency injected directly; the others are Lazy wrappers resolved with
     * get() where they are used.
     */
    @Inject
    lateinit var offerListPresenter: OfferListPresenter
    @Inject
    lateinit var offerStateService: Lazy<OfferStateService>
    @Inject
    lateinit var analytics: Lazy<Analytics>
    @Inject
    lateinit var offerManager: Lazy<OfferManager>
    @Inject
    lateinit var permissionService: Lazy<PermissionService>

    /**
     * Built on first access rather than at construction, when the lateinit permissionService field
     * is still unset; the helper receives the Lazy wrapper itself, not a resolved service.
     */
    private val locationPermHelper by lazy {
        LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.NEARBY_OFFERS, permissionService)
    }

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    /**
     * Created once per fragment instance and attached again to the list each time a new view is
     * created.
     */
    private val offerListEpoxyAdapter = OfferListEpoxyAdapter()
    private var reportingDisposables = CompositeDisposable()
    /**
     * Starts holding false; setUserVisibleHint pushes every later value, and the stream subscribed
     * in onStart reads from it.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(false)


    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.offer_list_fragment, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The adapter's span count and the layout manager's column count both come from
        // OFFER_LIST_COLUMN_COUNT, so they always match.
        offerListEpoxyAdapter.setSpanCount(OFFER_LIST_COLUMN_COUNT)
        val layoutManager = StaggeredGridLayoutManager(OFFER_LIST_COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.c(false)

        offer_list.adapter = offerListEpoxyAdapter
        offer_list.layoutManager = layoutManager
        offer_list.setHasFixedSize(true)
        // Each recycled item view is passed to MainActivityPageTransformer.resetTransformedView
        // before the holder is reused.
        offer_list.setRecyclerListener { holder ->
            MainActivityPageTransformer.resetTransformedView(holder.itemView)
        }

        swipe_to_refresh_layout.setOnRefreshListener(this)
        // The spread operator passes the four colour resource ids as separate varargs.
        swipe_to_refresh_layout.setColorSchemeResources(*SWIPE_REFRESH_COLOR_RESOURCES)

    }

    override fun onStart() {
        super.onStart()
        // The buffered flowable keeps each visibility value, and for each one that reaches the
        // fetch step the current targeted offer headers are requested again.
        val newTeasedOffersDisposable = visibilitySubject
                .a(Schedulers.a())
                .toFlowable(BackpressureStrategy.BUFFER)
                .a { it }
                .f { offerManager.get().getTargetedOfferHeadersForOfferListFeed().g() }
                .a({ list ->
                    DiagnosticLog.b("OfferListFragment: reporting offer teased for ${list.size} offers")
                    // An empty header list logs a count of 0 and triggers no events.
                    list.forEach { offer: Offer ->
                        analytics.get().trigger(OfferTeasedEvent(offer))
                    }
                }, { error -> DiagnosticLog.b(error, "OfferListFragment: offer teased reporting failed") })
        // The subscription goes into reportingDisposables, which onStop handles, so reporting is
        // tied to the started state.
        DisposableExtensions.a(reportingDisposables, newTeasedOffersDisposable)
    }

    override fun onResume() {
        super.onResume()
        // Attaching here means setViewState calls arrive only while the fragment is resumed.
        offerListPresenter.attach(this)
    }

    override fun onPause() {
        super.onPause()
        offerListPresenter.detach()
    }

    override fun onStop() {
        super.onStop()
        // This is the counterpart of the subscription added in onStart.
        reportingDisposables.c()
    }

    override fun openOffer(offer: Offer, offerView: View) {
        // If the fragment is no longer attached to an activity, the tap is ignored.
        activity?.let {
            OfferOpenHelper.open(offer, it, offerStateService.get(), analytics.get(),
                    MixpanelInterface.BrataVexSource.OFFER_LIST, offerView)
        }
    }

    override fun onAddCardButtonClicked() {
        // Without a context, nothing is started.
        context?.let { startActivity(SelectProviderActivity.createIntent(it, MixpanelInterface.StoreListDisplayedStoreListDisplaySource.OFFER_LIST_HINT)) }
    }

    override fun onRefresh() {
        // Called by the swipe gesture; the presenter then reports progress back through
        // setViewState.
        context?.let { offerListPresenter.refreshOffers(it) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DiagnosticLog.b("OfferListFragment: setUserVisibleHint $isVisibleToUser")
        // Every call is pushed, repeated values included.
        visibilitySubject.onNext(isVisibleToUser)
    }

    override fun requestLocationPermission() {
        // The helper calls back into the presenter with the user's decision, so the presenter
        // decides what happens next.
        locationPermHelper.requestPermissions(object : PermissionHelper.Callback {
            override fun onPermissionGranted() {
                offerListPresenter.locationPermissionGranted()
            }

            override fun onPermissionsDenied() {
                offerListPresenter.locationPermissionDenied()
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        DiagnosticLog.b("OfferListFragment: Permissions result: $requestCode")
        // Only results carrying the location helper's request code go to the helper; all other
        // codes are logged and passed to the default handling.
        if (requestCode == locationPermHelper.getPermissionRequestCode()) {
            locationPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            DiagnosticLog.e("OfferListFragment: Permission request codes do not match")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    override fun setViewState(viewState: OfferListViewState) {

        when (viewState.syncState) {
            SyncState.REFRESHING -> {
                // The guard keeps a second delayed runnable from being posted while the indicator
                // is already showing.
                if (!swipe_to_refresh_layout.isRefreshing) {
                    swipe_to_refresh_layout.isRefreshing = true

                    // hides the refresh indicator again after a fixed delay
                    Handler().postDelayed({
                        // The safe call is needed because the view may be destroyed before the
                        // 1000 ms delay has passed.
                        swipe_to_refresh_layout?.apply {
                            isRefreshing = false
                            isEnabled = true
                        }
                    }, 1000)

                }
            }
            // Stops the indicator straight away and re-enables the swipe gesture.
            SyncState.INACTIVE -> {
                swipe_to_refresh_layout.apply {
                    isRefreshing = false
                    isEnabled = true
                }
            }
            // Resets the indicator like INACTIVE and also shows a short no-connection toast.
            SyncState.OFFLINE -> {
                swipe_to_refresh_layout.apply {
                    isRefreshing = false
                    isEnabled = true
                }
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).apply {
                    // The toast is centred horizontally at the bottom, offset 80 px upward.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 80)
                }.show()
            }
        }

        // The list entries are applied after the indicator update, whatever the sync state is.
        offerListEpoxyAdapter.setViewState(viewState)
    }

    companion object {
        private const val LOG_TAG = "OfferListFragment"
        /**
         * Two columns are used for both the grid layout and the Epoxy span count.
         */
        private val OFFER_LIST_COLUMN_COUNT = 2
        /**
         * The refresh spinner cycles through these four colours in order.
         */
        private val SWIPE_REFRESH_COLOR_RESOURCES = intArrayOf(
                R.color.belnoza_swipe_indicator_color1,
                R.color.belnoza_swipe_indicator_color2,
                R.color.belnoza_swipe_indicator_color3,
                R.color.belnoza_swipe_indicator_color4)

    }

}
