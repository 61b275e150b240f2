/*
 * Tracks which store cards and passes are selected in the card list and drives the contextual
 * action bar that acts on them. toggle changes a selection, publishes copies of both sets to
 * BehaviorSubjects and invalidates the action mode so its menu is prepared again; emptying the
 * selection finishes the mode. Menu actions edit a single card, add home screen shortcuts, or
 * delete after a confirmation dialog. Ending the mode by any route clears the selection and
 * publishes empty sets.
 */
package de.belnoza.ui.main.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardDeletedEvent;
import de.belnoza.services.analytics.events.PassDeletedEvent;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.util.ShortcutHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * manages the ActionMode and the selection state of cards and passes
 */
public class CardsActionModeHandler {

    @Nullable
    private ActionMode actionMode;
    private final Activity activity;

    @NonNull
    private final Set<StoreCard> selectedStoreCards = new HashSet<>();
    @NonNull
    private final Set<Pass> selectedPasses = new HashSet<>();

    /**
     * Each BehaviorSubject starts with an empty set, so a subscriber receives the current
     * selection as soon as it subscribes.
     */
    private BehaviorSubject<Set<StoreCard>> selectedStoreCardsSubject = BehaviorSubject.create(Collections.emptySet());
    private BehaviorSubject<Set<Pass>> selectedPassSubject = BehaviorSubject.create(Collections.emptySet());
    private BehaviorSubject<Set<StoreCard>> selectedStoreSubject = BehaviorSubject.create(Collections.emptySet());

    public CardsActionModeHandler(final Activity activity) {
        // The activity must be a BaseActivity or the cast fails; the @Inject fields below are
        // filled here, so they are usable once the constructor returns.
        this.activity = activity;
        ((BaseActivity) activity).inject(this);
    }

    @Inject
    protected Lazy<StoreManager> storeManager;
    @Inject
    protected Lazy<StoreCardService> storeCardService;
    @Inject
    protected Lazy<PassService> passService;
    @Inject
    protected Lazy<EventBus> eventBus;
    @Inject
    protected Logger logger;
    @Inject
    Lazy<LogoService> logoService;
    @Inject
    Lazy<Analytics> analytics;

    @NonNull
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.card_list_cab_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuItem editButton = menu.findItem(R.id.menu_button_edit);
            // Edit shows only for exactly one card and no passes, e.g. one card plus one pass
            // hides it; the invalidate in toggle runs this check again.
            if (selectedStoreCards.size() == 1 && selectedPasses.size() == 0) {
                editButton.setVisible(true);
            } else {
                editButton.setVisible(false);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_button_delete:
                    // The mode stays open here; the dialog's buttons end it through stop.
                    showDeleteDialog();
                    return true;
                case R.id.menu_button_edit:
                    // The edit item is only visible with exactly one card and no passes selected,
                    // so the iterator's first element is that card.
                    Intent intent = EditCardActivity.editCardIntent(activity, selectedStoreCards.iterator().next().uuid());
                    activity.startActivity(intent);
                    mode.finish();
                    return true;
                case R.id.menu_button_shortcut:
                    addShortcuts();
                    mode.finish();
                    return true;
                case android.R.id.home:
                    mode.finish();
                    return true;
                default:
                    // Returning false leaves unknown items to other handlers.
                    return false;
            }
        }

        // Runs however the mode ends, through finish or the system, so the selection and the
        // published sets are reset here.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            logger.d("ActionMode destroyed");
            actionMode = null;
            selectedPasses.clear();
            selectedStoreCards.clear();
            notifyObserver();
        }
    };

    private void addShortcuts() {
        // Passes are added before cards; each card's Store is looked up by its store id for the
        // shortcut, and the home screen opens after all are added.
        for (Pass pass : selectedPasses) {
            ShortcutHelper.addShortcutForPass(activity, pass, logoService.get());
        }
        for (StoreCard storeCard : selectedStoreCards) {
            Store store = storeManager.get().getById(storeCard.storeId());
            ShortcutHelper.addShortcutForStoreCard(activity, storeCard, store, logoService.get());
        }
        ShortcutHelper.gotoHomeScreen(activity);
    }

    /**
     * select or deselect a card, update the selected cards feed and invalidate the cab
     *
     * @param card the card to toggle
     */
    void toggle(StoreCard card) {
        //toggle selected state
        if (selectedStoreCards.contains(card)) {
            selectedStoreCards.remove(card);
            // Removing the last selected item finishes the mode, whose destroy callback clears and
            // publishes; the publish below then sends empty sets again, and invalidate is skipped
            // because actionMode is now null.
            checkStateAndMaybeFinish();
        } else {
            // Adding also works with no active mode; the selection changes but there is no menu to
            // invalidate.
            selectedStoreCards.add(card);
        }

        notifyObserver();

        //invalidate the cab
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    private void checkStateAndMaybeFinish() {
        // Finishes only when both sets are empty, e.g. removing the last card while a pass is
        // still selected keeps the mode open.
        if (selectedStoreCards.size() == 0 && selectedPasses.size() == 0) {
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        }
    }

    /**
     * select or deselect a pass, update the selected passes feed and invalidate the cab
     *
     * @param pass the pass to toggle
     */
    void toggle(Pass pass) {
        //toggle selected state
        if (selectedPasses.contains(pass)) {
            selectedPasses.remove(pass);
            checkStateAndMaybeFinish();
        } else {
            selectedPasses.add(pass);
        }

        notifyObserver();

        //invalidate the cab
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * get a feed to subscribe to selection events
     *
     * @return the feed
     */
    Observable<Set<StoreCard>> getSelectedStoreCardsFeed() {
        return selectedStoreCardsSubject.c();
    }

    Observable<Set<Pass>> getSelectedPassesFeed() {
        return selectedPassSubject.c();
    }

    boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * ask whether to delete the selected cards and passes
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);

        String deletionQuestion;
        // Any total other than one, such as two cards or a card plus a pass, uses the plural
        // question; with exactly one, the card or pass wording is chosen.
        if (selectedPasses.size() + selectedStoreCards.size() != 1) {
            deletionQuestion = activity.getString(R.string.delete_question_multiple);
        } else if (selectedStoreCards.size() == 1) {
            deletionQuestion = activity.getString(R.string.delete_store_card_question);
        } else {
            deletionQuestion = activity.getString(R.string.delete_pass_question);
        }
        builder.setMessage(deletionQuestion);
        builder.setPositiveButton(R.string.delete_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //delete the selected cards
                for (StoreCard storeCard : selectedStoreCards) {
                    // The card's Store is looked up after the card is deleted, to build the
                    // analytics event.
                    storeCardService.get().delete(storeCard);
                    Store store = storeManager.get().getById(storeCard.storeId());
                    analytics.get().trigger(new CardDeletedEvent(storeCard, store));
                }
                for (Pass pass : selectedPasses) {
                    passService.get().delete(pass);
                    analytics.get().trigger(new PassDeletedEvent(pass));
                }
                stop();
            }
        });
        builder.setNegativeButton(R.string.delete_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining also ends the mode and clears the selection; dismissing the dialog
                // without pressing a button runs neither listener and keeps both.
                stop();
            }
        });
        builder.create().show();
    }

    /**
     * finish the action mode
     */
    public void stop() {
        if (actionMode != null) {
            actionMode.finish();
        }
        // Clearing and publishing here covers the case with no active mode, when no destroy
        // callback would run.
        clearSelection();
        notifyObserver();
    }

    private void notifyObserver() {
        // Copies are published so later changes to the live sets do not alter what subscribers
        // already received.
        selectedStoreCardsSubject.onNext(new HashSet<>(selectedStoreCards));
        selectedPassSubject.onNext(new HashSet<>(selectedPasses));
    }

    /**
     * start the action mode with an empty selection
     */
    public void start() {
        actionMode = activity.startActionMode(actionModeCallback);
        clearSelection();
    }

    private void clearSelection() {
        selectedStoreCards.clear();
        selectedPasses.clear();
    }
}
