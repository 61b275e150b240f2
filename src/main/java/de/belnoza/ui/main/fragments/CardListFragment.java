/*
 * Shows the user's store cards and passes in a two-column grid, with section headers, an optional
 * action hint or sign-up offers, and an empty-state child fragment when there is nothing to show.
 * On each resume it builds one content feed from the card, pass and selection feeds, then adds a
 * hint or sign-ups after the first row. Every emitted list is pushed into the shared adapter and
 * span lookup by reloadRecyclerView, and the subscription is dropped again in onPause. Taps open
 * card or pass details with shared-element transitions unless selection mode is active, where taps
 * and long taps toggle selection. The action hints run the in-app rating flow through
 * latestInternalRating and finish or dismiss hint types through the hint service.
 */
package de.belnoza.ui.main.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import dagger.Lazy;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.action_hint.ActionHintType;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.AppRatingDoneEvent;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.pictures.StoreLogoRequest;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;
import de.belnoza.ui.cards.signup.GalteVexActivity;
import de.belnoza.ui.cards.signup.SignUp;
import de.belnoza.ui.cloud.CloudActivity;
import de.belnoza.ui.cloud.CloudGoogleActivity;
import de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentPinterest;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.MultiTypeList;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHint;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHintRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.cards.StoreCardListener;
import de.belnoza.ui.parts.recycler_view.renderers.cards.passes.PassEntry;
import de.belnoza.ui.parts.recycler_view.renderers.cards.passes.PassEntryRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.cards.passes.PassListener;
import de.belnoza.ui.parts.recycler_view.renderers.cards.storecards.StoreCardEntry;
import de.belnoza.ui.parts.recycler_view.renderers.cards.storecards.StoreCardEntryRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.sign_up.SignUpRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.text.GridHeaderRenderer;
import de.belnoza.ui.pass.PassDetailOpenHelper;
import de.belnoza.ui.preferences.SettingsActivity;
import de.belnoza.util.PlayServicesCheckHelper;
import de.belnoza.util.ShareIntentHelper;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.permissions.LocationPermissionHelper;
import de.belnoza.util.permissions.PermissionHelper;
import de.belnoza.util.transitions.helper.TransitionBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.functions.Func5;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class CardListFragment extends BaseFragment implements
        StoreCardListener,
        PassListener, SignUpRenderer.SignUpListener {

    /**
     * Number of grid columns; also the span size that marks a full-width first item, which the
     * insertion logic uses to detect a leading header.
     */
    public static final int CARD_LIST_COLUMN_COUNT = 2;
    private static final String EMPTY_LIST_FRAGMENT_TRANSACTION_TAG = "empty_list_fragment_transaction_tag";
    /**
     * The sort menu entry is shown only when the adapter holds more than this many items, so 7 or
     * more, counting headers, hints and sign-ups as well as cards.
     */
    public static final int MIN_ITEMS_TILL_SORT_OPTION_AVAILABLE = 6;

    /**
     * One adapter for the fragment's lifetime; renderers are registered on it once in
     * onViewCreated, and each new list replaces its data in reloadRecyclerView.
     */
    private final MultiTypeAdapter multiTypeCardsAdapter = new MultiTypeAdapter();

    @Inject
    Lazy<StoreManager> storeManager;
    @Inject
    Lazy<LogoService> storeLogoService;
    @Inject
    Lazy<StoreCardService> storeCardService;
    @Inject
    Lazy<PassService> passService;
    @Inject
    Lazy<PointsAPIService> pointsAPIService;
    @Inject
    Lazy<ABOracle> oracle;
    @Inject
    Logger lg;
    @Inject
    Lazy<ActionHintService> actionHintService;
    @Inject
    Lazy<SettingsService> settingsService;
    @Inject
    Lazy<SignupAPIService> signUpService;
    @Inject
    Lazy<Analytics> analytics;

    /**
     * Created in onViewCreated; its selection feeds flow into the content list, and its active
     * state decides whether a tap opens details or toggles selection.
     */
    private CardsActionModeHandler actionModeHandler;
    private LocationPermissionHelper selveVioPermHelper;
    private GridLayoutManager gridLayoutManager;

    /**
     * Last in-app rating from the rater hint, read by the action hint feed: 1 to 3 lead to the
     * feedback hint, 4 to the recommend hint, 5 to the store hint, and 0 or any other value to the
     * first rating question. Positive answers on those follow-up hints push 0 again.
     */
    private final BehaviorSubject<Integer> latestInternalRating = BehaviorSubject.f(0);

    protected FrameLayout emptyCardListContainer;
    protected RecyclerView cardsRecyclerView;

    /**
     * Set in every onResume and unsubscribed in onPause, so only one content subscription runs
     * while the fragment is resumed.
     */
    private Subscription cardListSubscription;

    public static CardListFragment newInstance() {
        return new CardListFragment();
    }

    /**
     * Builds the pass detail intent and a shared-element transition bundle from the tapped cell's
     * logo, fake toolbar and header background, then starts the activity after a short delay
     * unless another start is already pending.
     */
    private void openPassDetails(Pass pass, View view) {
        Intent i = PassDetailOpenHelper.from(getActivity(), pass).causedByCardList().getIntent();

        Bundle b = TransitionBuilder
                .from(getActivity())
                .addStatusAndNavigationBar()
                .add(view.findViewById(R.id.store_logo), "store_logo")
                .add(view.findViewById(R.id.banner_fake_toolbar), "toolbar")
                .add(view.findViewById(R.id.header_bg), "header_bg")
                .doRobinFallbackFrom(view)
                .buildBundle();

        // This activity-level check guards against starting details twice, for example when two
        // cells are tapped in quick succession; when it reports a pending start, nothing is
        // started.
        if (((BaseActivity) getActivity()).isActivityStartPendingAndLock()) {
            lg.d("prevented multi start");
        } else {
            lg.d("CardListFragment: post card detail start");
            // The start is posted on the tapped view with a 100 ms delay; the fragment may be
            // detached by then, and the null check inside then skips the start.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lg.d("CardListFragment: post card detail start executed");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().startActivity(i, b);
                }
            }, 100);
        }
    }

    /**
     * Same flow as openPassDetails, but the intent comes from CardDetailOpenHelper and the
     * transition also includes the fake tab strip.
     */
    private void openCardDetails(StoreCard store, View view) {
        Intent i = CardDetailOpenHelper.from(getActivity())
                .openCard(store).causedByCardList().getIntent();

        Bundle b = TransitionBuilder
                .from(getActivity())
                .addStatusAndNavigationBar()
                .add(view.findViewById(R.id.store_logo), "store_logo")
                .add(view.findViewById(R.id.header_bg), "header_bg")
                .add(view.findViewById(R.id.banner_fake_tabs), "tabs")
                .add(view.findViewById(R.id.banner_fake_toolbar), "toolbar")
                .doRobinFallbackFrom(view)
                .buildBundle();

        if (((BaseActivity) getActivity()).isActivityStartPendingAndLock()) {
            lg.d("prevented multi start");
        } else {
            lg.d("CardListFragment: post card detail start");
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lg.d("CardListFragment: post card detail start executed");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().startActivity(i, b);
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Enables onPrepareOptionsMenu and onOptionsItemSelected for this fragment, which drive
        // the sort entry.
        setHasOptionsMenu(true);

        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.card_list_fragment, container, false);
        ButterKnife.a(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before onResume, because setupCardListContentFeed reads its selection feeds;
        // the fragment lifecycle runs onViewCreated first.
        actionModeHandler = new CardsActionModeHandler(getActivity());

        // Both card renderers take the Lazy logo service and report clicks back to this fragment
        // through its listener interfaces; the action hint renderer gets no listener, because each
        // hint carries its own button callbacks.
        StoreCardEntryRenderer storeCardEntryRenderer = new StoreCardEntryRenderer(storeLogoService);
        storeCardEntryRenderer.addListener(this);
        multiTypeCardsAdapter.register(storeCardEntryRenderer);

        SignUpRenderer signUpRenderer = new SignUpRenderer();
        signUpRenderer.addListener(this);
        multiTypeCardsAdapter.register(signUpRenderer);

        PassEntryRenderer passEntryRenderer = new PassEntryRenderer(storeLogoService);
        passEntryRenderer.addListener(this);
        multiTypeCardsAdapter.register(passEntryRenderer);

        ActionHintRenderer actionHintRenderer = new ActionHintRenderer();
        multiTypeCardsAdapter.register(actionHintRenderer);

        cardsRecyclerView.setAdapter(multiTypeCardsAdapter);
        // reloadRecyclerView replaces this manager's span size lookup with the one from each new
        // list.
        gridLayoutManager = new GridLayoutManager(getActivity(), CARD_LIST_COLUMN_COUNT);
        cardsRecyclerView.setLayoutManager(gridLayoutManager);

        multiTypeCardsAdapter.register(new GridHeaderRenderer());

        // Handles the location permission needed when the card assistant is turned on from its
        // action hint; its request code is matched in onRequestPermissionsResult.
        selveVioPermHelper = new LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.CARD_ASSISTANT);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // setUserVisibleHint can be called before onViewCreated, while the handler is still null;
        // when the page becomes hidden, an open selection mode is stopped.
        if (!visible && actionModeHandler != null) {
            actionModeHandler.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        lg.d("Permissions result: " + requestCode);
        // Only results carrying the helper's request code go to it; any other code is logged as an
        // error and passed to the superclass.
        if (requestCode == selveVioPermHelper.getPermissionRequestCode()) {
            selveVioPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            lg.e("Permission request codes do not match");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        lg.d("CardListFragment: onResume");
        super.onResume();

        // A new content feed is built on every resume, so the card, pass, selection, hint and
        // sign-up feeds are read fresh each time the fragment comes back.
        cardListSubscription = setupCardListContentFeed()
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .b(new Subscriber<MultiTypeList>() {
                    @Override
                    public void onCompleted() {
                        lg.d("CardListFragment: card-list-content-subscription completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.e("CardListFragment: card-list-content-subscription onError: " +  e.getMessage());
                        lg.stacktraceError(e);
                        Crashlytics.a(e);
                        // After logging, the error is rethrown wrapped in a RuntimeException
                        // rather than swallowed.
                        throw new RuntimeException(e);
                    }

                    @Override
                    public void onNext(MultiTypeList multiTypeList) {
                        lg.d("CardListFragment: card-list-content-subscription onNext with " + multiTypeList.size() + " entries");
                        // Each emitted list fully replaces the grid contents.
                        reloadRecyclerView(multiTypeList);
                    }
                });

        lg.d("CardListFragment: onResume done");
    }

    @Override
    public void onPause() {
        // Pairs with the subscription made in onResume, so no list updates reach the fragment
        // while it is paused.
        cardListSubscription.unsubscribe();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        lg.d("CardListFragment: on prepare options menu");
        MenuItem sortItem = menu.findItem(R.id.menu_button_sort);
        if (sortItem != null) {
            sortItem.setVisible(true);
            // Counts every adapter item, not only cards: 3 cards and 2 passes plus their 2 section
            // headers make 7, which is above 6, so sorting is offered, while 6 cards alone make 6
            // and hide it.
            if (cardsRecyclerView.getAdapter().getItemCount() > MIN_ITEMS_TILL_SORT_OPTION_AVAILABLE) {
                sortItem.setVisible(true);
            } else {
                sortItem.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sort item is consumed; every other item returns false so other handlers can act
        // on it.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.menu_button_sort:
                showSortCardDialog();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * Shows a single-choice dialog of the sort labels and saves the picked label, not its index,
     * under the card sort preference.
     */
    private void showSortCardDialog() {

        String[] sortOptions = getResources().getStringArray(R.array.order_by_options);

        String currentSortOrder = SharedPrefHelper.loadString(getString(R.string.preferences_card_sort_order), getActivity());
        // Falls back to index 1 when the stored value matches none of the option labels.
        int selectedId = 1;
        for (int i = 0; i < sortOptions.length; i++) {
            if (sortOptions[i].equals(currentSortOrder)) {
                selectedId = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sort));
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.order_by_options), selectedId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored value is the label text itself, which the loop above compares against
                // the next time the dialog opens.
                SharedPrefHelper.storeString(getString(R.string.preferences_card_sort_order),
                        getResources().getStringArray(R.array.order_by_options)[which],
                        getActivity());
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds the full list feed: the card-and-pass list from getCombineCardsFunction, then either
     * one action hint or the sign-up entries placed after the first row.
     */
    private Observable<MultiTypeList> setupCardListContentFeed() {
        Observable<List<StoreCard>> storeCardFeed = storeCardService.get().getAllSortedFeed();
        // Selection comes from the action mode handler, and the entries' selected flags are
        // computed from these sets whenever the list is built.
        Observable<Set<StoreCard>> selectedStoreCardsFeed = actionModeHandler.getSelectedStoreCardsFeed();

        Observable<List<Pass>> passFeed = passService.get().getAllSortedFeed();
        Observable<Set<Pass>> selectedPassesFeed = actionModeHandler.getSelectedPassesFeed();

        Observable<MultiTypeList> contentFeed;

        // getCombineCardsFunction takes its inputs in this argument order: store cards, selected
        // cards, passes, selected passes.
        contentFeed = Observable.a(
                storeCardFeed, selectedStoreCardsFeed,
                passFeed, selectedPassesFeed,
                getCombineCardsFunction());

        Observable<ActionHint> actionHintFeed = setupCurrentActionHintFeed().c(200, TimeUnit.MILLISECONDS);
        // A null hint is a meaningful value downstream: the final function then shows sign-ups
        // instead of a hint.
        actionHintFeed = actionHintFeed.h(Observable.a((ActionHint) null));

        return Observable.a(contentFeed, actionHintFeed, setupSignUpFeed().e(Collections.<SignUp>emptyList()), new Func3<MultiTypeList, ActionHint, List<SignUp>, MultiTypeList>() {

            @Override
            public MultiTypeList call(MultiTypeList list, @Nullable ActionHint actionHint, List<SignUp> signUps) {
                MultiTypeList multiTypeList = new MultiTypeList(list);

                // Check span size for the first item
                boolean isGridLayout = !multiTypeList.isEmpty() && multiTypeList.getSpanSizeLookup().getSpanSize(0) == CARD_LIST_COLUMN_COUNT;

                // Insert after the first row of cards, behind a leading full-width header
                int rowSize = isGridLayout ? CARD_LIST_COLUMN_COUNT + 1 : CARD_LIST_COLUMN_COUNT;
                // Example: for a header, three cards, a second header and a pass, the first span
                // is 2, so rowSize is 3 and the hint goes to index 3, right after the first two
                // cards; for one card and no header, min(2, 1) = 1 puts it at the end.
                int insertionPoint = Math.min(rowSize, multiTypeList.size());

                // An empty list gets neither a hint nor sign-ups, so it stays empty and the
                // empty-state fragment is shown.
                if (multiTypeList.size() > 0) {
                    // A hint takes the slot alone; sign-ups are inserted only when no hint is
                    // given.
                    if (actionHint != null) {
                        multiTypeList.add(insertionPoint, actionHint);
                    } else {
                        for (SignUp signup : signUps) {
                            multiTypeList.add(insertionPoint, signup);
                            // Advancing the index keeps the sign-ups in their feed order after the
                            // first row.
                            insertionPoint += 1;
                        }
                    }
                }
                return multiTypeList;
            }
        });
    }

    /**
     * Turns each sign-up config into a SignUp that carries its store and that store's logo bitmap,
     * collected into one list.
     */
    private Observable<List<SignUp>> setupSignUpFeed() {
        return signUpService.get().getCardlistSignupFeed()
                .a(new Func1<List<SignupConfig>, Observable<List<SignUp>>>() {
                    @Override
                    public Observable<List<SignUp>> call(List<SignupConfig> config) {
                        return Observable.a(config)
                                .e(new Func1<SignupConfig, Observable<SignUp>>() {
                                    @Override
                                    public Observable<SignUp> call(final SignupConfig signupConfig) {
                                        // providerId must be a decimal store id; Long.parseLong
                                        // throws NumberFormatException for any other text.
                                        final Store store = storeManager.get()
                                                .getById(Long.parseLong(signupConfig.getProviderId()));

                                        // The logo request is built for the same store, so each
                                        // SignUp pairs its config with the matching store and
                                        // bitmap.
                                        return storeLogoService
                                                .get()
                                                .getStoreLogoWithFallback(StoreLogoRequest.forStore(store))
                                                .b(new Func1<Bitmap, SignUp>() {
                                                    @Override
                                                    public SignUp call(Bitmap bitmap) {
                                                        return new SignUp(signupConfig, store, bitmap);
                                                    }
                                                })
                                                .a();
                                    }
                                }).t();
                    }
                }, 1);
    }

    @NonNull
    private Func4<List<StoreCard>, Set<StoreCard>, List<Pass>, Set<Pass>, MultiTypeList> getCombineCardsFunction() {
        return new Func4<List<StoreCard>, Set<StoreCard>, List<Pass>, Set<Pass>, MultiTypeList>() {
            @Override
            public MultiTypeList call(List<StoreCard> cards,
                                       Set<StoreCard> selectedCards,
                                       List<Pass> passes,
                                       Set<Pass> selectedPasses) {
                MultiTypeList list = new MultiTypeList();

                // Example: 3 cards and no passes give just the 3 card entries; 3 cards and 2
                // passes give a header, 3 cards, a header and 2 passes, 7 items.
                boolean displaySubheader = !passes.isEmpty() && !cards.isEmpty();

                if (displaySubheader) {
                    list.add(GridHeaderRenderer.create(R.string.card_list_section_store_cards));
                }

                for (StoreCard card : cards) {
                    Store store = storeManager.get().getById(card.storeId());
                    // A custom label wins; otherwise only custom stores supply their stored name,
                    // and every other card passes null as the name.
                    String storeName = null;
                    if (!TextUtils.isEmpty(card.customLabel())) {
                        storeName = card.customLabel();
                    } else if (store.getIsCustom()) {
                        storeName = store.getName();
                    }
                    // Each entry gets its own points feed for that card, handed to the entry
                    // rather than read here.
                    Observable<PointsState> o = pointsAPIService.get().getPointsStateFeed(card);
                    // The selected flag is true when the card is in the current selection set;
                    // passes get theirs the same way below.
                    list.add(new StoreCardEntry(card, storeName, o, store, selectedCards.contains(card)));
                }

                if (displaySubheader) {
                    list.add(GridHeaderRenderer.create(R.string.card_list_section_passes));
                }

                for (Pass pass : passes) {
                    list.add(new PassEntry(pass, selectedPasses.contains(pass)));
                }
                return list;
            }
        };
    }

    /**
     * Applies one emitted list: switches between grid and empty state, installs the list's span
     * lookup, replaces the adapter data and requests a menu refresh.
     */
    private void reloadRecyclerView(MultiTypeList list) {
        lg.d("Reloading cards");

        toggleListVisibility(list.isEmpty());

        // The lookup is set before updateData so the new items are sized with this list's spans
        // rather than the previous list's.
        gridLayoutManager.setSpanSizeLookup(list.getSpanSizeLookup());
        multiTypeCardsAdapter.updateData(list);

        // Re-runs onPrepareOptionsMenu so the sort entry follows the new item count.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Yields the single action hint to show, or null, from four should-display feeds plus the
     * latest in-app rating.
     */
    private Observable<ActionHint> setupCurrentActionHintFeed() {
        return Observable.a(actionHintService)
                .g(new Func1<Lazy<ActionHintService>, ActionHintService>() {
                    @Override
                    public ActionHintService call(Lazy<ActionHintService> actionHintServiceLazy) {
                        return actionHintServiceLazy.get();
                    }
                }).e(new Func1<ActionHintService, Observable<ActionHint>>() {
                    @Override
                    public Observable<ActionHint> call(ActionHintService actionHintService) {
                        return Observable.a(
                                actionHintService.shouldDisplayActionHintFeed(ActionHintType.CARD_LIST_RATE_APP),
                                actionHintService.shouldDisplayActionHintFeed(ActionHintType.CARD_LIST_BACKUP),
                                actionHintService.shouldDisplayActionHintFeed(ActionHintType.CARD_LIST_PASSBOOK_SUPPORT),
                                actionHintService.shouldDisplayActionHintFeed(ActionHintType.CARD_LIST_CARD_ASSISTANT),
                                latestInternalRating.c(),
                                new Func5<Boolean, Boolean, Boolean, Boolean, Integer, ActionHint>() {
                                    @Override
                                    public ActionHint call(Boolean shouldDisplayRating,
                                                           Boolean shouldDisplayBackup,
                                                           Boolean shouldDisplayPassbookSupport,
                                                           Boolean shouldDisplaySelveVio,
                                                           Integer lastRating) {
                                        // Priority is card assistant, then rating, then backup,
                                        // then pass support, and null when none should display.
                                        // Example: rating and backup both true with lastRating 4
                                        // gives the recommend hint.
                                        ActionHint actionHint = null;

                                        if (shouldDisplaySelveVio) {
                                            actionHint = createSelveVioHint();
                                        } else if (shouldDisplayRating) {
                                            // These are the stages of asking for app rating
                                            switch (lastRating) {
                                                default:
                                                    actionHint = createDoYouLikeBelnozaHint();
                                                    break;
                                                case 1:
                                                case 2:
                                                case 3:
                                                    actionHint = createFeedbackHint(lastRating);
                                                    break;
                                                case 4:
                                                    actionHint = createRecommendHint();
                                                    break;
                                                case 5:
                                                    actionHint = createRateInPlaystoreHint();
                                                    break;
                                            }
                                        } else if (shouldDisplayBackup) {
                                            actionHint = createBackupHint();
                                        } else if (shouldDisplayPassbookSupport) {
                                            actionHint = createPassbookHint();
                                        }
                                        return actionHint;
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * When the list is empty, shows the empty-state child fragment chosen by the A/B test group;
     * otherwise removes it and shows the grid.
     */
    private void toggleListVisibility(boolean showEmptyCardList) {
        lg.d("CardListFragment: toggle Visibility of card list view");
        if (showEmptyCardList) {
            cardsRecyclerView.setVisibility(View.INVISIBLE);
            emptyCardListContainer.setVisibility(View.VISIBLE);

            BaseFragment fragment;
            // Groups 0, 1 and any unknown group get EmptyCardListFragment; groups 2, 3 and 4 get
            // the variant from the abtestcardadd package.
            switch (oracle.get().getGroupForTest("empty_card_list_test_v7")) {

                case 0:
                    fragment = new EmptyCardListFragment();
                    break;

                default:
                case 1:
                    fragment = new EmptyCardListFragment();
                    break;

                case 2:
                    fragment = new EmptyCardListFragmentPinterest();
                    break;

                case 3:
                    fragment = new EmptyCardListFragmentPinterest();
                    break;

                case 4:
                    fragment = new EmptyCardListFragmentPinterest();
                    break;
            }
            // Uses the fixed tag so the else branch can find and remove this child later; replace
            // keeps at most one child in the container when empty lists arrive repeatedly.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.empty_card_list_container, fragment, EMPTY_LIST_FRAGMENT_TRANSACTION_TAG)
                    .commit();
        } else {
            // Null when no empty-state child was ever added, for example when the first list
            // already had items.
            Fragment f = getChildFragmentManager().findFragmentByTag(EMPTY_LIST_FRAGMENT_TRANSACTION_TAG);
            if (f != null) {
                getChildFragmentManager().beginTransaction().remove(f).commit();
            }
            // The empty container is set to GONE, not INVISIBLE as the grid is above, so it takes
            // no layout space while cards are shown.
            cardsRecyclerView.setVisibility(View.VISIBLE);
            emptyCardListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Card assistant hint: yes tries to enable the feature, which may first ask for location
     * permission; not now dismisses this hint type.
     */
    private ActionHint createSelveVioHint() {
        return new ActionHint.Builder().title(R.string.store_location_notification_title)
                .text(R.string.card_assistant_dialog_message)
                .withLogo(R.drawable.ic_selvevio_48)
                .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        enabledSelveVio();
                    }
                }).noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_CARD_ASSISTANT);
                    }
                }).build();

    }

    /**
     * First rating stage: submitting pushes the chosen value into latestInternalRating, which
     * switches the hint feed to the matching follow-up; rate later dismisses the rating hint.
     */
    private ActionHint createDoYouLikeBelnozaHint() {
        return new ActionHint.Builder().title(R.string.bottom_default_title)
                .withRater()
                .yesButton(R.string.submit, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        latestInternalRating.onNext(actionHint.getRatingValue());
                    }
                }).noButton(R.string.rate_later, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_RATE_APP);
                    }
                }).build();
    }

    /**
     * Shown after a rating of 5: yes records the rating event, finishes the rating hint, resets
     * the stored rating to 0 and opens the app's store page through SettingsActivity.
     */
    private ActionHint createRateInPlaystoreHint() {
        return new ActionHint.Builder().title(R.string.action_hint_rate_in_playstore_header)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        analytics.get().trigger(new AppRatingDoneEvent(5, false, false, true));
                        actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_RATE_APP);
                        // Resetting to 0 means the hint feed no longer maps the rating to this
                        // follow-up stage.
                        latestInternalRating.onNext(0);
                        SettingsActivity.openBelnozaOnGooglePlay(getActivity());
                    }
                }).noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_RATE_APP);
                    }
                }).build();
    }

    /**
     * Pass support notice with only a confirm button; confirming finishes that hint type, and the
     * hint offers no dismiss action.
     */
    private ActionHint createPassbookHint() {
        return new ActionHint.Builder().title(R.string.hint_now_with_passbook_support)
                .yesButton(R.string.passbook_hint_confirm, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_PASSBOOK_SUPPORT);
                    }
                }).build();
    }

    /**
     * Shown after a rating of 4: yes records the event, finishes the rating hint, resets the
     * rating and starts a share intent for the app.
     */
    private ActionHint createRecommendHint() {
        return new ActionHint.Builder().title(R.string.share_with_friends_description)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        analytics.get().trigger(new AppRatingDoneEvent(4, false, true, false));
                        actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_RATE_APP);
                        latestInternalRating.onNext(0);
                        getActivity().startActivity(ShareIntentHelper.createShareAppIntent(getActivity()));
                    }
                }).noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_RATE_APP);
                    }
                }).build();
    }

    /**
     * Shown after a rating of 1 to 3; the rating is captured so the analytics event reports the
     * exact value. Yes finishes the rating hint, resets the rating and opens a support web page.
     */
    private ActionHint createFeedbackHint(final int lastRating) {
        return new ActionHint.Builder().title(R.string.bottom_feedback_title)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        // The three flags differ per follow-up: true, false, false here; false,
                        // true, false for recommend; false, false, true for the store hint.
                        analytics.get().trigger(new AppRatingDoneEvent(lastRating, true, false, false));
                        actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_RATE_APP);
                        latestInternalRating.onNext(0);
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example")));
                    }
                }).noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_RATE_APP);
                    }
                }).build();
    }

    /**
     * Backup hint: yes finishes the hint and opens a cloud backup screen; not now dismisses it.
     */
    private ActionHint createBackupHint() {
        return new ActionHint.Builder().title(R.string.stocloud_dialog_title)
                .text(R.string.stocloud_dialog_text)
                .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        // Picks CloudGoogleActivity when the Play Services check passes and
                        // CloudActivity otherwise.
                        Intent intent = (PlayServicesCheckHelper.checkPlayServicesAvailableSilent(getActivity())) ?
                                new Intent(getActivity(), CloudGoogleActivity.class) :
                                new Intent(getActivity(), CloudActivity.class);
                        actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_BACKUP);
                        startActivity(intent);
                    }
                }).noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked(ActionHint actionHint) {
                        actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_BACKUP);
                    }
                }).build();
    }

    /**
     * Enables the card assistant setting, asking for location permission first when it is not yet
     * granted.
     */
    private void enabledSelveVio() {
        // With permission already held, the setting is enabled at once and the hint service is not
        // called.
        if (selveVioPermHelper.checkPermission()) {
            settingsService.get().setSelveVioEnabled(true);
        } else {
            selveVioPermHelper.requestPermissions(new PermissionHelper.Callback() {
                @Override
                public void onPermissionGranted() {
                    // Granting finishes the hint for good and enables the setting; denying only
                    // dismisses the hint.
                    actionHintService.get().finishActionHint(ActionHintType.CARD_LIST_CARD_ASSISTANT);
                    settingsService.get().setSelveVioEnabled(true);
                }

                @Override
                public void onPermissionsDenied() {
                    actionHintService.get().dismissActionHint(ActionHintType.CARD_LIST_CARD_ASSISTANT);
                }
            });
        }
    }

    @Override
    public void onSignUpButtonClicked(@NonNull String signUpId) {
        Intent intent = GalteVexActivity.getSignUpIntent(getContext(), signUpId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDismissSignup(@NonNull String signUpId) {
        // The entry is not removed from the grid here; the list changes only through the feeds.
        signUpService.get().dismissCardListSignup(signUpId);
    }

    @Override
    public void onStoreCardClicked(StoreCard card, View view) {
        lg.d("Card clicked: " + card.toString());
        if (actionModeHandler.isActionModeActive()) {
            actionModeHandler.toggle(card);
        } else {
            openCardDetails(card, view);
        }
    }

    @Override
    public void onPassClicked(Pass pass, View view) {
        lg.d("Pass clicked: " + pass.toString());
        if (actionModeHandler.isActionModeActive()) {
            actionModeHandler.toggle(pass);
        } else {
            openPassDetails(pass, view);
        }
    }

    /**
     * Starts selection mode if needed and then toggles the pass, so a long press on an already
     * selected pass deselects it; store cards behave the same below.
     */
    @Override
    public void onPassLongClicked(Pass pass) {
        if (!actionModeHandler.isActionModeActive()) {
            actionModeHandler.start();
        }
        actionModeHandler.toggle(pass);
    }

    @Override
    public void onStoreCardLongClicked(StoreCard card) {
        if (!actionModeHandler.isActionModeActive()) {
            actionModeHandler.start();
        }
        actionModeHandler.toggle(card);
    }

}
