/*
 * Shows the store locations near the current card's store in a list. When location permission is
 * missing, it shows a prompt asking for it instead. onCreate builds the multi-type adapter with
 * its renderers and the permission helper, and onCreateView attaches them to the inflated list.
 * onResume decides what the list shows each time the fragment resumes, then subscribes to the
 * store feed, and onPause unsubscribes. Feed results replace the adapter data on the main thread.
 * A tap on a location opens the detail screen using the store info saved from the last non-empty
 * result.
 */
package de.belnoza.ui.cards.detail.fragments.stores;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.app_state.Provider;
import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.NextStoreDetailDisplayed;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.store_info.StoreInfo;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHint;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHintRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.loading.LoadingRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.next_store.NextStoreRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.text.TextRenderer;
import de.belnoza.ui.stores.NextStoreDetailActivity;
import de.belnoza.util.permissions.LocationPermissionHelper;
import de.belnoza.util.permissions.PermissionHelper;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.transitions.helper.TransitionBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.Lazy;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;

/**
 * Implements the renderer's click listener so that taps on store rows come back to
 * storeLocationClicked.
 */
public class NextStoresCardFragment extends CardDetailBaseFragment implements NextStoreRenderer.OnStoreLocationClickedListener {

    /**
     * These package-visible fields are set by the members injector. The Lazy ones are resolved
     * with get() at the point of use.
     */
    StoreInfoService storeInfoService;
    Lazy<Analytics> analytics;
    Logger logger;
    NextStoreRenderer nextStoreRenderer;
    Lazy<AppStateManager> appStateManager;
    Lazy<PermissionService> permissionService;

    /**
     * Assigned by view binding in onCreateView and used there to attach the layout manager,
     * animator and adapter.
     */
    @BindView
    RecyclerView locationsList;

    private LinearLayoutManager mLayoutManager;
    private MultiTypeAdapter mAdapter;
    /**
     * Holds the last feed result that had at least one location. storeLocationClicked reads its
     * id, name and logo from here.
     */
    private StoreInfo mStoreInfo;
    private LocationPermissionHelper locPermHelper;
    /**
     * Null until the first onResume that has permission. onPause checks for null before
     * unsubscribing.
     */
    private Subscription storeLocationsSubscription;


    @Override
    public void inject(@NonNull BaseComponent injector) {
        injector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare adapter
        mAdapter = new MultiTypeAdapter();
        // This fragment is added as the injected renderer's click listener before the renderer is
        // registered, so every store row it draws reports taps here.
        nextStoreRenderer.addOnStoreLocationClickedListener(this);
        // Four renderers cover the element kinds placed in the list: store locations, text rows,
        // the loading row and the action hint.
        mAdapter.register(nextStoreRenderer);
        mAdapter.register(new TextRenderer(getActivity()));
        mAdapter.register(new LoadingRenderer());
        mAdapter.register(new ActionHintRenderer());

        // prepare layoutmanager
        mLayoutManager = new LinearLayoutManager(getActivity());

        // prepare permission helper
        locPermHelper = new LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.STORE_LOCATION, this.permissionService);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.next_store_card_fragment, container, false);
        // Sets locationsList. The adapter and layout manager come from onCreate, so the same
        // instances are reused if the view is created again.
        ButterKnife.bind(this, rootView);

        // connect adapter and layoutmanager
        locationsList.setLayoutManager(mLayoutManager);
        locationsList.setItemAnimator(new DefaultItemAnimator());
        locationsList.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The store id is read again on every resume, so each return to the fragment rebuilds the
        // list from scratch.
        String storeId = this.dataProvider.getStore().getId().toString();

        // prepare adapterdata
        List<Object> elements = new ArrayList<>();

        // check permissions and verify if we need our notification
        if (!locPermHelper.checkPermission()) {
            // Without permission the list shows a single action hint, and its yes button starts
            // the permission request. No feed subscription is made in this branch.
            elements = new ArrayList<>();
            elements.add(new ActionHint.Builder()
                    .title(R.string.permission_required)
                    .text(R.string.location_permission_explanation_store_finder)
                    .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                        @Override
                        public void clicked() {
                            requestLocationPermission();
                        }
                    })
                    .buildHint());

            mAdapter.updateData(elements);


        } else { // if no notifications displayed add loading
            // A single loading row with id 1 fills the list until the feed delivers a result.
            elements.add(LoadingRenderer.createLoadingElementWithId(1L));
            mAdapter.updateData(elements);

            // fetch the stores around the user
            storeLocationsSubscription = storeInfoService
                    .getStoresAroundMeFeed(storeId)
                    .subscribeOn(BackgroundSchedulers.background())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new ResultAction<StoreInfo>() {
                        @Override
                        public void call(StoreInfo storeInfo) {
                            // A null result, null locations or an empty location list all lead to
                            // one 'no stores' text row. In those cases mStoreInfo keeps its
                            // earlier value.
                            if (storeInfo != null && storeInfo.getStoreLocations() != null && storeInfo.getStoreLocations().size() > 0) {
                                // Saved only with a non-empty result, so any store row shown on
                                // screen has matching store info behind it for a later tap.
                                mStoreInfo = storeInfo;
                                List<Object> elements = new ArrayList<>();
                                elements.addAll(storeInfo.getStoreLocations());
                                mAdapter.updateData(elements);
                            } else {
                                List<Object> elements = new ArrayList<>();
                                elements.add(TextRenderer.createText(1L, R.string.no_stores_found));
                                mAdapter.updateData(elements);
                            }
                        }
                    }, RxCrashlytics.createWithName("stores around me").buildAction());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Covers the case where onResume took the permission branch and never subscribed.
        if (storeLocationsSubscription != null) {
            storeLocationsSubscription.unsubscribe();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to locPermHelper, which made the request in requestLocationPermission.
        locPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests location permission. A grant refreshes the app state manager, and a denial is only
     * logged.
     */
    private void requestLocationPermission() {
        locPermHelper.requestPermissions(new PermissionHelper.Callback() {
            @Override
            public void onPermissionGranted() {
                appStateManager.get().refresh();
                logger.d("permission granted");
            }

            @Override
            public void onPermissionsDenied() {
                logger.d("permission denied");
            }
        });
    }

    @Override
    public void storeLocationClicked(StoreLocation storeLocation, View anchorView) {
        logger.d("Store location clicked: " + storeLocation);

        //Only show the store locations if google play services is available
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == 0) {
            // Uses mStoreInfo, which is set in the same step that first puts store rows into the
            // list.
            Provider store = new Provider(mStoreInfo.getId(), mStoreInfo.getName(), null);
            // The event takes the title, the address, then longitude before latitude as floats,
            // then the location id.
            analytics.get().trigger(new NextStoreDetailDisplayed(store, storeLocation.getTitle(), storeLocation.getLocation().getAddress(), storeLocation.getLocation().getLng().floatValue(), storeLocation.getLocation().getLat().floatValue(), storeLocation.getId()));

            Intent intent = new Intent(getActivity(), NextStoreDetailActivity.class);
            // The toolbar color is passed as an extra, along with the location and logo serialized
            // to JSON strings with Gson.
            intent.putExtra(NextStoreDetailActivity.INTENT_KEY_ACTIONBAR_COLOR, styleProvider.getColorPrimary());
            intent.putExtra(NextStoreDetailActivity.INTENT_KEY_STORE_LOCATION_INFO, new Gson().toJson(storeLocation));
            intent.putExtra(NextStoreDetailActivity.INTENT_KEY_STORE_LOGO_DESCRIPTOR, new Gson().toJson(mStoreInfo.getLogo()));

            // The transition options are built from the view of the tapped row.
            Bundle options = TransitionBuilder.from(getActivity())
                    .doRobinFallbackFrom(anchorView)
                    .buildBundle();

            ActivityCompat.startActivity(getActivity(), intent, options);

        } else {
            this.logger.reportException(new Error("Play Services not available, not fireing an intent."));
        }
    }
}
