/*
 * Shows stores near the device on a map and in a list, and opens a detail screen when a listed
 * store is tapped. onCreate reads the store id, display source and optional action bar colour from
 * the intent and prepares the RecyclerView. On each resume while no adapter exists, onResume reads
 * a device location, waits for the map, centres it on that location and subscribes to the
 * stores-around-me feed. The result handler fills the list adapter, places one marker per store,
 * fits the camera and links markers to list rows through marker2index. onPause cancels the feed
 * subscription.
 */
package de.belnoza.ui.stores;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.common.util.BelnozaPaintBucket;
import de.belnoza.communication.dto.app_state.Provider;
import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.NextStoreDetailDisplayed;
import de.belnoza.services.analytics.events.NextStoreListDisplayed;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.store_info.StoreInfo;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.belnoza.R;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;

public class NextStoresActivity extends BaseActivity implements StoreInfoAdapter.OnStoreLocationClickedListener{

    /**
     * Intent extra keys. Callers set them, and this activity reads them in onCreate,
     * updateActionbar and onStoreLocationClicked.
     */
    public static final String INTENT_KEY_STORE_ID = "store_id";
    public static final String INTENT_KEY_ACTIONBAR_COLOR = "ACTIONBAR_COLOR";
    public static final String INTENT_KEY_SOURCE = "source";

    @BindView(R.id.places_list) RecyclerView placesList;
    @BindView(R.id.places_list_progress) ProgressBar progress;
    @BindView(R.id.places_list_info_text) TextView infoText;
    /**
     * Set in the onMapReady callback, before the feed is subscribed there, so it is already set
     * when the result handler adds markers to it.
     */
    private GoogleMap supportMap;
    @Inject LocationService locationService;
    @Inject StoreInfoService storeInfoService;
    @Inject Logger logger;
    @Inject Lazy<Analytics> analytics;
    private String storeId;
    /**
     * Set only when a non-empty result arrives, just before the adapter is created. Store clicks
     * come from that adapter, so onStoreLocationClicked finds it set.
     */
    private StoreInfo storeInfo;
    private MixpanelInterface.StoreFinderListDisplayedDisplaySource source;
    private StoreInfoAdapter adapter;
    private Subscription storeInfoSubscription;
    /**
     * Maps each map marker to its store's position in the list. It is filled in the same order as
     * the list given to the adapter, so marker i matches row i.
     */
    private HashMap<Marker, Integer> marker2index;

    @Override
    public void inject(@NonNull final BaseComponent base) {
        base.inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.next_stores_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Either extra may be missing, which leaves storeId or source null. Both are passed on
        // unchanged.
        storeId = getIntent().getStringExtra(INTENT_KEY_STORE_ID);
        source = (MixpanelInterface.StoreFinderListDisplayedDisplaySource) getIntent().getSerializableExtra
                (INTENT_KEY_SOURCE);
        placesList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        placesList.setLayoutManager(mLayoutManager);

        updateActionbar();

        setTitle(getString(R.string.store_info_title));
    }

    private void updateActionbar() {
        // -1 means no colour was given, and then the action bar keeps its themed look.
        int actionbarColor = getIntent().getIntExtra(INTENT_KEY_ACTIONBAR_COLOR, -1);
        if (actionbarColor != -1) {
            setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(actionbarColor));
            getSupportActionBar().setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(actionbarColor));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting the work to the current thread's looper runs it after onResume returns rather
        // than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The adapter is created only when stores arrive, so a resume after a successful
                // load skips the reload. An empty or failed load leaves it null, and the next
                // resume tries again.
                if (adapter == null) {
                    // The location is read with the MAX_AGE_ONE_HOUR limit and may be null. In
                    // that case the map callback does nothing and no stores are requested.
                    final BelnozaLocation location = locationService.getLocationStateSingle()
                            .b().a().getDeviceLocation(LocationState.MAX_AGE_ONE_HOUR, 500);

                    final SupportMapFragment supportMapFragment =
                            (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(final GoogleMap googleMap) {
                            supportMap = googleMap;
                            if (location != null && supportMap != null) {
                                final LatLng currentLocationLatLng = new LatLng(location.getLatitude(),
                                        location.getLongitude());
                                // CameraUpdateFactory.newLatLngZoom builds an update centred on
                                // the device at zoom level 10, before any stores are known.
                                supportMap.a(
                                        CameraUpdateFactory.newLatLngZoom(currentLocationLatLng,
                                                10));
                                // A SecurityException here is reported and otherwise ignored, so
                                // the store feed is still requested.
                                try {
                                    supportMap.a(true);
                                } catch (final SecurityException e) {
                                    ExceptionReporter.report(e);
                                }
                                // The subscription is kept so onPause can cancel it. On error, the
                                // second handler hides the progress bar and shows the no-results
                                // text.
                                storeInfoSubscription = storeInfoService.getStoresAroundMeFeed(storeId).k()
                                        .b(BackgroundSchedulers.get())
                                        .a(MainThreadSchedulers.get()).a(onNextStoreInfo(location), new
                                        ResultAction<Throwable>() {
                                            @Override
                                            public void call(final Throwable throwable) {
                                                progress.setVisibility(View.GONE);
                                                displayNoResultsFoundText();
                                            }
                                        });
                            }
                        }
                    });
                }
            }
        });
    }

    @NonNull
    private ResultAction<StoreInfo> onNextStoreInfo(final BelnozaLocation location) {
        return new ResultAction<StoreInfo>() {
            @Override
            public void call(final StoreInfo nfo) {
                // Progress and info text are hidden first, and the empty branch shows the info
                // text again.
                progress.setVisibility(View.GONE);
                infoText.setVisibility(View.GONE);
                // A null result, a null store list and an empty store list all count as no
                // results.
                if (nfo != null && nfo.getStoreLocations() != null && nfo.getStoreLocations().size() != 0) {
                    storeInfo = nfo;
                    // A new map is created for each result before its markers are added.
                    marker2index = new HashMap<>();
                    adapter = new StoreInfoAdapter(nfo.getStoreLocations(),
                            location, NextStoresActivity.this, NextStoresActivity.this);
                    placesList.setAdapter(adapter);
                    // The bounds start as a single point at the device location and widen to take
                    // in stores.
                    Double minLat = location.getLatitude();
                    Double maxLat = minLat;
                    Double minLng = location.getLongitude();
                    Double maxLng = minLng;
                    // only the user's location and the first stores widen the initial camera bounds
                    int markersToDisplayForZoom = 3;
                    int i = 0;
                    for (final StoreLocation storeLocation : nfo.getStoreLocations()) {
                        final Double lat = storeLocation.getLocation().getLat();
                        final Double lng = storeLocation.getLocation().getLng();

                        // The counter reads 3, 2, 1 and 0 for the first four stores, so those four
                        // widen the bounds. From the fifth store on it is negative, and the store
                        // only gets a marker.
                        if (markersToDisplayForZoom >= 0) {
                            if (lat < minLat) {
                                minLat = lat;
                            }
                            if (lng < minLng) {
                                minLng = lng;
                            }
                            if (lat > maxLat) {
                                maxLat = lat;
                            }
                            if (lng > maxLng) {
                                maxLng = lng;
                            }
                        }
                        markersToDisplayForZoom--;

                        // Every store gets a marker, whether or not it counted toward the bounds.
                        Marker marker = supportMap.addMarker(
                                new MarkerOptions()
                                        .position(new LatLng(lat, lng))
                                        .a(storeLocation.getTitle())
                        );
                        // i is the store's list index, matching the adapter order built from the
                        // same list.
                        marker2index.put(marker, i);
                        i++;
                    }

                    if (!nfo.getStoreLocations().isEmpty()) {
                        final LatLngBounds bounds = new LatLngBounds(
                                new LatLng(minLat, minLng), new LatLng(maxLat, maxLng)
                        );
                        // 100 is the padding in pixels that newLatLngBounds keeps around the
                        // bounds.
                        supportMap.a(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                    }

                    supportMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(final Marker marker) {
                            // Finds the row for the tapped marker and scrolls the list to it.
                            final int index = marker2index.get(marker);
                            placesList.smoothScrollToPosition(index);
                            // findViewByPosition returns null when the row is not laid out, for
                            // example while the smooth scroll is still moving. In that case the
                            // pressed toggle is skipped.
                            View viewAtPosition = placesList.getLayoutManager().findViewByPosition(index);
                            if (viewAtPosition != null) {
                                viewAtPosition.setPressed(true);
                                viewAtPosition.setPressed(false);
                            }
                            // Returning false lets the map's default marker handling run as well.
                            return false;
                        }
                    });

                    if (nfo != null && nfo.getStoreLocations() != null) {
                        // The analytics provider carries only the store id and name, with null as
                        // the third argument.
                        final Provider provider = new Provider(nfo.getId(), nfo.getName(), null);
                        analytics.get().trigger(
                            new NextStoreListDisplayed(
                                provider,
                                nfo.getStoreLocations().size(),
                                source
                            )
                        );
                    }

                } else {
                    displayNoResultsFoundText();
                }
            }
        };
    }

    private void displayNoResultsFoundText() {
        infoText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stays null if onResume never reached the map callback with a location. Cancelling here
        // stops result handling while paused.
        if (storeInfoSubscription != null) {
            storeInfoSubscription.unsubscribe();
        }
    }

    @Override
    public void onStoreLocationClicked(final StoreLocation location) {
        logger.d("Store location clicked: " + location);
        // Only the exact SUCCESS result opens the detail screen. Any other code is logged as an
        // exception and nothing else happens.
        final int googlePlayServicesAvailable = com.google.android.gms.common.b.a().a(this);

        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            final Provider provider = new Provider(storeInfo.getId(), storeInfo.getName(), null);
            analytics.get().trigger(
                new NextStoreDetailDisplayed(provider, location.getTitle(), location.getLocation().getAddress(),
                        location.getLocation().getLng().floatValue(),
                        location.getLocation().getLat().floatValue(), location.getId())
            );

            Intent i = new Intent(this, NextStoreDetailActivity.class);
            // The action bar colour is passed on as received, including the -1 no-colour value.
            i.putExtra(NextStoreDetailActivity.INTENT_KEY_ACTIONBAR_COLOR, getIntent().getIntExtra
                    (INTENT_KEY_ACTIONBAR_COLOR, -1));
            // The store location and its logo descriptor are each converted by a new Gson instance
            // and put under the detail screen's keys.
            i.putExtra(NextStoreDetailActivity.INTENT_KEY_STORE_LOCATION_INFO, new Gson().a(location));
            i.putExtra(NextStoreDetailActivity.INTENT_KEY_STORE_LOGO_DESCRIPTOR, new Gson().a(storeInfo.getLogo()));
            startActivity(i);
        } else {
            logger.reportException(new Error("Play Services not available, not fireing an intent."));
        }
    }
}
