/*
 * Lets the user pick the store for a new loyalty card. onResume merges five sources (all preset
 * stores, preset stores for the enabled regions, top stores, the search text and the signup
 * configs) into one list of Epoxy models that replaces the adapter's content on every change. A
 * second stream reacts to whether the search text is empty. It pins or releases the toolbar,
 * animates the home icon between back and clear, and swaps the scrollbar indicator. Both
 * subscriptions are dropped in onPause and rebuilt on the next onResume. A tapped row opens the
 * card editor, a notice dialog or a signup flow, and a search term with no match can become a
 * custom store.
 */
package de.belnoza.ui.cards.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.airbnb.epoxy.EpoxyModel;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.turingtechnologies.materialscrollbar.CustomIndicator;
import com.turingtechnologies.materialscrollbar.TouchScrollBar;

import butterknife.Bind;
import dagger.Lazy;

import de.belnoza.Stores;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.services.logging.Logger;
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
import de.belnoza.ui.preferences.SettingsRegionActivity;
import de.belnoza.util.rx.CrashlyticsLogAction;
import de.belnoza.util.rx.RxDebugger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

/**
 * The activity passes itself as both listeners to each list model, so taps on rows come back to
 * storeSelected or signupSelected.
 */
public class SelectStoreActivity extends BaseActivity implements SignupSelectedListener, StoreSelectedListener {

    //region Views

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Its text drives the filtering and the home button. Clearing it restores the default list,
     * while an empty field makes the home button close the screen.
     */
    @Bind(R.id.toolbar_search)
    AppCompatEditText searchField;

    @Bind(R.id.store_list)
    RecyclerView storeList;

    //endregion

    //region Injected fields

    @Inject
    Lazy<StoreManager> storeManager;

    /**
     * The injected fields are package-private so the generated inject adapter can assign them. The
     * Lazy fields resolve their service on the first get().
     */
    @Inject
    Lazy<RegionService> regionsService;

    @Inject
    Lazy<LogoService> storeLogoService;

    @Inject
    TopProvidersService topProvidersService;

    @Inject
    SignupAPIService signupAPIService;

    @Inject
    Logger lg;

    //endregion

    //region Private fields

    private static final long TEMP_CUSTOM_STORE_ID = 9999990;
    /**
     * These fixed ids, together with TEMP_CUSTOM_STORE_ID, label the rows that are not real
     * stores, which keeps them stable for the adapter's diffing. storeSelected compares against
     * TEMP_CUSTOM_STORE_ID, so a real store with that id would be handled as the custom entry.
     */
    private static final long FREQUENTLY_ADDED_STORES_ID = 9999991;
    private static final long FREQUENTLY_ADDED_STORES_HEADER_ID = 9999992;
    private static final long ALL_CARDS_HEADER_ID = 9999993;
    private static final long CARDS_FROM_OTHER_COUNTRIES_HEADER_ID = 9999994;

    /**
     * A single adapter is kept for the whole life of the activity, and every resume pushes new
     * models into it.
     */
    private SelectStoreAdapter storeListAdapter = new SelectStoreAdapter();

    /**
     * Both drawables are loaded in onCreate and swapped onto the home button whenever the search
     * state changes.
     */
    private AnimationDrawable backToClear;
    private AnimationDrawable clearToBack;

    TouchScrollBar materialScrollBar;

    /**
     * Both are created in onResume and unsubscribed in onPause, so no updates reach the views
     * while the screen is paused.
     */
    private Subscription storeListSubscription;
    private Subscription searchTermSubscription;

    //endregion

    //region Overridden methods

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_store_screen);

        setSupportActionBar(toolbar);
        // The home button closes the screen or clears the search; onOptionsItemSelected decides
        // which.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These casts require both drawables to be animation lists.
        backToClear = (AnimationDrawable) getResources().getDrawable(R.drawable.back_to_clear_anim);
        clearToBack = (AnimationDrawable) getResources().getDrawable(R.drawable.clear_to_back_anim);

        storeList.setAdapter(storeListAdapter);
        storeList.setLayoutManager(new LinearLayoutManager(this));

        // The scrollbar is bound to storeList and uses the primary colour. The attached
        // CustomIndicator shows the text that the adapter returns from getCustomStringForElement.
        materialScrollBar = new TouchScrollBar(this, storeList, false);
        materialScrollBar.a(ContextCompat.getColor(this, R.color.belnoza_primary));
        materialScrollBar.a(new CustomIndicator(this), true);
    }

    @Override

    protected void onResume() {
        super.onResume();
        // textChanges emits the current text as soon as a subscriber arrives, so the list and the
        // toolbar state are computed without waiting for typing. This observable is subscribed
        // twice below, and each subscription gets its own text listener.
        final Observable<String> searchTermObservable = RxTextView.textChanges(searchField)
            .map(new Func1<CharSequence, String>() {
                @Override
                public String call(final CharSequence charSequence) {
                    return charSequence.toString();
                }
            })
            .b(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    lg.d("SelectStoreActivity: new search input: " + s);
                }
            });

        // Each new region state becomes the preset stores for its enabled regions. Changing
        // regions in the settings screen therefore rebuilds the list.
        final Observable<List<Store>> presetStoresFromCurrentRegions = regionsService.get().getRegionStateFeed()
            .map(new Func1<RegionState, List<Store>>() {
                @Override
                public List<Store> call(RegionState regionState) {
                    return storeManager.get().listPresetStoresForLocations(regionState.getEnabledRegions());
                }
            }).doOnNext(new Action1<List<Store>>() {
                @Override
                public void call(List<Store> presetStores) {
                    lg.d("SelectStoreActivity: preset stores for current regions: " + presetStores.size());
                }
            });

        storeListSubscription = Observable.a(
            Observable.just(storeManager.get().listAllPresetStores()).doOnNext(new Action1<List<Store>>() {
                @Override
                public void call(List<Store> presetStores) {
                    lg.d("SelectStoreActivity: preset stores for all regions: " + presetStores.size());
                }
            }),
            presetStoresFromCurrentRegions,
            topProvidersService.getTopProvidersForEnabledRegionsFilteredByCardsFeed(100).a(new RxDebugger("top stores")),
            searchTermObservable,
            signupAPIService.getStorelistSignupFeed().e(new ArrayList<SignupConfig>()),
            new Func5<List<Store>, List<Store>, List<Store>, String, List<SignupConfig>, List<EpoxyModel<?>>>() {
                @Override
                public List<EpoxyModel<?>> call(List<Store> allPresetStores,
                                                List<Store> presetStoresInRegion,
                                                List<Store> topStores,
                                                String searchTerm,
                                                List<SignupConfig> signupConfigs) {
                    // The Func5 receives the latest value from each of the five sources and
                    // rebuilds the whole model list from them.
                    lg.d("SelectStoreActivity: got new input combo topStores: " + topStores.size());
                    return computeStoreListToDisplay(allPresetStores, presetStoresInRegion, topStores, searchTerm, signupConfigs);
                }
            })
            .b(Schedulers.b())
            .a(AndroidSchedulers.mainThread()).b(new Subscriber<List<EpoxyModel<?>>>() {
                @Override
                public void onCompleted() {
                    // noop
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged. After onError this subscription receives nothing
                    // more, so the adapter keeps its last models until the next onResume.
                    lg.d("SelectStoreActivity: storeListSubscription onError: " + e.getMessage());
                    lg.stacktraceError(e);
                }

                @Override
                public void onNext(final List<EpoxyModel<?>> models) {
                    lg.d("SelectStoreActivity: storeListSubscription onNext: " + models.size());
                    // The new models replace the adapter's whole model list rather than being
                    // merged into it.
                    storeListAdapter.update(models);
                }
            });

        // The text becomes a flag that is true while any search text is present. The toolbar, the
        // icon and the scrollbar change only with this flag.
        searchTermSubscription = searchTermObservable
            .map(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String inText) {
                    return !TextUtils.isEmpty(inText);
                }
            })
            .c(1)
            .h()
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isSearching) {
                    AppBarLayout.LayoutParams params =
                        (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                    if (isSearching) {
                        // While searching, the scroll flags are cleared so the toolbar stays
                        // pinned. Otherwise it scrolls away, re-enters on any upward scroll and
                        // snaps. setLayoutParams is needed for the change to take effect.
                        params.setScrollFlags(0);
                    } else {
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams
                            .SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                    }
                    toolbar.setLayoutParams(params);


                    if (isSearching) {
                        // Each animation is stopped before it is started so that it plays again
                        // from its first frame; start has no effect on an AnimationDrawable that
                        // is already running.
                        backToClear.stop();
                        getSupportActionBar().setHomeAsUpIndicator(backToClear);
                        backToClear.start();
                    } else {
                        clearToBack.stop();
                        getSupportActionBar().setHomeAsUpIndicator(clearToBack);
                        clearToBack.start();
                    }

                    if (isSearching) {
                        materialScrollBar.d();
                    } else {
                        // A new CustomIndicator is attached each time the search is cleared.
                        materialScrollBar.a(new CustomIndicator(SelectStoreActivity.this), true);
                    }

                    // After every mode change the list is scrolled back to the top. The scroll is
                    // posted to run 10 ms later instead of running inline.
                    storeList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            storeList.scrollToPosition(0);
                        }
                    }, 10);
                }
            }, CrashlyticsLogAction.createWithName("search input feed").build());
    }

    @Override
    protected void onPause() {
        // Without these calls both streams would keep updating the views of a paused screen. The
        // null checks cover a pause that arrives before any subscription exists.
        if (storeListSubscription != null) storeListSubscription.unsubscribe();
        if (searchTermSubscription != null) searchTermSubscription.unsubscribe();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_store_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // A region change made in that screen reaches this list through the region feed once
            // this screen resumes.
            case R.id.menu_button_region:
                startActivity(new Intent(this, SettingsRegionActivity.class));
                return true;
            case android.R.id.home:
                // With search text present, the home button clears the text, and the text stream
                // then restores the default list and the back icon. Only with an empty field does
                // it close the screen.
                if (TextUtils.isEmpty(searchField.getText().toString())) {
                    finish();
                } else {
                    searchField.setText("");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void storeSelected(long storeId) {
        // The "not in list" entry uses the search text as a store name. An existing store with
        // that exact name is reused; otherwise a custom store is created and persisted. For
        // example, the text "Corner Shop" with no such store yields a new persisted store, and its
        // id is used from here on.
        if (storeId == TEMP_CUSTOM_STORE_ID) {
            final String searchValue = searchField.getText().toString();
            Store potentialStore = storeManager.get().getByName(searchValue);
            if (potentialStore != null) {
                storeId = potentialStore.getId();
            } else {
                Store store = Store.createCustomStore(searchValue);
                store = storeManager.get().persist(store);
                storeId = store.getId();
            }
        }

        // This one store shows a notice dialog before the editor opens; every other id goes
        // straight to the editor.
        if (storeId == Stores.PEEK_UND_CLOPPENBURG.id()) {
            displayPeekNoticeBeforeStartingIntent();
        } else {
            openEditScreenForNewCard(storeId);
        }
    }

    @Override
    public void signupSelected(final String signupId) {
        // The activity finishes after starting the signup screen, so going back does not return to
        // this list.
        startActivity(GalteVexActivity.getSignUpIntent(this, signupId));
        finish();
    }

    //endregion

    //region Private methods

    private List<EpoxyModel<?>> computeStoreListToDisplay(List<Store> allPresetStores,
                                                          List<Store> presetStoresInRegion,
                                                          List<Store> topStores,
                                                          String searchTerm,
                                                          List<SignupConfig> signupConfigs) {
        // Builds the rows from the latest inputs. The custom entry is added first. With an empty
        // term the rows are then inserted in front of it, giving: recommended header, frequent
        // strip, all-stores header, custom entry, then the region stores. With a term the order is
        // the custom entry, then the matching region stores. If no region store matches, an
        // other-countries header and the matches among all preset stores follow instead; if
        // nothing matches at all, only the custom entry remains.
        lg.d("SelectStoreActivity: compute store list entries");
        List<EpoxyModel<?>> allModels = new ArrayList<>();

        allModels.add(otherCardsModel());

        if (searchTerm.length() == 0) {
            allModels.add(0, new StoreListEntrySectionHeader(
                    FREQUENTLY_ADDED_STORES_HEADER_ID,
                    R.string.recommended_stores_header));
            // The strip is capped at six stores. For example, 100 top stores become six, and three
            // stay three. subList is a view backed by topStores.
            final List<Store> topStoreSublist = topStores.subList(0, Math.min(topStores.size(), 6));
            allModels.add(1, new StoreListEntryFrequentlyAddedStoresListModel(
                    FREQUENTLY_ADDED_STORES_ID,
                    topStoreSublist,
                    signupConfigs,
                    storeLogoService.get(),
                    this,
                    this));
            allModels.add(2, new StoreListEntrySectionHeader(
                    ALL_CARDS_HEADER_ID,
                    R.string.all_stores_header));
            allModels.addAll(mapStoreToModel(presetStoresInRegion, signupConfigs));
        } else {
            final List<Store> filtered = filterStoreListByTerm(presetStoresInRegion, searchTerm);
            if (filtered.size() > 0) {
                allModels.addAll(mapStoreToModel(filtered, signupConfigs));
            } else {
                final List<Store> filteredOverall = filterStoreListByTerm(allPresetStores, searchTerm);
                if (filteredOverall.size() > 0) {
                    allModels.add(new StoreListEntrySectionHeader(CARDS_FROM_OTHER_COUNTRIES_HEADER_ID, R.string.cards_in_other_countries));
                    allModels.addAll(mapStoreToModel(filteredOverall, signupConfigs));
                }
            }
        }

        lg.d("SelectStoreActivity: computed store list entries, got: " + allModels.size());
        return allModels;
    }

    /**
     * Builds the "store not in list" row. It has no signup id, uses "?" as its scrollbar index and
     * carries the id that storeSelected treats as a custom store. Its icon bitmap is decoded again
     * on each call.
     */
    public StoreEntryModel otherCardsModel() {
        Resources resources = getResources();
        return new StoreEntryModel(
                TEMP_CUSTOM_STORE_ID,
                resources.getString(R.string.store_not_in_list),
                Single.just(BitmapFactory.decodeResource(resources, R.drawable.other_card_store_list_icon)),
                null,
                "?",
                this,
                this);
    }

    private void displayPeekNoticeBeforeStartingIntent() {
        // The dialog cannot be cancelled and has only an OK button. Pressing OK is therefore the
        // only way on, and it opens the editor for that store.
        new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_information)
            .setMessage(R.string.store_list_puc_info_message)
            .setCancelable(false)
            .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    openEditScreenForNewCard(Stores.PEEK_UND_CLOPPENBURG.id());
                }
            })
            .create().show();
    }

    /**
     * Turns each store into a row. A store with a logo tag loads that logo, and one without gets
     * the placeholder.
     */
    private List<EpoxyModel<?>> mapStoreToModel(final List<Store> filtered, final List<SignupConfig> signupConfigs) {
        final List<EpoxyModel<?>> result = new ArrayList<>(filtered.size());

        for (final Store store : filtered) {
            final Single<Bitmap> logo;
            if (!TextUtils.isEmpty(store.getLogoTag())) {
                logo = storeLogoService.get().getLogoByTagSingle(store.getLogoTag());
            } else {
                logo = storeLogoService.get().getPlaceholderLogoSingle();
            }

            String signId = null;
            // A signup id is found by comparing the store id, as a decimal string, with every
            // mapping entry of every config. For example, store 42 matches the entry "42". When
            // several configs list the store, the last one scanned wins, and a store with no match
            // keeps null.
            for (final SignupConfig signupConfig : signupConfigs) {
                if (signupConfig.getConfig().getStoreListMapping() != null) {
                    for (String mappedStore : signupConfig.getConfig().getStoreListMapping()) {
                        signId = Long.toString(store.getId()).equals(mappedStore) ? signupConfig.getSignupId() : signId;
                    }
                }
            }

            // The scrollbar index is the first letter of the name in upper case. An empty store
            // name would throw here.
            final String sectionIndex = store.getName().substring(0, 1).toUpperCase();
            result.add(new StoreEntryModel(store.getId(), store.getName(), logo, signId, sectionIndex, this, this));
        }

        return result;
    }

    private void openEditScreenForNewCard(long storeId) {
        // The activity finishes after opening the editor, so going back skips this list.
        startActivity(EditCardActivity.newCardForStoreIntent(this, storeId));
        finish();
    }

    /**
     * Matching ignores case, using the default locale's toLowerCase. The results come in three
     * groups: names starting with the term, then names containing it elsewhere, then stores whose
     * tag matches. For example, the term "ma" puts "Markt" in the first group and "Kaufmann" in
     * the second.
     */
    private List<Store> filterStoreListByTerm(List<Store> allPresetStores, String term) {
        lg.d("SelectStoreActivity: filtering store list with " + allPresetStores.size() + " entries for >" + term + "<");
        final String lowerCaseTerm = term.toLowerCase();

        final List<Store> fullMatch = new ArrayList<>();
        final List<Store> partialMatch = new ArrayList<>();
        final List<Store> tagsMatch = new ArrayList<>();

        for (final Store store : allPresetStores) {
            if (store.getName().toLowerCase().startsWith(lowerCaseTerm)) {
                fullMatch.add(store);
            } else if (store.getName().toLowerCase().contains(lowerCaseTerm)) {
                partialMatch.add(store);
            }
        }

        // Tag matches come from the whole store manager. They are kept only if they belong to the
        // given list and are not already a name match, which keeps duplicates out of the result.
        for (final Store store : storeManager.get().listPresetStoresWithTag(lowerCaseTerm)) {
            if (!fullMatch.contains(store)
                && !partialMatch.contains(store)
                && allPresetStores.contains(store)) {
                tagsMatch.add(store);
            }
        }

        // Joining the groups in this order keeps the best matches at the top of the list.
        final List<Store> finalShit = new ArrayList<>();
        finalShit.addAll(fullMatch);
        finalShit.addAll(partialMatch);
        finalShit.addAll(tagsMatch);
        return finalShit;
    }

    //endregion

}
