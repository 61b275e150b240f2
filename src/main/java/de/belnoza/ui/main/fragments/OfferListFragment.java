/*
 * Shows the targeted offers as a two-column staggered grid with pull-to-refresh. While the
 * fragment is resumed, a subscription takes each emitted offer list, turns the offers into
 * OfferListEntry objects, splits them into featured, card-relevant and other sections, sorts each
 * section and lays them out with headers or an empty-state hint. A location-permission action hint
 * is put on top when the action hint feed says so, and the resulting list is copied into the
 * adapter in onNext. Pull-to-refresh only asks AppStateManager to refresh, guarded by syncActive,
 * which is cleared when the next list reaches onNext or at once when there is no connection.
 * Becoming visible to the user triggers an OfferTeasedEvent for the current offers.
 */
package de.belnoza.ui.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import dagger.Lazy;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.action_hint.ActionHintType;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.OfferTeasedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.state.StateService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.SelectStoreActivity;
import de.belnoza.ui.parts.BelnozaSwipeRefreshLayout;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHint;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHintRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.offer.NoOffersHintRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.offer.OfferListEntry;
import de.belnoza.ui.parts.recycler_view.renderers.offer.OfferListEntryRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.text.GridHeaderRenderer;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.OfferOpenHelper;
import de.belnoza.util.ScUtils;
import de.belnoza.util.permissions.LocationPermissionHelper;
import de.belnoza.util.permissions.PermissionHelper;
import de.belnoza.util.rx.CrashlyticsLogAction;
import de.belnoza.util.rx.RxErrorReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class OfferListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        NoOffersHintRenderer.HintInteractionListener,
        OfferListEntryRenderer.OfferInteractionListener {

    /**
     * Span count for the StaggeredGridLayoutManager built in onCreateView, so offers fill two
     * vertical columns.
     */
    public static final int OFFER_LIST_COLUMN_COUNT = 2;

    /**
     * Only lg is injected as a plain value; the others are Lazy handles, so each service is
     * obtained on its first get call rather than at injection time.
     */
    @Inject Logger lg;
    @Inject Lazy<Analytics> analytics;
    @Inject Lazy<OfferManager> offerManager;
    @Inject Lazy<AppStateManager> appStateManager;
    @Inject Lazy<StoreCardService> storeCardService;
    @Inject Lazy<ImageLoader> imageLoader;
    @Inject Lazy<StateService> stateService;
    @Inject Lazy<ABOracle> oracle;
    @Inject Lazy<OfferStateService> offerStateService;
    @Inject Lazy<LogoService> storeLogoService;
    @Inject Lazy<ActionHintService> actionHintService;
    @Inject Lazy<StoreManager> storeManager;

    /**
     * Assigned by the view binder when onCreateView binds the layout and set back to null by its
     * unbind, so both are null whenever no view is bound.
     */
    RecyclerView offerList;
    BelnozaSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onCreateView; onRequestPermissionsResult and requestLocationPermission
     * dereference it, so both assume the view has been created.
     */
    private LocationPermissionHelper locationPermHelper;

    /**
     * onResume stores a new subscription here and onPause unsubscribes it, so the list is only fed
     * while the fragment is resumed.
     */
    private Subscription offerListSubscription;
    /**
     * True while a refresh started by pullOffers waits for its result; onNext of the offer list
     * subscriber and the no-connection branch reset it.
     */
    private boolean syncActive = false;

    public static OfferListFragment newInstance() {
        return new OfferListFragment();
    }

    /**
     * The adapter is created here rather than in onCreateView, so it exists before any renderer is
     * registered and stays in the field when the view is recreated.
     */
    public OfferListFragment() {
        offerAdapter = new MultiTypeAdapter();
    }

    // called from the no offers hint
    @Override public void onAddCardClicked() {
        // Opens SelectStoreActivity so the user can add a store card. The hint renderer reaches
        // this because onCreateView registers the fragment as its listener.
        Intent cardSelectionIntent = new Intent(getActivity(), SelectStoreActivity.class);
        startActivity(cardSelectionIntent);
    }

    private MultiTypeAdapter offerAdapter;

    /**
     * Prepares the adapter with one renderer per item type the list can contain: grid headers,
     * offer entries, no-offers hints and action hints. These match what composeOfferList and the
     * action hint step emit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.offer_list_fragment, container, false);
        // Binding must come before the lines below, which dereference swipeRefreshLayout and
        // offerList.
        ButterKnife.bind(this, view);

        // we have a custom options menu
        setHasOptionsMenu(true);

        // initialize pull to refresh
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.belnoza_swipe_indicator_color1,
                R.color.belnoza_swipe_indicator_color2,
                R.color.belnoza_swipe_indicator_color3,
                R.color.belnoza_swipe_indicator_color4);

        // setup recycler view
        offerAdapter.register(new GridHeaderRenderer());



        int group = oracle.get().getGroupForTest("test_offer_without_any_difference_test");
        lg.v("Yay, I'm now in group " + group);

        // setup renderer
        OfferListEntryRenderer offerListEntryRenderer = new OfferListEntryRenderer(storeLogoService, imageLoader, storeManager);
        // The entry renderer gets the Lazy handles themselves, not their values, and reports taps
        // to onOfferClicked through this listener.
        offerListEntryRenderer.addListener(this);
        offerAdapter.register(offerListEntryRenderer);
        NoOffersHintRenderer noOffersHintRenderer = new NoOffersHintRenderer();
        // Taps on the no-cards or no-offers hint come back through onAddCardClicked.
        noOffersHintRenderer.addListener(this);
        offerAdapter.register(noOffersHintRenderer);
        ActionHintRenderer actionHintRenderer = new ActionHintRenderer();
        offerAdapter.register(actionHintRenderer);

        // setup the recycler view itself
        offerList.setAdapter(offerAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(OFFER_LIST_COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        offerList.setLayoutManager(layoutManager);


        // setup location permission helper
        locationPermHelper = new LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.NEARBY_OFFERS);


        return view;
    }

    /**
     * Passes the tapped entry's offer and the tapped view to OfferOpenHelper, together with the
     * activity, the offer services and analytics, and tags the source as the offer list.
     */
    @Override public void onOfferClicked(OfferListEntry entry, View view) {
        OfferOpenHelper.open(
                entry.getOffer(),
                getActivity(),
                offerManager.get(),
                offerStateService.get(),
                analytics.get(),
                MixpanelInterface.BrataVexSource.OFFER_LIST,
                view
        );
    }

    //region Refresh offers
    @Override
    public void onRefresh() {
        // The swipe layout calls this on a pull gesture because onCreateView registered the
        // fragment as its listener.
        pullOffers();
    }

    /**
     * Starts at most one refresh at a time. syncActive stays set until the offer list subscriber
     * receives the next list, so further pulls in between only log. Without a connection the
     * indicator is stopped, a short toast is shown and the flag is cleared at once, so a later
     * pull can try again.
     */
    private void pullOffers() {
        lg.d("OfferListFragment: pullOffers requested, currentSyncActiveState=" + syncActive);
        if (syncActive) {
            lg.d("OfferListFragment: Sync already running");
        } else {
            syncActive = true;
            if (CommunicationHelper.hasConnection(getActivity())) {
                // Show the refresh indicator
                if (!swipeRefreshLayout.isRefreshing()) {
                    // The indicator may already be showing from the pull gesture; it is switched
                    // on only if it is not.
                    swipeRefreshLayout.setRefreshing(true);
                }
                // Sync offers
                appStateManager.get().refresh();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // Show a toast if no internet connection
                Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
                // Anchors the toast at the bottom centre, raised 80 pixels by the y offset.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
                toast.show();
                syncActive = false;
            }
        }
    }
    //endregion

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to visible reports anything, and it happens again on every such switch.
        // The Func1 hands back the list as an Iterable of offers, the Action1 triggers an
        // OfferTeasedEvent for each offer it is called with, and errors go to the action named
        // "offer teased pipe".
        if (isVisibleToUser) {
            // report that we've shown all of the currently visible offers
            if(offerManager != null) {
                offerManager.get().getTargetedOffersFeed()
                        .i()
                        .f(new Func1<List<Offer>, Iterable<Offer>>() {
                            @Override
                            public Iterable<Offer> call(List<Offer> offers) {
                                return offers;
                            }
                        })
                        .h(RxErrorReporter.<Offer>createWithName("offer teased pipe").andComplete())
                        .a(new Action1<Offer>() {
                            @Override
                            public void call(Offer offer) {
                                analytics.get().trigger(new OfferTeasedEvent(offer));
                            }
                        }, CrashlyticsLogAction.createWithName("offer teased pipe").build());

                lg.d("OfferListFragment: reporting offers scheduled");
            }
        }
    }

    //region Permission-Stuff

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        lg.d("OfferListFragment: Permissions result: " + requestCode);

        // Results carrying the location helper's request code go to the helper; any other code is
        // logged and passed on to the base fragment.
        if (requestCode == locationPermHelper.getPermissionRequestCode()) {
            locationPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            lg.e("Permission request codes do not match");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    //endregion

    //region Main offerList-fill stuff

    @Override
    public void onResume() {
        super.onResume();

        // A fresh subscription is built on every resume, since onPause ended the previous one.
        offerListSubscription = setupOfferListSubscription();

        lg.d("OfferListFragment: onResume finished");
    }

    @Override
    public void onPause() {
        super.onPause();

        // unsubscribe from the current offer list if we can
        if (offerListSubscription != null) {
            offerListSubscription.unsubscribe();
        }

        lg.d("OfferListFragment: onPause finished");
    }

    @Override
    public void onDestroyView() {
        lg.d("OfferListFragment: onDestroyView called");
        super.onDestroyView();
    }

    // Gets the subscription that fills the offer adapter.
    private Subscription setupOfferListSubscription() {

        // Each list from the targeted offers feed goes through processRawOfferList, which sections
        // and sorts it, and then through composeOfferList, which flattens the sections into
        // adapter items. Errors in this part are reported under the name "offer list composition
        // stream".
        Observable<List<Object>> offerListFeed = offerManager.get().getTargetedOffersFeed()
                .e(new Func1<List<Offer>, Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>>>() {
                    @Override public Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>> call(List<Offer> rawList) {
                        return processRawOfferList(rawList);
                    }
                })
                .e(new Func1<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>, Observable<List<Object>>>() {
                    @Override
                    public Observable<List<Object>> call(Map<OfferListEntry.OfferSection, Collection<OfferListEntry>> listMap) {
                        // The map built in processRawOfferList always holds all three section
                        // keys, so none of these lookups returns null.
                        return composeOfferList(
                                listMap.get(OfferListEntry.OfferSection.FEATURED_OFFERS),
                                listMap.get(OfferListEntry.OfferSection.OFFERS_FOR_CARDS),
                                listMap.get(OfferListEntry.OfferSection.MORE_OFFERS)
                        );
                    }
                })
                .h(RxErrorReporter.<List<Object>>createWithName("offer list composition stream").andComplete());

        // Pairs the composed item list with the flag from the action hint feed for the location
        // permission hint. The Func2 below builds the list that onNext finally hands to the
        // adapter.
        return Observable.a(
                offerListFeed,
                actionHintService.get().shouldDisplayActionHintFeed(ActionHintType.OFFER_LIST_LOCATION_PERMISSION),
                new Func2<List<Object>, Boolean, List<Object>>() {
                    @Override public List<Object> call(List<Object> unhandeledItems, Boolean showLocationActionHint) {
                        // Copies the incoming list before inserting, so the hint is never added to
                        // the list object that the composition step produced.
                        List<Object> result = new ArrayList<>(unhandeledItems);
                        if (showLocationActionHint) {
                            lg.d("OfferListFragment: adding the location hint to the offer list");
                            // Index 0 puts the hint above every offer and header. For example, a
                            // composed list of 5 items becomes 6, with the hint first.
                            result.add(0, new ActionHint.Builder()
                                    .title(R.string.offer_location_action_title)
                                    .text(R.string.offer_location_action_description)
                                    .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                                        @Override
                                        public void clicked(ActionHint actionHint) {
                                            // Yes asks for the location permission; the outcome is
                                            // handled in the callback inside
                                            // requestLocationPermission.
                                            requestLocationPermission();
                                        }
                                    })
                                    .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                                        @Override
                                        public void clicked(ActionHint actionHint) {
                                            // No dismisses this hint type through the action hint
                                            // service.
                                            actionHintService.get().dismissActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION);
                                        }
                                    })
                                    .build());
                        }

                        return result;
                    }
                }
        )
                .b(Schedulers.c())
                .a(AndroidSchedulers.mainThread())
                .b(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {
                        lg.d("OfferListFragment: offer-list-subscription completed (bad)");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are logged and sent to Crashlytics; onError does not touch the
                        // adapter, so it keeps the last list it received.
                        lg.e("OfferListFragment: offer-list-subscription onError: " + throwable.getMessage());
                        lg.stacktraceError(throwable);
                        Crashlytics.logException(throwable);
                    }

                    @Override
                    public void onNext(final List<Object> entries) {
                        // finish the pull refresh
                        syncActive = false;
                        // The indicator is stopped 1000 ms after the list arrives, on the looper
                        // of the thread running onNext. The runnable checks swipeRefreshLayout
                        // because unbind may have cleared it by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.setEnabled(true);
                                }
                            }
                        }, 1000);

                        lg.d("OfferListFragment: updating the offer adapter: " + entries.size() + " " + Looper.myLooper());
                        // The adapter gets its own copy, so it never shares the list object
                        // emitted upstream.
                        offerAdapter.updateData(new ArrayList<>(entries));
                    }
                });

    }


    // Processes the raw offer list and splits it by offer section.
    private Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>> processRawOfferList(List<Offer> rawOffers) {
        // Converts each raw offer into an OfferListEntry, keys the entries by section through the
        // Func1 given to k, then sorts each section with sortOffers and rebuilds a map that holds
        // all three sections.
        Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>> offerEntriesStream =
                Observable.a(rawOffers)
                        .g(new Func1<Offer, OfferListEntry>() {
                            @Override public OfferListEntry call(Offer offer) {
                                // Validity text, opened state, featured flag and sort weight are
                                // captured when the list is processed, not when the entry is
                                // drawn.
                                String validityString = ScUtils.createValidityString(getActivity(), offer, offerStateService);
                                boolean opened = stateService.get().checkState(offer, StateService.StateType.OPENED);
                                boolean featured = offer.getOfferListConfig().isFeatured();
                                String sortWeight = offer.getOfferListConfig().getSortWeight();
                                // Featured offers go to FEATURED_OFFERS regardless of relevance.
                                // For the rest, the boolean from offerStateService's isRelevant
                                // chain chooses OFFERS_FOR_CARDS when true and MORE_OFFERS
                                // otherwise, so a non-featured offer judged relevant lands in
                                // OFFERS_FOR_CARDS.
                                OfferListEntry.OfferSection section = offer.getOfferListConfig().isFeatured()
                                        ? OfferListEntry.OfferSection.FEATURED_OFFERS
                                        : offerStateService.get().isRelevant(offer).i().s().a()
                                            ? OfferListEntry.OfferSection.OFFERS_FOR_CARDS
                                            : OfferListEntry.OfferSection.MORE_OFFERS;
                                return new OfferListEntry(validityString, opened, featured, section, sortWeight, offer);
                            }
                        })
                        .k(new Func1<OfferListEntry, OfferListEntry.OfferSection>() {
                            @Override public OfferListEntry.OfferSection call(OfferListEntry offerListEntry) {
                                return offerListEntry.getSection();
                            }
                        })
                        .a(new Func1<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>, Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>>>() {
                            @Override public Observable<Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>> call(Map<OfferListEntry.OfferSection, Collection<OfferListEntry>> offerListEntryCollectionMap) {
                                // If a section is missing from the map, get returns null and
                                // sortOffers answers with an empty list. The three sorted results
                                // are then joined by the Func3.
                                return Observable.b(
                                        sortOffers(offerListEntryCollectionMap.get(OfferListEntry.OfferSection.FEATURED_OFFERS)),
                                        sortOffers(offerListEntryCollectionMap.get(OfferListEntry.OfferSection.OFFERS_FOR_CARDS)),
                                        sortOffers(offerListEntryCollectionMap.get(OfferListEntry.OfferSection.MORE_OFFERS)),
                                        new Func3<Collection<OfferListEntry>, Collection<OfferListEntry>, Collection<OfferListEntry>, Map<OfferListEntry.OfferSection, Collection<OfferListEntry>>>() {
                                            @Override public Map<OfferListEntry.OfferSection, Collection<OfferListEntry>> call(
                                                    Collection<OfferListEntry> featuredOffers,
                                                    Collection<OfferListEntry> cardRelevantOffers,
                                                    Collection<OfferListEntry> additionalOffers) {

                                                lg.d("OfferListFragment: got: card_offers: " + cardRelevantOffers.size() + ", more_offers: " + additionalOffers.size());

                                                // All three keys are always put, even when their
                                                // collections are empty, which composeOfferList
                                                // relies on when it calls isEmpty on each.
                                                Map<OfferListEntry.OfferSection, Collection<OfferListEntry>> result = new HashMap<>();
                                                result.put(OfferListEntry.OfferSection.FEATURED_OFFERS, featuredOffers);
                                                result.put(OfferListEntry.OfferSection.OFFERS_FOR_CARDS, cardRelevantOffers);
                                                result.put(OfferListEntry.OfferSection.MORE_OFFERS, additionalOffers);
                                                return result;
                                            }
                                        });
                            }
                        }, 1);
        return offerEntriesStream;
    }

    // Sorts a offer section
    private Observable<List<OfferListEntry>> sortOffers(Collection<OfferListEntry> sectionEntries) {
        // A null section yields one empty list instead of failing, so the Func3 in
        // processRawOfferList always receives three collections.
        if (sectionEntries != null) {
            return Observable.a(sectionEntries)
                    .a(new Func2<OfferListEntry, OfferListEntry, Integer>() {
                        @Override public Integer call(OfferListEntry offerListEntry, OfferListEntry offerListEntry2) {
                            // Featured entries compare lower and so come first: with the first
                            // entry featured and the second not, false.compareTo(true) gives -1.
                            // Ties fall back to the sort weights compared as strings, character by
                            // character, so "10" comes before "9".
                            Integer highlightValueResult = Boolean.valueOf(offerListEntry2.isFeatured()).compareTo(Boolean.valueOf(offerListEntry.isFeatured()));
                            return highlightValueResult == 0
                                    ? Integer.valueOf(offerListEntry.getSortWeight().compareTo(offerListEntry2.getSortWeight()))
                                    : highlightValueResult;
                        }
                    });
        } else {
            return Observable.<List<OfferListEntry>>a(new ArrayList<OfferListEntry>());
        }
    }

    // Composes a list of offers from the offer sections and adds the needed headers or hints
    private Observable<List<Object>> composeOfferList(
            Collection<OfferListEntry> highlightOffers,
            Collection<OfferListEntry> cardRelevantOffers,
            Collection<OfferListEntry> additionalOffers) {

        // compose the offers
        if (highlightOffers.isEmpty() && cardRelevantOffers.isEmpty() && additionalOffers.isEmpty()) {
            // With no offers at all, the hint depends on the stored cards: no cards gives the
            // no-cards hint, and at least one card gives the no-offers hint. Either way the list
            // holds exactly one item.
            return storeCardService.get().getAllFeed().g(new Func1<List<StoreCard>, List<Object>>() {
                @Override public List<Object> call(List<StoreCard> storecards) {
                    return storecards.isEmpty()
                            ? Collections.<Object>singletonList(NoOffersHintRenderer.createNoCardsHint())
                            : Collections.<Object>singletonList(NoOffersHintRenderer.createNoOffersHint());
                }
            });
        } else {
            List<Object> result = new ArrayList<>();
            // Featured entries always lead the list and never get a header.
            result.addAll(highlightOffers);
            // Headers appear only when both remaining sections have entries. For example, 1
            // featured, 2 card-relevant and 3 more offers give 1 + header + 2 + header + 3 = 8
            // items, while with no card-relevant offers the same input gives 4 items and no
            // header.
            if (cardRelevantOffers.isEmpty()) {
                result.addAll(additionalOffers);
            } else if (additionalOffers.isEmpty()) {
                result.addAll(cardRelevantOffers);
            } else {
                result.add(GridHeaderRenderer.create(R.string.targeted_offers_header));
                result.addAll(cardRelevantOffers);
                result.add(GridHeaderRenderer.create(R.string.additional_offers_header));
                result.addAll(additionalOffers);
            }
            return Observable.<List<Object>>a(result);
        }
    }

    /**
     * On grant the app state is refreshed and the hint is finished; on denial the hint is
     * dismissed. Both use the same hint type that decides whether the hint is added to the list.
     */
    private void requestLocationPermission() {
        locationPermHelper.requestPermissions(new PermissionHelper.Callback() {
            @Override
            public void onPermissionGranted() {
                appStateManager.get().refresh();
                actionHintService.get().finishActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION);
            }

            @Override
            public void onPermissionsDenied() {
                actionHintService.get().dismissActionHint(ActionHintType.OFFER_LIST_LOCATION_PERMISSION);
            }
        });
    }

    //endregion

}
