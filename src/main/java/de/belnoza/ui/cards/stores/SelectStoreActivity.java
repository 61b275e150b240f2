/*
 * Screen where the user picks the store for a new card, either from a default list or by
 * searching. Between onResume and onPause, five feeds are merged into one entry list for the
 * adapter: all preset stores, preset stores for the enabled regions, top stores, the search text
 * and signup configs. An empty term yields recommended stores plus the region list; a non-empty
 * term yields a filtered list that falls back to other countries. Picking an entry resolves or
 * creates the Store, reports it with searchState to analytics, and opens the card editor or the
 * signup screen.
 */
package de.belnoza.ui.cards.stores;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.airbnb.epoxy.f;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.stores.Stores;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.StoreListCancelledEvent;
import de.belnoza.services.analytics.events.StoreListDisplayedEvent;
import de.belnoza.services.analytics.events.StoreSelectedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionState;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.signup.GalteVexActivity;
import de.belnoza.ui.cards.stores.listener.SignupSelectedListener;
import de.belnoza.ui.cards.stores.listener.StoreSelectionListener;
import de.belnoza.ui.cards.stores.models.StoreEntryModel;
import de.belnoza.ui.cards.stores.models.StoreListEntryFrequentlyAddedStoresListModel;
import de.belnoza.ui.cards.stores.models.StoreListEntrySectionHeader;
import de.belnoza.ui.preferences.SettingsRegionActivity;
import de.belnoza.util.epoxy.HintEpoxyModel;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.rx.RxDebugger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.k;

import unnamed.CombineFunction;
import unnamed.Lazy;
import unnamed.MainThreadSchedulers;
import unnamed.MappingFunction;
import unnamed.BackgroundSchedulers;
import unnamed.MaterialScrollBar;
import unnamed.Preference;
import unnamed.PreferenceFactory;
import unnamed.ResultAction;
import unnamed.ScrollBarTapHandler;
import unnamed.SubscriptionGroup;
import unnamed.TextViewObservables;

/**
 * Implements both listener interfaces so that the entry models built below can call back into this
 * activity; each of them receives this twice.
 */
public class SelectStoreActivity extends BaseActivity implements SignupSelectedListener, StoreSelectionListener {

    /**
     * Fixed ids for list entries that are not stored stores: the section headers, the
     * frequently-added block and the "not in list" entry.
     */
    private static final long ALL_CARDS_HEADER_ID = 9_999_993;
    private static final long CARDS_FROM_OTHER_COUNTRIES_HEADER_ID = 9_999_994;
    private static final long FREQUENTLY_ADDED_STORES_ID = 9_999_991;
    private static final long FREQUENTLY_ADDED_STORES_HEADER_ID = 9_999_992;
    /**
     * Extra written by createIntent and read back in trackSelectStoreListDisplayed.
     */
    private static final String INTENT_KEY_SOURCE = "source";
    /**
     * storeSelected compares against this id to tell the "not in list" entry apart from real
     * stores.
     */
    private static final long OTHER_STORE_ID = 9_999_990;

    /**
     * Created in the constructor, filled in onResume and unsubscribed and replaced in onPause, so
     * the list feeds only run between resume and pause.
     */
    private SubscriptionGroup compositeSubscription;
    /**
     * Built once in the constructor and set on storeList in onCreate; every list computed in
     * onResume replaces its content through update.
     */
    private final SelectStoreAdapter storeListAdapter;
    /**
     * Collects the current search term and whether the list was scrolled; the same instance goes
     * into the cancel and selection analytics events.
     */
    private final StoreSearchState searchState;

    @BindView(R.id.select_store_toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_select_store_search_input)
    AppCompatEditText searchField;
    @BindView(R.id.view_select_store_list)
    RecyclerView storeList;
    /**
     * Both animations are loaded in onCreate and swapped in as the home indicator when the search
     * term becomes non-empty or empty again.
     */
    private AnimationDrawable backToClear;
    private AnimationDrawable clearToBack;
    /**
     * Created in onCreate, attached while no term is entered and hidden during a search.
     */
    private MaterialScrollBar materialScrollBar;
    /**
     * Boolean preference "has_used_store_search" in the default shared preferences, false until
     * set.
     */
    private Preference<Boolean> hasUsedStoreSearchPrefs;

    /**
     * The members injector wraps these in Lazy, so every use goes through get().
     */
    @Inject
    Lazy<StoreManager> storeManager;
    @Inject
    Lazy<RegionService> regionsService;
    @Inject
    Lazy<LogoService> storeLogoService;
    @Inject
    Lazy<ABOracle> abOracle;
    /**
     * Unlike the Lazy fields, these two are resolved by the injector at injection time.
     */
    @Inject
    TopProvidersService topProvidersService;
    @Inject
    SignupAPIService signupAPIService;
    @Inject
    Lazy<Analytics> analytics;
    @Inject
    Logger lg;

    /**
     * The adapter, subscription group and search state are created before onCreate, so no
     * lifecycle callback can see them as null.
     */
    public SelectStoreActivity() {
        storeListAdapter = new SelectStoreAdapter();
        compositeSubscription = new SubscriptionGroup();
        searchState = new StoreSearchState();
    }

    /**
     * The source enum is stored as its string form; trackSelectStoreListDisplayed turns it back
     * with fromString.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context, @NonNull final MixpanelInterface.StoreListDisplayedDisplaySource source) {
        final Intent intent = new Intent(context, SelectStoreActivity.class);
        intent.putExtra(INTENT_KEY_SOURCE, source.toString());
        return intent;
    }

    @Override
    public void inject(@NonNull final BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_store_screen);
        setSupportActionBar(toolbar);
        // The home button doubles as a clear button; onOptionsItemSelected decides whether it
        // clears or closes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs in onCreate, so the displayed event fires once per activity instance, not on every
        // resume.
        trackSelectStoreListDisplayed();

        // The casts require both drawables to be animation drawables, or onCreate throws
        // ClassCastException.
        backToClear = (AnimationDrawable) getResources().getDrawable(R.drawable.back_to_clear_anim);
        clearToBack = (AnimationDrawable) getResources().getDrawable(R.drawable.clear_to_back_anim);

        storeList.setAdapter(storeListAdapter);
        storeList.setLayoutManager(new LinearLayoutManager(this));
        // Touching the list hides the keyboard only while the search field is empty, so the
        // keyboard stays open during an active search.
        storeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (searchField.length() == 0) {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(storeList.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles taps.
                return false;
            }
        });
        storeList.addOnScrollListener(new ScrollSumListener() {
            @Override
            protected void onScrolled(final int scrolledY) {
                lg.v("Scrolled: " + scrolledY);
                // Once the reported value passes 200, hasScrolled is set and never reset here.
                if (scrolledY > 200) {
                    searchState.setHasScrolled(true);
                }
            }
        });

        materialScrollBar = new MaterialScrollBar(this, storeList, false);
        materialScrollBar.setColor(ContextCompat.getColor(this, de.belnoza.common.R.color.belnoza_primary));

        // Reads the flag from the app's default shared preferences with false as the fallback.
        hasUsedStoreSearchPrefs = PreferenceFactory.forPreferences(PreferenceManager.getDefaultSharedPreferences(this))
                .withDefault("has_used_store_search", false);
    }

    private void trackSelectStoreListDisplayed() {
        // If the extra is missing, sourceString is null and is passed to fromString as is.
        final String sourceString = getIntent().getStringExtra(INTENT_KEY_SOURCE);
        final MixpanelInterface.StoreListDisplayedDisplaySource source = MixpanelInterface.StoreListDisplayedDisplaySource.fromString(sourceString);
        analytics.get().trigger(new StoreListDisplayedEvent(source));
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each text change of searchField becomes a String that is stored in searchState and
        // logged. The feed is used twice below, by the list merge and by the indicator toggle.
        final Observable<String> searchTermObservable = TextViewObservables.textChanges(searchField)
                .g(new MappingFunction<CharSequence, String>() {
                    @Override
                    public String call(final CharSequence charSequence) {
                        return charSequence.toString();
                    }
                })
                .b(MainThreadSchedulers.mainThread())
                .b(new ResultAction<String>() {
                    @Override
                    public void call(final String term) {
                        searchState.updateSearchTerm(term);
                        lg.d("SelectStoreActivity: new search input: " + term);
                    }
                });

        // Each RegionState becomes the preset stores of its enabled regions. Because onPause drops
        // all subscriptions and onResume rebuilds them, returning from SettingsRegionActivity
        // subscribes to this feed again.
        final Observable<List<Store>> regionStoresObservable = regionsService.get().getRegionStateFeed()
                .g(new MappingFunction<RegionState, List<Store>>() {
                    @Override
                    public List<Store> call(final RegionState RegionState) {
                        return storeManager.get().listPresetStoresForLocations(RegionState.getEnabledRegionsImmutable());
                    }
                })
                .b(new ResultAction<List<Store>>() {
                    @Override
                    public void call(final List<Store> stores) {
                        lg.d("SelectStoreActivity: preset stores for current regions: " + stores.size());
                    }
                });

        // emits the whole list as a single item
        final Observable<List<Store>> allStoresObservable = Observable.<List<Store>>a(storeManager.get().listAllPresetStores())
                .b(new ResultAction<List<Store>>() {
                    @Override
                    public void call(final List<Store> stores) {
                        lg.d("SelectStoreActivity: preset stores for all regions: " + stores.size());
                    }
                });

        final Observable<List<Store>> topStoresObservable = topProvidersService.getTopProvidersForEnabledRegionsFilteredByCardsFeed(100)
                .a(new RxDebugger("top stores"));

        final Observable<List<SignupConfig>> signupObservable = signupAPIService.getStorelistSignupFeed().e(new ArrayList<SignupConfig>());

        // The CombineFunction receives one value from each of the five feeds, in the order they
        // are listed, and maps them to the entries for the adapter.
        compositeSubscription.add(Observable.a(
                allStoresObservable,
                regionStoresObservable,
                topStoresObservable,
                searchTermObservable,
                signupObservable,
                new CombineFunction<List<Store>, List<Store>, List<Store>, String, List<SignupConfig>, List<f<?>>>() {
                    @Override
                    public List<f<?>> call(final List<Store> allPresetStores,
                                           final List<Store> presetStores,
                                           final List<Store> topStores,
                                           final String term,
                                           final List<SignupConfig> signupConfigs) {
                        lg.d("SelectStoreActivity: got new input combo topStores: " + topStores.size());
                        final List<f<?>> result;
                        // TextUtils.isEmpty treats null and "" alike, so both show the default
                        // list; allPresetStores is only used once a term is present.
                        if (TextUtils.isEmpty(term)) {
                            result = createDefaultStoreList(presetStores, topStores, signupConfigs);
                        } else {
                            result = createStoreListForSearchTerm(term, allPresetStores, presetStores, signupConfigs);
                        }
                        lg.d("SelectStoreActivity: computed store list entries, got: " + result.size());
                        return result;
                    }
                })
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .b(new k<List<f<?>>>() {

                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        lg.d("SelectStoreActivity: storeListSubscription onError: " + e.getMessage());
                        lg.stacktraceError(e);
                    }

                    @Override
                    public void onNext(List<f<?>> items) {
                        lg.d("SelectStoreActivity: storeListSubscription onNext: " + items.size());
                        // Each computed list replaces the adapter's content as a whole.
                        storeListAdapter.update(items);
                    }
                })
        );

        compositeSubscription.add(
                searchTermObservable
                        .g(new MappingFunction<String, Boolean>() {
                            @Override
                            public Boolean call(final String term) {
                                // True means a search is active, false means the field is empty.
                                return !TextUtils.isEmpty(term);
                            }
                        })
                        .c(1)
                        .j()
                        .a(new ResultAction<Boolean>() {
                            @Override
                            public void call(Boolean termChanged) {
                                if (termChanged) {
                                    // stop() comes before start() so the animation replays from
                                    // its first frame; AnimationDrawable.start does nothing while
                                    // the animation is already running.
                                    backToClear.stop();
                                    getSupportActionBar().setHomeAsUpIndicator(SelectStoreActivity.this.backToClear);
                                    backToClear.start();
                                } else {
                                    clearToBack.stop();
                                    getSupportActionBar().setHomeAsUpIndicator(SelectStoreActivity.this.clearToBack);
                                    clearToBack.start();
                                }

                                if (termChanged) {
                                    // The scrollbar is removed during a search and attached again,
                                    // with a fresh tap handler, once the term is empty.
                                    materialScrollBar.hide();
                                } else {
                                    materialScrollBar.attach(new ScrollBarTapHandler(SelectStoreActivity.this), true);
                                }
                                // reset scroll position
                                storeList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        storeList.scrollToPosition(0);
                                    }
                                }, 10);
                            }
                        }, RxCrashlytics.createWithName("search input feed").buildAction())
        );
    }

    @Override
    protected void onPause() {
        // Unsubscribing stops all feeds started in onResume; a new group is assigned so the next
        // onResume adds to it and not to the group just unsubscribed.
        compositeSubscription.unsubscribe();
        compositeSubscription = new SubscriptionGroup();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_store_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // A first press with text clears the search; only a press with an empty field
                // reports cancellation and closes the screen.
                if (TextUtils.isEmpty(searchField.getText().toString())) {
                    reportStoreSelectionCanceled();
                    finish();
                } else {
                    // Emptying the field sends "" through the search feed, which brings back the
                    // default list and the back-arrow indicator.
                    searchField.setText("");
                }
                return true;
            case R.id.menu_button_region:
                // Starting another activity pauses this one; on return, onResume subscribes
                // afresh, so the list reflects any region change.
                startActivity(new Intent(this, SettingsRegionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void reportStoreSelectionCanceled() {
        // The cancel event carries searchState, so it reports the last term and the scroll flag.
        analytics.get().trigger(new StoreListCancelledEvent(searchState));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen even while a term is entered, unlike the home button.
        reportStoreSelectionCanceled();
        super.onBackPressed();
    }

    /**
     * Results from the current region win: other countries are searched only when no region store
     * matches, and the "not in list" entry is always first.
     */
    @NonNull
    private List<f<?>> createStoreListForSearchTerm(@NonNull String term, @NonNull List<Store> allStores, @NonNull List<Store> storesForCurrentRegion, @NonNull List<SignupConfig> signupConfigs) {
        lg.d("SelectStoreActivity: createStoreListForSearchTerm(" + term + ")");

        // in case of search -> show other card item at top and all stores matching the term
        final List<f<?>> controllers = new ArrayList<>();

        //first the default
        controllers.add(otherCardsModel());

        //then check all stores for the current country
        List<Store> matchingStoresForCurrentCountry = filterStoreListByTerm(storesForCurrentRegion, term);
        if (matchingStoresForCurrentCountry.size() > 0) {
            controllers.addAll(mapStoreToModel(matchingStoresForCurrentCountry, signupConfigs));
        } else {
            //we found nothing for the current country so lets look for a match in all cards
            List<Store> matchingStoresForAll = filterStoreListByTerm(allStores, term);
            // Example: the term "zz" matches nothing in the region but matches two stores
            // elsewhere, giving the "not in list" entry, the other-countries header and those two
            // entries; with no match anywhere, the hint follows the "not in list" entry.
            if (matchingStoresForAll.size() > 0) {
                //we have found something but it's not in our country
                controllers.add(new StoreListEntrySectionHeader(CARDS_FROM_OTHER_COUNTRIES_HEADER_ID, R.string.cards_in_other_countries));
                controllers.addAll(mapStoreToModel(matchingStoresForAll, signupConfigs));
            } else {
                //we have found nothing so far so lets give a nice and descriptive explanation to the user
                controllers.add(new HintEpoxyModel(R.string.store_list_other_card_hint_ml));
            }
        }

        return controllers;
    }

    @NonNull
    private List<f<?>> createDefaultStoreList(@NonNull List<Store> storesForCurrentRegion, @NonNull List<Store> topStores, @NonNull List<SignupConfig> signupConfigs) {
        lg.d("SelectStoreActivity: createDefaultStoreList()");
        // combine frequently added and stores for current region
        final List<f<?>> items = new ArrayList<>();

        final StoreListEntrySectionHeader headerModel = new StoreListEntrySectionHeader(FREQUENTLY_ADDED_STORES_HEADER_ID, R.string.recommended_stores_header);
        // Caps the block at six, for example ten top stores give the first six and three give all
        // three. subList returns a view backed by topStores, not a copy.
        final List<Store> frequentlyAddedStores = topStores.subList(0, Math.min(topStores.size(), 6));
        // Gets this as both the store and the signup listener, like every entry model.
        final StoreListEntryFrequentlyAddedStoresListModel frequentlyAddedStoreListModel = new StoreListEntryFrequentlyAddedStoresListModel(FREQUENTLY_ADDED_STORES_ID, frequentlyAddedStores, signupConfigs, storeLogoService.get(), this, this);

        items.add(headerModel);
        items.add(frequentlyAddedStoreListModel);

        items.add(new StoreListEntrySectionHeader(ALL_CARDS_HEADER_ID, R.string.all_stores_header));
        items.add(otherCardsModel());
        items.addAll(mapStoreToModel(storesForCurrentRegion, signupConfigs));

        return items;
    }

    /**
     * Decodes the icon resource synchronously on each call and wraps the bitmap in a Single. The
     * entry has no signup id and uses "?" as its letter.
     */
    public StoreEntryModel otherCardsModel() {
        Resources resources = getResources();
        Single<Bitmap> other_cards_icon = Single.a(BitmapFactory.decodeResource(resources, R.drawable.other_card_store_list_icon));
        return new StoreEntryModel(OTHER_STORE_ID, resources.getString(R.string.store_not_in_list), other_cards_icon, null, "?", this, this);
    }

    @NonNull
    private List<f<?>> mapStoreToModel(@NonNull List<Store> matchingStoresForCurrentCountry, @NonNull List<SignupConfig> signupConfigs) {
        List<f<?>> models = new ArrayList<>(matchingStoresForCurrentCountry.size());
        for (final Store store : matchingStoresForCurrentCountry) {
            final Single<Bitmap> logoSingle;
            // Stores with a logo tag load that logo through LogoService; stores with a null or
            // empty tag use the placeholder.
            if (!TextUtils.isEmpty(store.getLogoTag())) {
                logoSingle = storeLogoService.get().getLogoByTagSingle(store.getLogoTag());
            } else {
                // no logo tag: fall back to the placeholder logo
                logoSingle = storeLogoService.get().getPlaceholderLogoSingle();
            }

            String signupId = null;
            // The store's id is compared as a decimal string with each mapped id, for example id
            // 42 matches "42" but not "042". Without a match signupId stays null; with several
            // matches, the last matching config wins.
            for (SignupConfig s : signupConfigs) {
                if (s.getConfig().getStoreListMapping() != null) {
                    for (String storeId : s.getConfig().getStoreListMapping()) {
                        signupId = Long.toString(store.getId()).equals(storeId) ? s.getSignupId() : signupId;
                    }
                }
            }

            // The first character of the name in upper case, for example "apex" gives "A".
            String letter = store.getName().substring(0, 1).toUpperCase();

            models.add(new StoreEntryModel(store.getId(), store.getName(), logoSingle, signupId, letter, this, this));
        }
        return models;
    }

    @NonNull
    private List<Store> filterStoreListByTerm(@NonNull final List<Store> matchingStoresForCurrentCountry, @NonNull final String term) {
        lg.d("SelectStoreActivity: filtering store list with " + matchingStoresForCurrentCountry.size()
                + " entries for >" + term + "<");
        final String loweredTerm = term.toLowerCase();

        final List<Store> foundStartsWith = new ArrayList<>();
        final List<Store> foundContains = new ArrayList<>();
        final List<Store> foundTaggedFor = new ArrayList<>();

        for (Store store : matchingStoresForCurrentCountry) {
            if (store.getName().toLowerCase().startsWith(loweredTerm)) {
                foundStartsWith.add(store);
            } else if (store.getName().toLowerCase().contains(loweredTerm)) {
                foundContains.add(store);
            }
        }

        // Tags are looked up across preset stores with the lowered term; only stores that are also
        // in the input list and not already matched by name are kept, so the region scope of the
        // input is preserved.
        final List<Store> storesTaggedFor = storeManager.get().listPresetStoresWithTag(loweredTerm);

        for (Store store : storesTaggedFor) {
            if (!foundStartsWith.contains(store) && !foundContains.contains(store) && matchingStoresForCurrentCountry.contains(store)) {
                foundTaggedFor.add(store);
            }
        }

        // Example: for the term "bo", with "Bonus", "Arbor" and a store named "Zeta" tagged "bo",
        // the result is Bonus, Arbor, Zeta.
        final List<Store> orderedStoresMatchingTerm = new ArrayList<>();
        orderedStoresMatchingTerm.addAll(foundStartsWith);
        orderedStoresMatchingTerm.addAll(foundContains);
        orderedStoresMatchingTerm.addAll(foundTaggedFor);
        return orderedStoresMatchingTerm;
    }


    @Override
    public void storeSelected(long storeId, Boolean wasSuggested) {
        lg.d("Store selected: " + storeId);
        Store s;

        // The "not in list" entry takes the current search text as the store name.
        if (storeId == OTHER_STORE_ID) {
            String storeName = searchField.getText().toString();
            s = storeManager.get().getByName(storeName);

            // An existing store with that name is reused; otherwise a custom store is created and
            // persisted, and its persisted form is used further on.
            if (s == null) {
                // create new store and persist it
                Store newStore = Store.createCustomStore(storeName);
                s = storeManager.get().persist(newStore);
            }
        } else {
            s = storeManager.get().getById(storeId);
        }
        // The event fires before any navigation, so it is sent even when the notice dialog is
        // shown first.
        analytics.get().trigger(new StoreSelectedEvent(s, MixpanelInterface.StoreSelectedDisplaySource.STORE_LIST, wasSuggested, searchState));

        // One store from Stores gets an information dialog before the editor opens; all others go
        // straight to the editor.
        if (s.getId() == Stores.PEEK_UND_CLOPPENBURG.id()) {
            displayPeekNoticeBeforeStartingIntent();
        } else {
            openEditScreenForNewCard(s.getId());
        }
    }

    @Override
    public void signupSelected(String signupId) {
        lg.d("Signup selected: " + signupId);
        // The signup screen replaces this one; finish keeps back navigation from returning to the
        // list.
        startActivity(GalteVexActivity.getSignUpIntent(this, signupId, MixpanelInterface.SignupDisplaySource.STORE_LIST));
        finish();
    }

    private void displayPeekNoticeBeforeStartingIntent() {
        // The dialog cannot be cancelled, so the only way on is the OK button, which opens the
        // editor for that store.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_information)
                .setMessage(R.string.store_list_puc_info_message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openEditScreenForNewCard(Stores.PEEK_UND_CLOPPENBURG.id());
                    }
                })
                .create()
                .show();

    }

    private void openEditScreenForNewCard(long selectedStoreId) {
        // Finishing here keeps the store list from reappearing when the user leaves the editor.
        startActivity(EditCardActivity.newCardForStoreIntent(this, selectedStoreId));
        finish();
    }
}
