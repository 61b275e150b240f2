/*
 * Guides the user through adding a store card: choose a store or create a custom one, optionally
 * scan its barcode, then edit and save the card. The injected ModifyCardStateKeeper holds the
 * current store, card and logo bytes shared with the fragments. Gson writes these into the
 * instance-state bundle and reads them back after recreation. currentFragment records which screen
 * is showing and drives switchFragment and finish(). A scan result either goes straight to
 * CardValidator or opens the edit screen. A successful validation comes back through
 * validationDone or onDone into onFinishedAddingCard, which saves store, card and logo, opens the
 * card detail, posts events and finishes.
 */
package de.belnoza.ui.cards.add;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lormebex.scanner.ActivityCapture;
import com.lormebex.scanner.f;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.R;
import de.belnoza.common.enums.BarcodeFormat;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.enums.Location;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardCreateCancelledEvent;
import de.belnoza.services.analytics.events.CardCreatedEvent;
import de.belnoza.services.analytics.events.ScannerCancelClickedEvent;
import de.belnoza.services.analytics.events.ScannerDidNotScanClickedEvent;
import de.belnoza.services.analytics.events.ScannerNoBarcodeClickedEvent;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.card_validator.CardValidator.OverrideMode;
import de.belnoza.services.card_validator.CardValidator.ValidationError;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.add.fragments.ABSelectStoreFragment;
import de.belnoza.ui.cards.add.fragments.CustomStoreFragment;
import de.belnoza.ui.cards.add.fragments.SelectStoreFragment;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;
import de.belnoza.ui.cards.modify.ModifyCardFragment;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;

import javax.inject.Inject;

public class AddCardActivity extends BaseActivity implements CardValidator.ValidationCb, ModifyCardStateKeeper.ModifyCardStateChangedCallback {

    /**
     * Screen ids for switchFragment. currentFragment starts at 0, which matches none of them, so
     * the first switch always commits a transaction.
     */
    private static final int FRAGMENT_SELECT_STORE = 1;
    private static final int FRAGMENT_CUSTOM_STORE = 2;
    private static final int FRAGMENT_EDIT_CARD = 3;

    private int currentFragment = 0;
    /**
     * Set once a save begins and never reset, so onFinishedAddingCard saves at most once per
     * activity instance even when it is called again.
     */
    private boolean isPersisting = false;

    /**
     * Passed to startActivityForResult for both scanner activities and matched again in
     * onActivityResult.
     */
    public static final int SCAN_REQUEST_CODE = 0xC0DE;

    @Inject
    StoreLogoService storeLogoService;

    @Inject
    StoreManager sm;

    /**
     * Lazy, so the validator, the rewrite engine and analytics are only created when their get()
     * is first called.
     */
    @Inject
    Lazy<CardValidator> cValidator;

    @Inject
    Lazy<RewriteEngine> rwe;

    @Inject
    RegionService locationPrefsHelper;

    @Inject
    ABOracle oracle;

    /**
     * Assigned in onCreate from the support library rather than injected.
     */
    FragmentManager fragmentManager;

    @Inject
    StoreCardManager scm;

    @Inject
    ModifyCardStateKeeper state;

    @Inject
    Lazy<Analytics> analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        fragmentManager = getSupportFragmentManager();

        // A null bundle means a fresh start. After recreation the fragment manager brings back the
        // shown fragment itself, so only the store, card, logo and screen id are restored here.
        if (savedInstanceState == null) {
            switchFragment(FRAGMENT_SELECT_STORE);

            // Preselects a store passed in as a numeric string and skips store selection.
            // Long.parseLong throws on text that is not a number.
            if (getIntent().hasExtra("PROVIDER_ID")) {
                long id = Long.parseLong(getIntent().getStringExtra("PROVIDER_ID"));

                Store store = sm.getById(id);

                state.setCurrentStore(store);
                state.getCurrentCard().setStoreId(store.getId());
                state.setCurrentPic(storeLogoService.getStoreLogo(store.getId()));

                getIntent().removeExtra("PROVIDER_ID");

                // A store with a barcode goes to the scanner; one without goes straight to the
                // edit screen.
                if (store.getHasBarcode()) {
                    showScanCardActivity();
                } else {
                    showEditCardFragment();
                }
            }
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    private void switchFragment(int fragment) {
        // Asking for the screen already shown does nothing, so repeated showEditCardFragment calls
        // from scan results or validation errors add no transactions.
        if (currentFragment != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            switch (fragment) {
                case FRAGMENT_SELECT_STORE:

                    // A/B test decides which store selection screen is shown
                    int group = oracle.getGroupForTest("test_select_store_search_field_2");

                    // Groups 1 and 2 get the A/B variant; 0 or any other value returned gets the
                    // regular store list.
                    if (group == 1 || group == 2) {
                        fragmentTransaction.replace(android.R.id.content, ABSelectStoreFragment.newInstance());
                    } else {
                        fragmentTransaction.replace(android.R.id.content, SelectStoreFragment.newInstance());
                    }

                    break;
                case FRAGMENT_CUSTOM_STORE:
                    fragmentTransaction.replace(android.R.id.content, CustomStoreFragment.newInstance());
                    break;
                case FRAGMENT_EDIT_CARD:

                    if (state.getCurrentStore() != null && state.getCurrentStore().getId() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("storeId", state.getCurrentStore().getId());
                    }

                    ModifyCardFragment modifyCardFragment = ModifyCardFragment.newInstance();

                    Bundle arguments = new Bundle();
                    // The "add_card" flag tells ModifyCardFragment it is creating a new card
                    // rather than changing an existing one.
                    arguments.putBoolean("add_card", true);

                    modifyCardFragment.setArguments(arguments);

                    fragmentTransaction.replace(android.R.id.content, modifyCardFragment);
                    break;
                // An unknown id still commits an empty transaction and is recorded in
                // currentFragment.
                default:
                    break;
            }

            fragmentTransaction.commit();

            // Recorded only after the commit, so the guard above and finish() see the screen that
            // is actually shown.
            currentFragment = fragment;
        }
    }

    public void showEditCardFragment() {
        switchFragment(FRAGMENT_EDIT_CARD);
    }

    public void showCustomStoreFragment() {
        switchFragment(FRAGMENT_CUSTOM_STORE);
    }

    public void showScanCardActivity() {
        PackageManager pm = getPackageManager();
        boolean hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        // the scanner is not used on this device model
        boolean isExcludedModel = Build.MODEL.equals("GT-S5830i");

        // Without autofocus, or on the excluded model, the scanner is skipped and the user types
        // the number on the edit screen.
        boolean supportsScanner = hasAutoFocus && !isExcludedModel;

        // Calling rwe.get() creates the lazy RewriteEngine here, before the scanner starts.
        Lg.d("loading rwe" + rwe.get().getClass());

        if (supportsScanner) {
            Intent intent;

            // A/B test decides which barcode scanner is used
            int group = oracle.getGroupForTest("test_new_bc_scanner");

            // Group 0 opens ActivityCapture with a "storeId" extra; any other group opens
            // ScannerActivity with its own key. Both read the current store's id, so a store must
            // already be set in state.
            if (group == 0) {
                intent = new Intent(this, ActivityCapture.class);
                intent.putExtra("storeId", state.getCurrentStore().getId());
            } else {
                intent = new Intent(this, ScannerActivity.class);
                intent.putExtra(ScannerActivity.INTENT_KEY_STORE_ID, state.getCurrentStore().getId());
            }

            prepareIntentForEan13(intent);
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        } else {
            showEditCardFragment();
        }
    }

    // EAN-13 scanning is enabled for EAN-13 stores, and for non-UPC-A stores when only Italy is enabled
    private void prepareIntentForEan13(Intent intent) {
        // Example: an EAN_13 store gets true in any region; a UPC_A store gets false even with
        // only Italy enabled; any other format gets true only when Italy is the sole enabled
        // region; no store at all gets false.
        if (state.getCurrentStore() != null && state.getCurrentStore().getBarcodeFormat() == BarcodeFormat.EAN_13) {
            intent.putExtra("ean13", true);
        } else if (state.getCurrentStore() != null && (state.getCurrentStore().getBarcodeFormat() != BarcodeFormat.UPC_A) &&
                locationPrefsHelper.isOnlyRegionEnabled(Location.IT)) {
            intent.putExtra("ean13", true);
        } else {
            intent.putExtra("ean13", false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home item as consumed; any other item returns false.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                if (currentFragment == FRAGMENT_EDIT_CARD) {
                    View viewById = findViewById(R.id.card_store_custom_label);
                    if (viewById != null) {
                        ((EditText) viewById).getText().toString();
                    }
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Calls the framework's finish directly, bypassing the override below. onFinishedAddingCard
     * uses it after a save so that no cancellation event is sent.
     */
    private void finishDaRealOne() {
        super.finish();
    }

    @Override
    public void finish() {
        // A cancellation event is sent only when leaving from the edit screen while the state has
        // no initial store. Every branch then closes the activity.
        if (currentFragment == FRAGMENT_EDIT_CARD) {
            if (state.getInitialStore() == null) {
                analytics.get().trigger(new CardCreateCancelledEvent(state.getCurrentStore()));
                finishDaRealOne();
            } else {
                finishDaRealOne();
            }
        } else
            finishDaRealOne();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Lg.d("reqestCode:" + requestCode + ", resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SCAN_REQUEST_CODE) {
            // A scanner that returns no intent sends the user to the edit screen to type the
            // number.
            if (intent == null) {
                showEditCardFragment();
            } else {
                String returnBarcode = intent.getStringExtra("SCAN_RESULT");
                // If the format extra is missing, it falls back to the id of BarcodeFormat.NONE.
                BarcodeFormat format = BarcodeFormat.fromManateeCode(intent.getIntExtra("SCAN_RESULT_FORMAT", BarcodeFormat.NONE.getManateeId()));
                if (!TextUtils.isEmpty(returnBarcode)) {
                    state.getCurrentCard().setInputId(returnBarcode);
                    state.getCurrentCard().setBarcodeFormat(format);

                    long storeCardCountForStoreId = scm.getCardCountForStore(state.getCurrentStore().getId());

                    Lg.d("there are already " + storeCardCountForStoreId + " cards for the store with id: " + state.getCurrentStore().getId() + " card store id: " + state.getCurrentCard().getStoreId());

                    // For the first card of a store that is not custom, the scan is validated
                    // right away and the return skips the edit screen. Validation reports back
                    // through validationDone or validationErrMalformed. Otherwise the scanned
                    // number is only written into the card and the edit screen follows.
                    if (storeCardCountForStoreId == 0 && !state.getCurrentStore().getIsCustom()) {
                        state.getCurrentCard().setCustomLabel("");
                        cValidator.get().validate(state.getCurrentCard(), state.getCurrentStore(), AddCardActivity.this);
                        return;
                    }
                }

                // Result code 0 is Activity.RESULT_CANCELED. The "cause" extra is compared with
                // the toString of three f constants to pick the analytics event; a cause that
                // matches none of them sends no event.
                if (resultCode == 0 && intent != null && !TextUtils.isEmpty(intent.getStringExtra("cause")) && state.getCurrentStore() != null) {
                    String cause = intent.getStringExtra("cause");

                    state.getCurrentStore().getName();
                    if (cause.equals(f.DID_NOT_SCAN.toString())) {
                        analytics.get().trigger(new ScannerDidNotScanClickedEvent(state.getCurrentStore()));
                    } else if (cause.equals(f.NO_BARCODE.toString())) {
                        analytics.get().trigger(new ScannerNoBarcodeClickedEvent(state.getCurrentStore()));
                    } else if (cause.equals(f.DEFAULT.toString().toString())) {
                        analytics.get().trigger(new ScannerCancelClickedEvent(state.getCurrentStore()));
                    }
                }

                // Every scan result that was not validated directly, cancelled or not, ends on the
                // edit screen.
                showEditCardFragment();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The store and card go into the bundle as JSON strings; the logo bytes go in unchanged.
        // The keys must match those read in restoreInstanceState.
        Gson g = new Gson();
        outState.putString("card", g.toJson(state.getCurrentCard()));
        outState.putString("store", g.toJson(state.getCurrentStore()));
        outState.putInt("currentFragment", currentFragment);
        outState.putByteArray("storeLogo", state.getCurrentPic());
        super.onSaveInstanceState(outState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        Gson g = new Gson();
        state.setCurrentStore(g.fromJson(savedInstanceState.getString("store"), Store.class));
        state.setCurrentCard(g.fromJson(savedInstanceState.getString("card"), StoreCard.class));
        savedInstanceState.getByteArray("customStoreLogo");
        // Restoring the screen id keeps the same-screen guard in switchFragment and the
        // cancellation check in finish() consistent with the fragment the system brings back.
        currentFragment = savedInstanceState.getInt("currentFragment");
        state.setCurrentPic(savedInstanceState.getByteArray("storeLogo"));
        Lg.d("restoreInstanceState triggered");
    }

    public void onFinishedAddingCard(OverrideMode overrideMode) {
        if (!isPersisting) {
            isPersisting = true;

            // A custom store that has no id yet is saved first; the id is then read back from the
            // same object and copied into the card below.
            if (state.getCurrentStore().getIsCustom() && state.getCurrentStore().getId() == null) {
                sm.persist(state.getCurrentStore()); //persist custom store
                Lg.d("ABC id after insert: " + state.getCurrentStore().getId());
            }

            if(state.getCurrentCard().getCustomerIdAfterRewrite() == null) {
                Lg.d("cust id after rewrite is null");
            } else {
                Lg.d("cust id after rewrite is '" + state.getCurrentCard().getCustomerIdAfterRewrite() + "'");
            }

            // A new card starts with the store id from above, empty notes, zero clicks and a
            // last-used time of 0.
            state.getCurrentCard().setStoreId(state.getCurrentStore().getId()); //save id in card
            state.getCurrentCard().setNotes("");
            state.getCurrentCard().setClicked(0);
            state.getCurrentCard().setLastUsed(0L);
            Lg.d("AddCardActivity: persisting ...");
            scm.persist(state.getCurrentCard());

            // Only custom stores store the user's logo bytes, keyed by the store id; for a custom
            // store with no picture nothing is stored.
            if (state.getCurrentStore().getIsCustom()) {
                if (state.getCurrentPic() != null) {
                    Lg.d("custom store logo is != null");
                    storeLogoService.setStoreLogo(state.getCurrentStore().getId(), state.getCurrentPic());
                } else {
                    Lg.d("custom store logo is null");
                }

            }

            // true if the store is not one of the preset stores of the enabled regions
            boolean isUnlistedStore = true;
            // Example: if the current store's id is 42 and a preset store of an enabled region
            // also has id 42, the flag becomes false. A newly saved custom store matches no preset
            // and stays true. The current store's id must be non-null here.
            for (Store currentStore : sm.listPresetStoresForLocations(locationPrefsHelper.getEnabledRegions())) {
                if (state.getCurrentStore().getId().equals(currentStore.getId())) {
                    isUnlistedStore = false;
                    break;
                }
            }

            // The card detail is started before this activity finishes, so the user lands on the
            // new card.
            CardDetailOpenHelper.from(this).openCard(state.getCurrentCard()).causedByAddCard().start();
            Lg.d("AddCardActivity: starting card display");
            EventBus.getDefault().post(new StoreCardCreatedEvent(state.getCurrentCard(), state.getCurrentStore()));

            boolean overrideUsed = overrideMode == OverrideMode.BARCODE_OVERRIDE;

            // The typed number is reported only when the barcode override was used; otherwise null
            // is sent.
            String barcodeManual = overrideUsed ? state.getCurrentCard().getInputId() : null;
            analytics.get().trigger(new CardCreatedEvent(state.getCurrentCard(), state.getCurrentStore(), isUnlistedStore, overrideUsed, barcodeManual));

            Toast.makeText(this, R.string.card_added_successfully, Toast.LENGTH_SHORT).show();

            finishDaRealOne();
        }
    }

    @Override
    public void onDone(OverrideMode overrideMode) {
        validationDone(state.getCurrentCard(), state.getCurrentStore(), overrideMode);
    }

    @Override
    public void validationDone(StoreCard currentCard, Store currentStore, OverrideMode overrideMode) {
        Lg.d("AddCardActivity: validation done - is valid card -> persists");
        state.setCurrentStore(currentStore);
        state.setCurrentCard(currentCard);
        onFinishedAddingCard(overrideMode);
    }

    @Override
    public void validationErrMalformed(ValidationError err, String message) {
        showEditCardFragment();
    }
}
