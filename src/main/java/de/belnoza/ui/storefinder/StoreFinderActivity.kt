/*
 * Shows the stores of one provider near the device, both as map markers and as a list sorted by
 * distance. onResume posts setup work that reads the device location and waits for the map; once
 * both exist, initializeMap centres the camera and subscribes to the store feed. Each emission
 * records the StoreInfo, turns its locations into distance-sorted pairs, rebuilds the list, places
 * markers tagged with their list index and sends analytics. Marker taps scroll the list, card taps
 * open the details screen, and onPause disposes the subscription; the adapter stays null until the
 * first emission, so resuming before then repeats the setup.
 */
package de.belnoza.ui.storefinder

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import dagger.Lazy
import de.belnoza.base.BaseActivity
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.common.util.color.DrawableHelper
import de.belnoza.communication.dto.app_state.Provider
import de.belnoza.communication.dto.store_info.StoreLocation
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.StoreFinderDetailsDisplayedEvent
import de.belnoza.services.analytics.events.StoreFinderListDisplayedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationState
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.location.helper.LocationHelper
import de.belnoza.services.storeinfo.StoreInfo
import de.belnoza.services.storeinfo.StoreInfoService
import de.belnoza.belnoza.R
import de.belnoza.ui.main.cardlist.models.EpoxyHeaderModel
import de.belnoza.ui.storefinder.models.StoreFinderCardEpoxyModel
import de.belnoza.util.formatToLocaleCountryDistanceUnits
import de.belnoza.util.getLocaleCountryCode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.ParcelEncoder
import unnamed.DiagnosticLog

class StoreFinderActivity : BaseActivity() {

    /**
     * Lazy delays creating Analytics until get() is first called in triggerAnalytics or
     * onStoreLocationClicked.
     */
    @Inject internal lateinit var analytics: Lazy<Analytics>

    /**
     * Set in the getMapAsync callback before initializeMap runs, so the feed's success handler
     * finds it when drawing markers.
     */
    private var supportMap: GoogleMap? = null
    /**
     * Only created on a successful feed emission; while null, onResume keeps re-running the map
     * and feed setup.
     */
    private var adapter: StoreFinderEpoxyAdapter? = null
    /**
     * Kept so onPause can dispose it; each call to initializeMap overwrites it with a new
     * subscription.
     */
    private var storeInfoSubscription: Disposable? = null

    /**
     * Read from the intent on first access, which happens when initializeMap requests the feed for
     * this id.
     */
    private val legacyProviderId: String by lazy { intent.getStringExtra(INTENT_KEY_STORE_ID) }
    /**
     * Used only as the source field of the list-displayed analytics event.
     */
    private val source: MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource by lazy { intent.getSerializableExtra(INTENT_KEY_SOURCE) as MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource }

    @Inject internal lateinit var locationService: LocationService
    @Inject internal lateinit var storeInfoService: StoreInfoService
    /**
     * Written inside the feed's map operator on the io scheduler, then read on the main thread by
     * triggerAnalytics and for the provider id, name and logo of a clicked card.
     */
    private var storeInfo: StoreInfo? = null

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.next_stores_layout)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<RecyclerView>(R.id.viewPlacesList).setHasFixedSize(true)

        this.updateActionbar()
        this.title = getString(R.string.store_info_title)
    }

    override fun onResume() {
        super.onResume()

        // Posting defers the setup to a later main-looper message, so it runs after onResume has
        // returned.
        Handler().post {
            // bulding up map fragment
            if (adapter == null) {
                //getting current device location
                val location = getDeviceLocation()

                val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                mapFragment.getMapAsync { map ->
                    map?.let {
                        supportMap = map
                        // Without a device location there is no camera move and no feed
                        // subscription, so the list keeps its initial progress state.
                        location?.let { initializeMap(map, location) }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        storeInfoSubscription?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateActionbar() {
        // collect some settings from intent
        val actionBarColor = intent.getIntExtra(INTENT_KEY_ACTIONBAR_COLOR, -1)

        // set the color of the actionbar
        if (actionBarColor != -1) {
            // Only runs when a colour extra was passed; -1 is the value meaning none, and then the
            // default bar styling stays.
            setStatusBarColor(ColorHelper.createSystemBarDarkColor(actionBarColor))
            supportActionBar?.setBackgroundDrawable(DrawableHelper.createAlphaDrawable(actionBarColor))

            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initializeMap(map: GoogleMap, location: BelnozaLocation) {
        // Zoom 10 centred on the device is only the starting view; setUpStoreMarkers moves the
        // camera again once stores arrive.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 10f))

        try {
            // Throws SecurityException when location permission is missing; the exception is
            // logged and the map works without the my-location layer.
            map.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Crashlytics.logException(e)
        }

        // get the stores around the user and add markers to the map
        // as well as setting them up on the recyclerview after registering
        // the marker onclick to the listview
        storeInfoSubscription = storeInfoService.getStoresAroundMeFeed(legacyProviderId)
                .distinctUntilChanged()
                .map { it.value?.let { it.also { storeInfo = it }; orderModelsByDistance(it, location) } ?: listOf() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            findViewById<ProgressBar>(R.id.viewPlacesListProgress).visibility = View.GONE
                            findViewById<TextView>(R.id.viewPlacesListInfoText).visibility = View.GONE

                            // A new adapter replaces the previous one on every emission, so the
                            // list always shows exactly the latest feed value.
                            adapter = StoreFinderEpoxyAdapter()
                            findViewById<RecyclerView>(R.id.viewPlacesList).adapter = adapter
                            adapter?.setModels(it.createEpoxyModels())

                            // setting up google maps
                            supportMap?.let { supportMap -> this@StoreFinderActivity.setUpStoreMarkers(supportMap, it) }

                            triggerAnalytics(storeInfo)
                        },
                        {
                            // On error the list stays empty and the info text is shown in place of
                            // the progress bar.
                            findViewById<ProgressBar>(R.id.viewPlacesListProgress).visibility = View.GONE
                            findViewById<TextView>(R.id.viewPlacesListInfoText).visibility = View.VISIBLE
                        })
    }

    private fun getDeviceLocation(): BelnozaLocation? {
        // blockingGet blocks the calling thread, here the main thread from the posted runnable,
        // until the location state is emitted; null means no usable location.
        return locationService.getLocationStateSingle()
                .blockingGet().getDeviceLocation(LocationState.MAX_AGE_ONE_HOUR, 500)
    }

    /**
     * Sorting uses the raw numeric distance and only afterwards formats it, so text formatting
     * cannot affect order; for stores at 2.5 and 0.8, the 0.8 store comes first, and each pair
     * becomes (formatted distance, location).
     */
    private fun orderModelsByDistance(info: StoreInfo, location: BelnozaLocation): List<Pair<String, StoreLocation>> {
        return info.storeLocations.map { Pair(it, LocationHelper.distanceBetween(location.latitude, location.longitude, it.location.lat, it.location.lng)) }
                .sortedBy { it.second }
                .map { Pair(formatToLocaleCountryDistanceUnits(it.second, this@StoreFinderActivity.getLocaleCountryCode()), it.first) }
    }

    /**
     * Only a null or empty receiver produces the single no-stores header. Otherwise there is one
     * card per pair, in the same order.
     */
    private fun List<Pair<String, StoreLocation>>?.createEpoxyModels(): List<EpoxyModel<*>> =
            this?.takeIf { it.isNotEmpty() }?.map { StoreFinderCardEpoxyModel(it.second, it.first) { sl, _ -> onStoreLocationClicked(sl) } } ?: listOf(EpoxyHeaderModel(R.string.no_stores_found))

    /**
     * Bounds cover only the first four, nearest, stores with 100 px padding; with six stores the
     * fifth and sixth still get markers but may lie outside the first view.
     */
    private fun setUpStoreMarkers(map: GoogleMap, models: List<Pair<String, StoreLocation>>) {

        // determine the bounds of the initial set of models
        // create the bounds recorder and add all coordinates that should be
        // marked upon entry of the activity
        val boundsRecorder = LatLngBounds.builder()
                // omit some, at least one will be at the border of the viewport
                // this makes the initial zoom less cramped
                .apply {
                    models.take(4).forEach {
                        include(LatLng(it.second.location.lat, it.second.location.lng))
                    }
                }

        // move the camera into the bounds as calculated above
        if (models.isNotEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsRecorder.build(), 100))
        }

        // iterate over all store locations i nthe models and add them all to
        // the map and register the tag on them, so they can be looked up later
        models.forEachIndexed { i, pair->
            map.addMarker(MarkerOptions()
                    .position(LatLng(pair.second.location.lat, pair.second.location.lng))
                    .title(pair.second.title)).apply { tag = i }
        }

        // together with the tag set above we can use the find the
        // corresponding view and scroll to it everytime a marker (=model)
        // has been clicked
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? Int)?.let {
                findViewById<RecyclerView>(R.id.viewPlacesList).scrollToPosition(it)
            }
            // Returning false keeps the map's default marker handling, showing the info window and
            // moving the camera to the marker.
            false
        }
    }

    private fun triggerAnalytics(storeInfo: StoreInfo?) {
        // No event when the feed gave no StoreInfo; the count is the number of all store
        // locations, not only those in the bounds.
        storeInfo?.let {
            val storeInfoProvider = Provider(storeInfo.id, storeInfo.name, null)
            analytics.get().trigger(StoreFinderListDisplayedEvent(storeInfoProvider, storeInfo.storeLocations.size, source))
        }
    }

    private fun onStoreLocationClicked(location: StoreLocation) {

        DiagnosticLog.d("Store location clicked: %s", location)
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            // The event carries the clicked store's title, address, id and coordinates as floats,
            // attributed to the current provider.
            analytics.get().trigger(StoreFinderDetailsDisplayedEvent(Provider(storeInfo!!.id, storeInfo!!.name, null), location.title, location.location.address, location.location.lng!!.toFloat(), location.location.lat!!.toFloat(), location.id))

            // start the details activity for the clicked store
            val activityIntent = Intent(this, StoreFinderDetailsActivity::class.java)
            // The colour is forwarded unchanged, -1 included, so the details screen gets the same
            // bar colour as this one.
            activityIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_ACTIONBAR_COLOR, intent.getIntExtra(INTENT_KEY_ACTIONBAR_COLOR, -1))
            // The location and the provider logo travel as ParcelEncoder-encoded extras.
            activityIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_STORE_LOCATION_INFO, ParcelEncoder().encode(location))
            activityIntent.putExtra(StoreFinderDetailsActivity.INTENT_KEY_STORE_LOGO_DESCRIPTOR, ParcelEncoder().encode(storeInfo!!.logo))
            startActivity(activityIntent)
        } else {
            // Without Play Services no event is sent and no details screen opens; only an error is
            // logged.
            DiagnosticLog.e(Error("Play Services not available, not fireing an intent."))
        }
    }

    companion object {

        /**
         * Extra keys that callers use to pass bar colour, provider id and display source into this
         * activity.
         */
        const val INTENT_KEY_ACTIONBAR_COLOR = "action_bar_color"
        const val INTENT_KEY_STORE_ID = "store_id"
        const val INTENT_KEY_SOURCE = "source"
    }
}
