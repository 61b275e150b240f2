/*
 * Hosts the store finder screen, which has a toolbar, a store carousel and a map. The onUiState
 * and onUiAction overrides receive states and actions for StoreFinderViewModel. Each state reaches
 * StoreFinderStateConsumer once the maps source emits. Actions request location permission, open a
 * navigation destination or start StoreFinderDetailsActivity. The permission result leads to one
 * of three outcomes: a location refresh, a rationale dialog or the settings dialog.
 */
package de.belnoza.storefinder

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.y_2
import base.BaseActivity
import com.airbnb.epoxy.Carousel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import contracts.PermissionSettingsContract
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.CardDetailStoresActivityBinding
import disposables.DisposableSet
import injection.StoreFinderComponent
import javax.inject.Inject
import location.LocationUpdates
import logging.Logger
import maps.MapsInitializerSource
import navigation.Navigation
import permission.LocationPermissions
import permission.PermissionHelper
import reactive.SourceSingle
import rxext.plusAssign
import storelist.StoresAdapter
import storeui.ErrorConsumer
import storeui.OpenSettingsAction
import storeui.PermissionSettingsResultCallback
import storeui.RationaleConfirmedAction
import storeui.RationaleDeclinedAction
import storeui.SettingsDeclinedAction

class StoreFinderActivity : BaseActivity<StoreFinderAction, StoreFinderUiState>() {

    @Inject
    lateinit var viewModelFactory: StoreFinderViewModel.Factory

    @Inject
    lateinit var eventLogger: EventLogger

    private var injected = false

    override val viewModel: StoreFinderViewModel by ViewModelLazy(
        StoreFinderViewModel::class,
        { viewModelStore },
        { StoreFinderViewModelFactory(this) },
        { defaultViewModelCreationExtras }
    )

    // Binds the first child of the content frame, i.e. the layout set in onCreate.
    private val binding by lazy {
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        CardDetailStoresActivityBinding.bind(contentView)
    }
    private val adapter by lazy { StoresAdapter() }
    /**
     * This is a field because result launchers must be registered before the activity starts. The
     * permission list is fixed at registration, so launch takes Unit.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        LocationPermissions.PERMISSIONS,
        ::onLocationPermissionRequestResult
    )
    private val permissionRequestLauncher = registerForActivityResult(
        PermissionSettingsContract(),
        PermissionSettingsResultCallback(this)
    )
    private val disposables = DisposableSet()

    /**
     * Falls back to the base class color when the launching intent has no store_primary_color
     * extra.
     */
    override val primaryColor: Int
        get() = intent.getIntExtra("store_primary_color", super.primaryColor)

    override fun inject() {
        StoreFinderComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets a process-wide default for Epoxy carousels. It runs before the layout is inflated
        // so that the default is in place when the layout's carousel is created.
        Carousel.setDefaultGlobalSnapHelperFactory(SnapHelperFactory())

        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_detail_stores_activity)
        // This is the first access of the lazy binding. It must follow setContentView, or the
        // content frame has no child and the lazy throws AssertionError.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.also { supportActionBar ->
            supportActionBar.o(true)
            supportActionBar.p()
        }

        binding.storesCarousel.adapter = adapter
        binding.storesCarousel.setPaddingDp(16)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription collected in onUiState; none of them is released earlier.
        disposables.dispose()
    }

    private fun onLocationPermissionRequestResult(result: Map<String, Boolean>) {
        // Granted only if every listed permission is true in the result. A missing key counts as
        // denied, so one true entry and one false entry give false.
        val granted = LocationPermissions.PERMISSIONS.all { result.getOrDefault(it, false) }
        val permanentlyDenied = LocationPermissions.PERMISSIONS.any {
            PermissionHelper.isPermanentlyDenied(this, it)
        }
        Logger.debug(
            "CardDetailStoresActivity::onLocationPermissionRequestResult granted: $granted" +
                    ", permanentlyDenied: $permanentlyDenied"
        )
        // A grant takes priority over permanentlyDenied. Otherwise the rationale is shown while no
        // permission is reported permanently denied, and the settings dialog once any permission
        // is.
        if (granted) {
            LocationUpdates.refresh(6, viewModel.locationService.get())
        } else if (!permanentlyDenied) {
            PermissionHelper.showRationaleDialog(
                this,
                R.string.location_permission_explanation_store_finder,
                RationaleConfirmedAction(this),
                RationaleDeclinedAction(viewModel)
            )
        } else {
            PermissionHelper.showSettingsDialog(
                this,
                R.string.location_permission_explanation_store_finder,
                R.string.permission_name_location,
                OpenSettingsAction(this),
                SettingsDeclinedAction(viewModel)
            )
        }
    }

    override fun onUiAction(action: StoreFinderAction) {
        when (action) {
            // Launches the location permission request registered above; its result arrives in
            // onLocationPermissionRequestResult.
            StoreFinderAction.ShowClearDataWarning -> locationPermissionLauncher.launch(Unit)
            is StoreFinderAction.ShowSignUp -> Navigation.open(this, action.destination)
            is StoreFinderAction.ShowSwitchAccountWarning -> {
                // Opens the details screen with the store info and location ids. The current
                // primary color goes under the same extra key that the primaryColor getter reads.
                val color: Int? = primaryColor
                val intent = Intent(
                    this,
                    StoreFinderDetailsActivity::class.java
                ).apply {
                    putExtra("store_info_id", action.storeInfoId)
                    putExtra("store_location_id", action.storeLocationId)
                    if (color != null) {
                        putExtra("store_primary_color", color)
                    }
                }
                startActivity(intent)
            }
        }
    }

    override fun onUiState(state: StoreFinderUiState) {
        // Every new state starts its own subscription. The consumer gets the state together with
        // this activity, and errors go to ErrorConsumer.
        val disposable = SourceSingle(MapsInitializerSource(this))
            .subscribe(
                StoreFinderStateConsumer(state, this),
                ErrorConsumer
            )
        disposables += disposable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button finishes the screen and runs any shared element return
        // transition. Returning true marks the item as handled.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Supplies the snap helper for the global carousel default that onCreate installs.
     */
    class SnapHelperFactory : Carousel.SnapHelperFactory() {
        override fun buildSnapHelper(context: Context): SnapHelper {
            return y_2()
        }
    }

    companion object {
        @JvmStatic
        fun moveCameraToBounds(
            googleMap: GoogleMap,
            location: BelnozaLocation,
            cardDetailState: StoreFinderUiState.Content.Success,
            cardDetailUserLocation: Marker?
        ) {
            // The bounds span exactly the user location and the store location. For example,
            // (52.5, 13.4) and (48.1, 11.6) give southwest (48.1, 11.6) and northeast (52.5,
            // 13.4).
            val boundsBuilder = LatLngBounds.Builder()
            boundsBuilder.include(LatLng(location.latitude, location.longitude))
            boundsBuilder.include(
                cardDetailState.location.let {
                    LatLng(
                        it.lat,
                        it.lng
                    )
                })

            val bounds = boundsBuilder.build()
            val padding = com.google.gson.internal.f_2.s(96)

            // moveCamera jumps without animation. Maps throws from newLatLngBounds with padding
            // unless the map view has been laid out. If there is a user marker, its info window
            // opens after the move.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            cardDetailUserLocation?.showInfoWindow()
        }
    }
}
