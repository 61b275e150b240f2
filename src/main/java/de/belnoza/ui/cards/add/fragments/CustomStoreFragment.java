/*
 * Runs the step of adding a card where the user types or picks a store name, with autocomplete
 * drawn from preset stores for the enabled regions. The current store and card live in the
 * ModifyCardStateKeeper: onCreateView reads it to prefill the field, and finishStep writes to it.
 * finishStep is reached from the keyboard's done action, a dropdown pick or the next menu item. It
 * reuses a store with a similar name or renames the current one, records its logo, and tells the
 * host AddCardActivity to open the scan or edit step.
 */
package de.belnoza.ui.cards.add.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.enums.Location;
import de.belnoza.greendomain.Store;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.add.AddCardActivity;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;
import de.belnoza.util.suffixtree.StoreAutocompleteAdapter;

import java.util.List;

import javax.inject.Inject;

public class CustomStoreFragment extends BaseFragment {

    public static CustomStoreFragment newInstance() {
        return new CustomStoreFragment();
    }

    /**
     * Set by CustomStoreFragment$$InjectAdapter; the store held by state is read and changed in
     * place by this fragment.
     */
    @Inject
    ModifyCardStateKeeper state;
    @Inject
    StoreManager sm;
    @Inject
    StoreLogoService logoService;
    @Inject
    RegionService locationPrefsHelper;

    /**
     * These stay null until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.store_name_input)
    MaterialAutoCompleteTextView storeNameInput;
    @InjectView(R.id.action_bar_drop_shadow)
    View actionBarDropShadow;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //setup toolbar buttons
        this.setHasOptionsMenu(true);

        // Passing false keeps the view detached; container only supplies layout parameters, and
        // the fragment attaches the returned root.
        View root = inflater.inflate(R.layout.add_card_custom_store, container, false);
        // Getting references to UI elements
        ButterKnife.inject(this, root);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //capitalize first letter of stored store-name (if available) and set it
        if(!TextUtils.isEmpty(state.getCurrentStore().getName())){
            String capitalizedName = state.getCurrentStore().getName();
            // Only the first character changes, for example "corner shop" becomes "Corner shop";
            // the isEmpty check guarantees that a first character exists, and the result is
            // written back into the state's store.
            capitalizedName = capitalizedName.substring(0, 1).toUpperCase() + capitalizedName.substring(1);
            state.getCurrentStore().setName(capitalizedName);
        }
        storeNameInput.setText(state.getCurrentStore().getName());
        // Returns true for every action id, so all editor actions are consumed, but only
        // IME_ACTION_DONE advances the step.
        storeNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Lg.d("keyboard-action: " + actionId);
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    finishStep();
                }
                return true;
            }
        });

        // Open keyboard
        final InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Fade in keyboard
        storeNameInput.post(new Runnable() {
            @Override
            public void run() {
                // Runs later from the view's message queue, once the field is attached, so focus
                // and showSoftInput act on a live view after the immediate toggle above.
                storeNameInput.requestFocus();
                inputMgr.showSoftInput(storeNameInput, InputMethodManager.SHOW_FORCED);
            }
        });

        // Display drop shadow under the actionbar
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            actionBarDropShadow.setVisibility(View.VISIBLE);
        }

        initStoreDropDown();
        return root;
    }

    public void initStoreDropDown() {
        List<Location> regions = locationPrefsHelper.getEnabledRegions();
        List<Store> presetStoresForCurrentLocation = sm.listPresetStoresForLocations(regions);
        Store[] presetStoresForCurrentLocationArray = presetStoresForCurrentLocation.toArray(new Store[presetStoresForCurrentLocation.size()]);
        final StoreAutocompleteAdapter storeNameAdapter = new StoreAutocompleteAdapter(
                getActivity().getApplicationContext(),
                R.layout.material_autocomplete_item,
                2131755546,
                presetStoresForCurrentLocationArray,
                getActivity().getLayoutInflater());
        storeNameInput.setAdapter(storeNameAdapter);
        storeNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a preset puts its exact name in the field with the cursor at the end,
                // then finishes the step, where that name is matched again against similar stores.
                String storeName = storeNameAdapter.getItem(position).getName();
                Lg.d("newstore name is " + storeName);
                storeNameInput.setText(storeName);
                storeNameInput.setSelection(storeName.length());
                finishStep();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Lg.d("CustomStoreFragment: onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items inflated here reach onOptionsItemSelected, where add_card_next_button runs
        // finishStep.
        inflater.inflate(R.menu.menu_custom_store, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    //endregion


    final void finishStep() {
        storeNameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String storeInput = storeNameInput.getText().toString();
        // Only an empty field is rejected, so for example "  " has length 2 and passes; the error
        // stays on the field and the step does not advance.
        if (storeInput.length() == 0) {
            storeNameInput.setError(getText(R.string.add_card_field_is_empty));
            return;
        }
        AddCardActivity addForm = (AddCardActivity) getActivity();
        // newStore starts as the state's own store object, so when no similar store exists the
        // name is set on that same object.
        Store newStore = state.getCurrentStore();
        Store matchingStore = sm.searchStoreWithSimilarName(storeInput);
        if(matchingStore != null){
            //A store with a similar name already exists, use it
            Lg.d("store found with similar name: " + matchingStore.getName() + " " + matchingStore.getId());
            newStore = matchingStore;
        } else {
            Lg.d("no store exists with this name");
            newStore.setName(storeInput);
        }
        state.setCurrentStore(newStore);
        // The logo lookup runs before the id check, so it receives a null id when the store has
        // none.
        state.setCurrentPic(logoService.getStoreLogo(newStore.getId()));
        // A non-null id means a stored store, whose id goes on the current card while hasBarcode
        // chooses scan or edit; a store with no id always goes to scan.
        if (newStore.getId() != null) {
            state.getCurrentCard().setStoreId(newStore.getId());
            if (newStore.getHasBarcode()) {
                addForm.showScanCardActivity();
            } else {
                addForm.showEditCardFragment();
            }
        } else {
            addForm.showScanCardActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_card_next_button:
                finishStep();
                break;
        }
        // The superclass is called for every item, including the next button after finishStep has
        // run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Hide soft-keyboard on pause
        final InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard bound to the field's window; onResume toggles it back on.
        imgr.hideSoftInputFromWindow(storeNameInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Open keyboard
        final InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Lg.d("CustomStoreFragment: onDestroy View");
    }
}
