/*
 * Shows the user's cards in a two-column grid, or an empty-state child fragment when there are
 * none, and turns user actions into activity starts or presenter calls. The presenter is attached
 * in onResume and detached in onPause, and while attached it pushes each CardListViewState into
 * setViewState. setViewState updates the adapter, the sort menu item, the contextual action mode
 * through CardsActionModeHandler, and the delete prompt. Detail screens open with shared-element
 * transitions after a short delay, behind a 600 ms timestamp lock so that rapid taps start only
 * one activity. Settings and permission services are held as Lazy wrappers and read with get().
 */
package de.belnoza.ui.main.cardlist.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseFragment;
import de.belnoza.common.data.AccountId;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.passbook.PassPlus;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.settings.CardListOrderingMode;
import de.belnoza.services.settings.CardListOrderingModeKt;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.belnoza.R;
import de.belnoza.syncclient.path.ResourcePath;
import de.belnoza.ui.account.register.AccountRegisterActivity;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.signup.GalteVexActivity;
import de.belnoza.ui.main.MainActivityPageTransformer;
import de.belnoza.ui.main.cardlist.listener.CardActionModeListener;
import de.belnoza.ui.main.cardlist.presenter.CardListPresenter;
import de.belnoza.ui.main.cardlist.presenter.CardListView;
import de.belnoza.ui.main.cardlist.presenter.CardListViewState;
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest;
import de.belnoza.ui.pass.PassDetailOpenHelper;
import de.belnoza.ui.preferences.SettingsActivity;
import de.belnoza.util.ShareIntentHelper;
import de.belnoza.util.ShortcutHelper;
import de.belnoza.util.permissions.LocationPermissionHelper;
import de.belnoza.util.permissions.PermissionHelper;
import de.belnoza.util.transitions.helper.TransitionBuilder;

import unnamed.DiagnosticLog;
import unnamed.Lazy;
import unnamed.Unit;

public class CardListFragment extends BaseFragment implements CardActionModeListener, CardListView {

    /**
     * Used both as the adapter's span count and as the GridLayoutManager's column count. The two
     * must stay equal so that the adapter's span sizes fit the grid width.
     */
    public static final int CARD_LIST_COLUMN_COUNT = 2;
    /**
     * Tag under which the empty-state child fragment is committed. It lets toggleListVisibility
     * add the fragment only once and find it again to remove it.
     */
    private static final String EMPTY_LIST_FRAGMENT_TRANSACTION_TAG = "empty_list_fragment_transaction_tag";
    /**
     * Delay in milliseconds between a tap and the detail activity start, posted on the tapped
     * view.
     */
    private static final int TRANSITION_DELAY_MILLIS = 100;

    /**
     * Copy of the last state's sorting flag. onPrepareOptionsMenu reads it, and setViewState
     * changes it and rebuilds the menu only when the value differs.
     */
    private boolean sortOptionEnabled = false;
    /**
     * String resource id for the delete dialog message, copied from the action mode state on every
     * setViewState. It stays 0 until the first state arrives.
     */
    private int deleteQuestion;

    /**
     * The injection fields are package-private so that CardListFragment_MembersInjector can assign
     * them directly.
     */
    CardListPresenter presenter;
    AccountService accountService;
    Lazy<ABOracle> abOracle;
    Lazy<SettingsService> settingsService;
    Lazy<PermissionService> permissionService;

    @BindView(R.id.card_list_recycler_view)
    protected RecyclerView cardsRecyclerView;
    @BindView(R.id.empty_card_list_container)
    protected FrameLayout emptyCardListContainer;

    private CardsActionModeHandler actionModeHandler;
    private CardListEpoxyAdapter cardListEpoxyAdapter;
    private LocationPermissionHelper selveVioPermHelper;

    /**
     * Elapsed-realtime timestamp of the last detail start that was let through.
     * isActivityStartPendingAndLock reads and updates it.
     */
    private long lastActivityStartElapsedRealtime = 0;

    @Override
    public void inject(BaseComponent component) {
        // Fills presenter, accountService and the three Lazy fields.
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view state can arrive, because setViewState and
        // setUserVisibleHint rely on it. The permission helper receives the permissionService
        // field's current value, so injection must have run by now.
        actionModeHandler = new CardsActionModeHandler(this);
        selveVioPermHelper = new LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.CARD_ASSISTANT, permissionService);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.card_list_fragment, container, false);
        // Assigns cardsRecyclerView and emptyCardListContainer from the inflated layout, which
        // onViewCreated uses right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardListEpoxyAdapter = new CardListEpoxyAdapter();
        cardListEpoxyAdapter.setSpanCount(CARD_LIST_COLUMN_COUNT);
        cardsRecyclerView.setAdapter(cardListEpoxyAdapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), CARD_LIST_COLUMN_COUNT);

        // The adapter's lookup decides how many of the two columns each item spans.
        layoutManager.setSpanSizeLookup(cardListEpoxyAdapter.getSpanSizeLookup());
        cardsRecyclerView.setLayoutManager(layoutManager);

        cardsRecyclerView.setHasFixedSize(true);
        // Item views can be transformed by MainActivityPageTransformer. Resetting them on recycle
        // keeps a reused view from showing an earlier transform.
        cardsRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                MainActivityPageTransformer.resetTransformedView(holder.itemView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter pushes states only between onResume and onPause. It is detached before
        // super.onPause so that no state reaches a pausing fragment.
        presenter.attach(this);
    }

    @Override
    public void onPause() {
        presenter.detach();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the adapter from the RecyclerView before the fragment is destroyed.
        cardsRecyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void startEditCard(ResourcePath cardPath) {
        startActivity(EditCardActivity.Companion.editCardIntent(getActivity(), cardPath));
    }

    @Override
    public void startSignup(String cardId) {
        Intent signUpIntent = GalteVexActivity.getSignUpIntent(getContext(), cardId, MixpanelInterface.SignupDisplaySource.CARD_LIST);
        getActivity().startActivity(signUpIntent);
    }

    @Override
    public void startAppShare() {
        // Requires an account from accountService, because getId() is called on its result without
        // a check.
        AccountId accountId = accountService.getAccount().getId();
        Intent intent = ShareIntentHelper.INSTANCE.createShareAppIntent(getActivity(), accountId);
        startActivity(intent);
    }

    @Override
    public void startAppRate() {
        SettingsActivity.Companion.openBelnozaOnGooglePlay(getActivity());
    }

    @Override
    public void startAppFeedback() {
        Intent feedbackIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://help.example"));
        startActivity(feedbackIntent);
    }

    @Override
    public void openAccountRegistration() {
        Intent launchIntent = new Intent(getActivity(), AccountRegisterActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void openPassDetail(PassPlus passPlus, View v) {
        openPassDetailsWithTransition(passPlus, v);
    }

    @Override
    public void openLoyaltyCardDetail(LoyaltyCardPlus cardPlus, View v) {
        openCardDetailsWithTransition(cardPlus, v);
    }

    @Override
    public void onCreateShortcutsClicked() {
        // After the presenter adds shortcuts, it runs this callback, which sends the user to the
        // home screen. Unit is returned to satisfy the callback's return type.
        presenter.addShortcuts(getActivity(), () -> {
            ShortcutHelper.INSTANCE.gotoHomeScreen(getActivity());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDeleteActionClicked() {
        // Cards are deleted only through the positive button. The negative button has no listener
        // and just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.delete)
                .setMessage(deleteQuestion)
                .setPositiveButton(R.string.delete_yes, (dialog, which) -> presenter.deleteAllSelectedCards())
                .setNegativeButton(R.string.delete_no, null)
                .show();
    }

    @Override
    public void onEditActionClicked() {
        presenter.editActionClicked();
    }

    @Override
    public void enableSelveVio() {
        // Both paths end in the same two steps, so the setting is stored only once permission is
        // held. A denied request only notifies the presenter.
        if (selveVioPermHelper.checkPermission()) {
            settingsService.get().setSelveVioEnabled(true);
            presenter.onCardAssistEnabled();
        } else {
            selveVioPermHelper.requestPermissions(new PermissionHelper.Callback() {
                @Override
                public void onPermissionGranted() {
                    settingsService.get().setSelveVioEnabled(true);
                    presenter.onCardAssistEnabled();
                }

                @Override
                public void onPermissionsDenied() {
                    presenter.onCardAssistPermissionNotGiven();
                }
            });
        }
    }

    @Override
    public void onActionModeStopped() {
        presenter.finishActionMode();
    }

    /**
     * The intent and transition bundle are built before the lock check, so they are built even
     * when the start is then blocked. The names "store_logo" and "header_bg" pair these views with
     * the detail screen's shared elements.
     */
    private void openPassDetailsWithTransition(PassPlus passPlus, View viewForTransition) {
        final Intent intent = PassDetailOpenHelper.Companion.from(getActivity(), passPlus.getSyncedPass().getPath())
                .causedByCardList()
                .getIntent();
        final Bundle options = TransitionBuilder.from(getActivity())
                .addStatusAndNavigationBar()
                .add(viewForTransition.findViewById(R.id.card_list_item_store_icon), "store_logo")
                .add(viewForTransition.findViewById(R.id.card_list_item_background), "header_bg")
                .doRobinFallbackFrom(viewForTransition)
                .buildBundle();

        // A tap within 600 ms of the last allowed start is only logged. Otherwise the lock records
        // the time and the start is posted.
        if (isActivityStartPendingAndLock()) {
            DiagnosticLog.d("prevented multi start");
        } else {
            DiagnosticLog.d("CardListFragment: post card detail start");
            // The start runs TRANSITION_DELAY_MILLIS after the tap. The fragment may have been
            // detached by then, which is why getActivity() is checked for null.
            viewForTransition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DiagnosticLog.d("CardListFragment: post card detail start executed");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().startActivity(intent, options);
                }
            }, TRANSITION_DELAY_MILLIS);
        }
    }

    /**
     * Follows the same flow as the pass variant, but also shares the fake tabs and toolbar views
     * as "tabs" and "toolbar" in the transition.
     */
    private void openCardDetailsWithTransition(LoyaltyCardPlus cardPlus, View viewForTransition) {
        final Intent intent = CardDetailOpenHelper.Companion.from(getActivity(), cardPlus)
                .causedByCardList()
                .getIntent();
        final Bundle options = TransitionBuilder.from(getActivity())
                .addStatusAndNavigationBar()
                .add(viewForTransition.findViewById(R.id.card_list_item_store_icon), "store_logo")
                .add(viewForTransition.findViewById(R.id.card_list_item_background), "header_bg")
                .add(viewForTransition.findViewById(R.id.banner_fake_tabs), "tabs")
                .add(viewForTransition.findViewById(R.id.banner_fake_toolbar), "toolbar")
                .doRobinFallbackFrom(viewForTransition)
                .buildBundle();

        if (isActivityStartPendingAndLock()) {
            DiagnosticLog.d("prevented multi start");
        } else {
            DiagnosticLog.d("CardListFragment: post card detail start");
            viewForTransition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DiagnosticLog.d("CardListFragment: post card detail start executed");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().startActivity(intent, options);
                }
            }, TRANSITION_DELAY_MILLIS);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ends selection mode when the page is hidden. The null checks matter because this hint
        // can be set before onCreate or injection has run.
        if (!isVisibleToUser) {
            if (actionModeHandler != null && presenter != null) {
                presenter.finishActionMode();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DiagnosticLog.d("Permissions result: " + requestCode);
        // Only the helper's own request code is forwarded to it. Any other code is logged as an
        // error and passed to the superclass.
        if (requestCode == selveVioPermHelper.getPermissionRequestCode()) {
            selveVioPermHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            DiagnosticLog.e("Permission request codes do not match");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        DiagnosticLog.d("CardListFragment: on prepare options menu");
        // The sort item may be missing from the menu, so it is shown or hidden only when found.
        MenuItem item = menu.findItem(R.id.menu_button_sort);
        if (item != null) {
            item.setVisible(this.sortOptionEnabled);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_button_sort) {
            showSortCardDialog();
            return true;
        }
        // Returning false leaves other items to the activity or other fragments.
        return false;
    }

    private void showSortCardDialog() {

        // Labels follow enum order, and checkedItem is the index of the current mode. For example,
        // if the current mode is the third value, checkedItem is 2. If no value matches, the first
        // is checked.
        CardListOrderingMode currentOrderingMode = settingsService.get().getCardListOrderingMode();
        final CardListOrderingMode[] availableOrderModes = CardListOrderingMode.values();
        String[] orderLabels = new String[CardListOrderingMode.values().length];
        int checkedItem = 0;
        for (int i = 0; i < availableOrderModes.length; ++i) {
            orderLabels[i] = getContext().getString(CardListOrderingModeKt.getStringKey(availableOrderModes[i]));
            if (availableOrderModes[i] == currentOrderingMode) {
                checkedItem = i;
            }
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.sort))
                .setSingleChoiceItems(orderLabels, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice is saved and the dialog closes at once, with no confirm step.
                        // This method does not touch the list itself.
                        settingsService.get().setCardListOrderingMode(availableOrderModes[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void setViewState(CardListViewState state) {
        // Visibility is set first. The adapter is updated only for non-empty states, so while the
        // list is hidden it keeps its last content.
        toggleListVisibility(state.isEmpty());

        if (!state.isEmpty()) {
            cardListEpoxyAdapter.setViewState(state);
        }

        if (this.sortOptionEnabled != state.isSortingEnabled()) {
            this.sortOptionEnabled = state.isSortingEnabled();
            // The menu is rebuilt only when the flag changes, which leads to onPrepareOptionsMenu
            // applying the new visibility.
            getActivity().invalidateOptionsMenu();
        }

        actionModeHandler.setState(state.getActionModeState(), getActivity());
        // This is refreshed on every state so that the delete dialog shows the message for the
        // current selection.
        this.deleteQuestion = state.getActionModeState().getDeleteQuestion();
    }

    private void toggleListVisibility(boolean isListEmpty) {
        DiagnosticLog.d("CardListFragment: toggle Visibility of card list view");
        if (isListEmpty) {
            // The list is made INVISIBLE here, while the empty container becomes GONE when the
            // list is shown.
            cardsRecyclerView.setVisibility(View.INVISIBLE);
            emptyCardListContainer.setVisibility(View.VISIBLE);

            // Repeated empty states would otherwise replace the child fragment each time.
            if (getChildFragmentManager().findFragmentByTag(EMPTY_LIST_FRAGMENT_TRANSACTION_TAG) == null) {
                EmptyCardListFragmentPinterest fragment = new EmptyCardListFragmentPinterest();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.empty_card_list_container, fragment, EMPTY_LIST_FRAGMENT_TRANSACTION_TAG)
                        .commit();
            }
        } else {
            // Removes the empty-state child, if present, before the list is shown again.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(EMPTY_LIST_FRAGMENT_TRANSACTION_TAG);
            if (fragment != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
            cardsRecyclerView.setVisibility(View.VISIBLE);
            emptyCardListContainer.setVisibility(View.GONE);
        }
    }

    // Returns true if another activity was started less than 600 ms ago; otherwise records this start.
    private boolean isActivityStartPendingAndLock() {
        // For example, if the last allowed start was at 10 000 ms, a tap at 10 400 ms gives a
        // difference of 400, which is under 600, so it is blocked without moving the timestamp. A
        // tap at 10 700 ms is allowed and becomes the new timestamp.
        if (Math.abs(SystemClock.elapsedRealtime() - lastActivityStartElapsedRealtime) < 600) {
            return true;
        }
        lastActivityStartElapsedRealtime = SystemClock.elapsedRealtime();
        return false;
    }

}
