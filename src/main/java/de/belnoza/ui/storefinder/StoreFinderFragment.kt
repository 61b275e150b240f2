/*
 * Shows the store locations for the current card's provider as a list sorted by distance from the
 * device, or a hint asking for location permission when it is missing. onCreate builds the adapter
 * and permission helper, and onCreateView attaches that adapter to the RecyclerView. Each onResume
 * picks the hint or a loader, then subscribes to the store feed and the location feed together and
 * turns each paired value into Epoxy models. onPause calls y_ on the stored subscription. Tapping
 * a store card logs an analytics event and opens StoreFinderDetailsActivity, but only when Play
 * Services are available.
 */
package de.belnoza.ui.storefinder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.app_state.Provider
import de.belnoza.communication.dto.store_info.StoreLocation
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.StoreFinderDetailsDisplayedEvent
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationState
import de.belnoza.services.location.helper.LocationHelper
import de.belnoza.services.permissions.PermissionService
import de.belnoza.services.storeinfo.StoreInfo
import de.belnoza.services.storeinfo.StoreInfoService
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment
import de.belnoza.ui.main.cardlist.models.ActionHintEpoxyModel
import de.belnoza.ui.main.cardlist.models.EpoxyHeaderModel
import de.belnoza.ui.storefinder.models.LoaderEpoxyModel
import de.belnoza.ui.storefinder.models.StoreFinderCardEpoxyModel
import de.belnoza.util.formatToLocaleCountryDistanceUnits
import de.belnoza.util.localeCountryCode
import de.belnoza.util.permissions.LocationPermissionHelper
import de.belnoza.util.permissions.PermissionHelper
import de.belnoza.util.transitions.helper.TransitionBuilder

import javax.inject.Inject

import unnamed.aki
import unnamed.avs
import unnamed.bak
import unnamed.bbj
import unnamed.bbm
import unnamed.bkg
import unnamed.cgk

class StoreFinderFragment : CardDetailBaseFragment() {

    @Inject
    internal lateinit var analytics: avs<Analytics>

    @Inject
    internal lateinit var locationService: LocationService
    /**
     * Built in onCreate rather than injected, because it needs this fragment and the injected
     * permissionService.
     */
    private lateinit var locPermHelper: LocationPermissionHelper

    @Inject
    internal lateinit var appStateManager: avs<AppStateManager>

    @Inject
    internal lateinit var storeInfoService: StoreInfoService

    @Inject
    internal lateinit var permissionService: avs<PermissionService>

    private lateinit var adapter: StoreFinderEpoxyAdapter
    /**
     * Set on each resume that has permission so onPause can reach it. It stays null until then and
     * is not reset after onPause.
     */
    private var storeLocationsSubscription: bbm? = null

    // lifecycle

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        adapter = StoreFinderEpoxyAdapter()
        locPermHelper = LocationPermissionHelper(
                this,
                LocationPermissionHelper.LocationReason.STORE_LOCATION,
                permissionService
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The !! turns a null inflate result into an immediate crash.
        val view = inflater.inflate(R.layout.next_store_card_fragment, container, false)!!
        view.findViewById<RecyclerView>(R.id.viewStoreLocationList)
                .run {
                    itemAnimator = DefaultItemAnimator()
                    // The label is required: inside run, a bare adapter means
                    // RecyclerView.adapter, so it would assign the view's own adapter to itself.
                    adapter = this@StoreFinderFragment.adapter
                }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back with permission granted replaces the hint with
        // the loader and store list.
        if (!locPermHelper.checkPermission()) {
            listOf(ActionHintEpoxyModel(
                    titleRes = R.string.permission_required,
                    textRes = R.string.location_permission_explanation_store_finder,
                    confirmTextRes = R.string.yes_enable_this to { requestLocationPermission() }
            )).let { adapter.setModels(it) }
        } else {
            // The loader stays until the first value from the chain below replaces the models.
            listOf(LoaderEpoxyModel()).let { adapter.setModels(it) }
            storeLocationsSubscription = combineStoreInfoLocationState()
                    .g { storeInfoToEpoxyModel(it.first.value, it.second) }
                    .b(bkg.a())
                    .a(bbj.a())
                    .a(
                            { adapter.setModels(it) },
                            { cgk.b(it, "stores around me") }
                    )
        }
    }

    /**
     * The lambda pairs the current store info from the provider's feed with the location state,
     * giving storeInfoToEpoxyModel both inputs at once.
     */
    private fun combineStoreInfoLocationState(): bak<Pair<Optional<StoreInfo>, LocationState>> = bak.a(
            storeInfoService.getStoresAroundMeFeed(dataProvider.getProvider()),
            locationService.getLocationStateFeed()
    ) { storeInfoOptional, location -> storeInfoOptional to location }

    /**
     * With device distances of 2.0 for A and 0.5 for B, the cards come out B then A. Without a
     * device location every distance is null, sortedBy keeps the feed order, and the distance text
     * is empty. A location missing lat or lng throws on the !! below.
     */
    private fun storeInfoToEpoxyModel(info: StoreInfo?, state: LocationState): List<EpoxyModel<*>> =
            info?.storeLocations.orEmpty()
                    .map { location ->
                        location to state.deviceLocation?.let { loc ->
                            LocationHelper.distanceBetween(
                                    loc.latitude,
                                    loc.longitude,
                                    location.location.lat!!,
                                    location.location.lng!!
                            )
                        }
                    }.sortedBy { it.second }.let {
                        // The list is empty when info is null or has no locations. In that case
                        // only the "no stores found" header is shown.
                        if (it.isNotEmpty()) {
                            it.map {
                                StoreFinderCardEpoxyModel(
                                        it.first,
                                        it.second?.formatToLocaleCountryDistanceUnits(
                                                context!!.localeCountryCode
                                        ) ?: "",
                                        { location, view ->
                                            storeLocationClicked(info!!, location, view)
                                        }
                                )
                            }
                        } else {
                            listOf(EpoxyHeaderModel(titleRes = R.string.no_stores_found))
                        }
                    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription made in onResume, so each resume and pause cycle sets one up
        // and then calls y_ on it.
        storeLocationsSubscription?.y_()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper routes the result to the callback passed in requestLocationPermission.
        locPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // private stuff

    private fun requestLocationPermission() {
        locPermHelper.requestPermissions(object : PermissionHelper.Callback {
            override fun onPermissionGranted() {
                // Clearing the models removes the hint. The loader and stores appear when onResume
                // next passes the permission check.
                appStateManager.get().refresh()
                adapter.clearModels()
                cgk.b("permission granted")
            }

            override fun onPermissionsDenied() {
                cgk.b("permission denied")
            }
        })
    }

    private fun storeLocationClicked(
            info: StoreInfo,
            location: StoreLocation,
            view: View
    ) {
        cgk.b("Store location clicked: $location")

        // Details need Play Services. Without them no event is sent and no activity starts, and an
        // Error goes to cgk.a instead.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity) == ConnectionResult.SUCCESS) {
            // Uses the same !! on lat and lng as the list, so a store with missing coordinates
            // throws here too.
            analytics.get().trigger(StoreFinderDetailsDisplayedEvent(
                    provider = Provider(info.id, info.name, null),
                    placeLabel = location.title,
                    displayedLocationAddress = location.location.address,
                    displayedLocationLong = location.location.lng!!.toFloat(),
                    displayedLocationLat = location.location.lat!!.toFloat(),
                    displayedLocationPlaceId = location.id
            ))

            val detailsIntent = Intent(this.activity, StoreFinderDetailsActivity::class.java)
            detailsIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_ACTIONBAR_COLOR, styleProvider.colorPrimary)
            // The location and logo are passed through aki().a, and the details activity reads
            // them back under these keys.
            detailsIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_STORE_LOCATION_INFO, aki().a(location))
            detailsIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_STORE_LOGO_DESCRIPTOR, aki().a(info.logo))
            // The transition options are built from the tapped card view, which the details screen
            // opens from.
            val bundle = TransitionBuilder.from(activity).doRobinFallbackFrom(view)
                    .buildBundle()
            // If the fragment is already detached, activity is null and nothing starts.
            activity?.also { ActivityCompat.startActivity(it, detailsIntent, bundle) }
        } else {
            cgk.a(Error("Play Services not available, not fireing an intent."))
        }
    }

}
