/*
 * Hosts the store finder screen, with a toolbar and a snapping carousel, and is driven by
 * StoreFinderViewModel through ThemedActivity's state and event callbacks. onUiState starts a map
 * initialization for each state and hands that state to MapStateConsumer. onUiAction opens the
 * store details screen or a navigation URI. Location permission goes through an activity result
 * launcher, which falls back to a rationale dialog or the system settings when refused. Returning
 * from settings with the permission granted asks the view model to initialize the map.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings

import com.airbnb.epoxy.Carousel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker

import dagger.internal.DoubleCheck

import de.belnoza.belnoza.library.services.location.BelnozaLocation

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.base.ThemedActivity
import app.di2.AppComponent
import app.di2.InstanceHolder
import app.storefinder.bindings.CarouselToolbarBinding
import storefinder.MapInitErrorHandler
import storefinder.MapInitializer
import app.contrast.ContrastColors
import app.epoxy.DiffingEpoxyAdapter
import app.events.permission.PermissionRequestTrigger
import app.ui.util.openUrl
import analytics.store.DisplaySource
import analytics.events.PermissionHintShownEventV2
import app.intent.AppStateIntentContract
import app.permissions.PermissionGroups.PERMISSION_GROUP_NAME_LOCATION as LOCATION_PERMISSIONS
import app.permissions.isPermanentlyDenied
import app.permissions.showRerequestDialog
import app.permissions.showSettingsDialog
import de.belnoza.belnoza.R
import app.logging.Logger2
import app.tracking.EventSink
import display.dp

class StoreFinderActivity : ThemedActivity<StoreFinderDetailsEvent, StoreFinderState2, StoreFinderViewModel>() {

    /**
     * Assigned in inject, as is tracker; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory : StoreFinderViewModel.StoreFinderViewModelFactory

    lateinit var tracker: EventSink

    /**
     * Created lazily on first access by the viewModels delegate, so the same instance survives
     * configuration changes.
     */
    override val viewModel by viewModels<StoreFinderViewModel> { StoreFinderViewModelFactory(this) }

    private var started = false

    /**
     * Resolved lazily from the first child of android.R.id.content, so it may only be read after
     * setContentView; before that the lookup throws AssertionError.
     */
    val views : CarouselToolbarBinding by lazy {
        val childAt = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content)
                .let { it as? ViewGroup ?: throw AssertionError("not a ViewGroup") }
                .getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        val carousel = ViewBindings.findChildViewById<Carousel>(childAt, R.id.carousel)
                ?: throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(R.id.carousel))
        val toolbar = ViewBindings.findChildViewById<Toolbar>(childAt, R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(R.id.toolbar))
        CarouselToolbarBinding(carousel, toolbar)
    }

    /**
     * Uses the color passed as an intent extra and falls back to the inherited color when the
     * extra is absent, for example when IntentFactory got a null primaryColor.
     */
    override fun getPrimaryColor() = with (intent) {
        getIntExtra(STORE_PRIMARY_COLOR, super.getPrimaryColor())
    }

    val currentTheme: ContrastColors
        get() = resolveTheme()

    var mapInitialized = false

    val carouselAdapter = lazy { DiffingEpoxyAdapter() }

    private val permissionLauncher : ActivityResultLauncher<Unit> =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), LOCATION_PERMISSIONS) { result ->
                val granted = LOCATION_PERMISSIONS.all { permission -> result.getOrDefault(permission, false) }
                val permanentlyDenied = LOCATION_PERMISSIONS.any { permission -> isPermanentlyDenied(permission) }

                Logger2.log("CardDetailStoresActivity::onLocationPermissionRequestResult granted: $granted, permanentlyDenied: $permanentlyDenied")

                // A refusal that can still be asked again shows a rationale dialog whose retry
                // relaunches this launcher, and a permanent denial leads to the settings screen
                // instead; both dialogs report refusal through locationPermissionDenied.
                when {
                    granted ->
                        viewModel.analyticsProvider.get().dispatch(PermissionHintShownEventV2(PermissionRequestTrigger.STORE_FINDER_MAP))

                    !permanentlyDenied ->
                        showRerequestDialog(R.string.store_finder_rationale_location_title, { permissionLauncher.launch(Unit) }, viewModel::locationPermissionDenied)

                    else ->
                        showSettingsDialog(R.string.store_finder_rationale_location_title, R.string.store_finder_rationale_location_hint, { settingsLauncher.launch(Unit) }, viewModel::locationPermissionDenied)
                }
            }

    private val settingsLauncher : ActivityResultLauncher<Unit> = with(this) { registerForActivityResult(AppStateIntentContract()) {
        // Coming back from settings triggers map initialization only when started is set and the
        // permission is now granted.
        if (started && viewModel.isLocationPermissionGranted()) {
            viewModel.initializeMapIfNecessary()
        }
    }
    }

    /**
     * Collects every map-initialization subscription made in onUiState; all of them are disposed
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun inject() {
        (InstanceHolder.Holder.instance as AppComponent).also {
            // DoubleCheck.lazy wraps the provider so the lock service is created at most once, on
            // the first get.
            lockService = DoubleCheck.lazy((app.injection.AppComponent.instance as app.settings3.AppComponentImpl).lockServiceProvider)
            viewModelFactory = it.storeLazy.get() as StoreFinderViewModel.StoreFinderViewModelFactory
            tracker = it.accountProvider.get() as EventSink
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView inflates the carousel, because a Carousel attaches its snap
        // helper when it is built; PagerSnapHelper makes it snap one item at a time. The factory
        // is global, so carousels created later elsewhere use it too.
        Carousel.setDefaultGlobalSnapHelperFactory(SnapHelperFactory())

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_store_finder)

        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }

        with(views.carousel) {
            adapter = carouselAdapter.value
            setPaddingDp(16)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * supportFinishAfterTransition lets a shared-element return transition run before the activity
     * closes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == android.R.id.home -> {
            supportFinishAfterTransition()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onUiAction(action: StoreFinderDetailsEvent) {
        when (action) {
            StoreFinderDetailsEvent.Dismiss -> { permissionLauncher.launch(Unit) }
            is StoreFinderDetailsEvent.ShowStoreDetail -> {
                val primaryColor = getPrimaryColor()
                // The current primary color is forwarded so the details screen keeps this screen's
                // color.
                val intent = Intent(this, StoreFinderDetailsActivity::class.java)
                intent.putExtra("store_info_id", action.storeInfoId)
                intent.putExtra("store_location_id", action.storeLocationId)
                intent.putExtra(STORE_PRIMARY_COLOR, primaryColor)
                startActivity(intent)
            }
            is StoreFinderDetailsEvent.OpenNavigation -> openUrl(action.uri)
        }
    }

    override fun onUiState(state: StoreFinderState2) {
        // Each state starts its own map initialization; MapStateConsumer receives the Single's
        // result together with the state, and MapInitErrorHandler receives failures.
        val disposable = Single.create(MapInitializer(this))
                .subscribe(
                        MapStateConsumer(state, this),
                        MapInitErrorHandler
                )
        disposables.add(disposable)
    }

    class SnapHelperFactory : Carousel.SnapHelperFactory() {
        override fun buildSnapHelper(context: Context?): SnapHelper = PagerSnapHelper()
    }

    object IntentFactory {
        /**
         * primaryColor is put only when non-null, which leaves getPrimaryColor to fall back to the
         * inherited color.
         */
        fun createIntent(context : Context, storeInfoId :  String, displaySource: DisplaySource, primaryColor: Int?) = Intent(context, StoreFinderActivity::class.java).apply {
            putExtra(STORE_ID, storeInfoId)
            putExtra(SOURCE, displaySource)
            primaryColor?.run { putExtra(STORE_PRIMARY_COLOR, this) }
        }
    }

    companion object {
        const val STORE_ID = "store_id"
        const val SOURCE = "source"
        const val STORE_PRIMARY_COLOR = "store_primary_color"

        // Frames the current location and the store, then optionally opens the marker's info window
        @JvmStatic
        fun moveCameraToBounds(googleMap: GoogleMap, currentLocation: BelnozaLocation, storeInfo: StoreFinderState2.ShowStoreLocations.StoreLocation, marker: Marker?) {
            // The bounds are the smallest box holding both points, so the camera shows the user's
            // location and the store at once; the 96.dp padding keeps both points clear of the map
            // edges.
            val bounds = LatLngBounds.Builder()
                    .include(LatLng(currentLocation.latitude, currentLocation.longitude))
                    .include(LatLng(storeInfo.location.lat, storeInfo.location.lng))
                    .build()
            val padding = 96.dp
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            marker?.showInfoWindow()
        }
    }
}
