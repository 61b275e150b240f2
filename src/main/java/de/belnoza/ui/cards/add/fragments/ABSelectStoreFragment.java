/*
 * Lets the user pick a store for a new card from a sticky-header list that a search field filters.
 * Dagger fills the service fields, and ButterKnife binds the toolbar, shadow and search views in
 * onCreateView. onActivityCreated wires item clicks, and onResume creates or reuses the
 * StoreAdapter, reloads it and reapplies the search text. A click writes the chosen store into
 * ModifyCardStateKeeper and asks the hosting AddCardActivity for the next screen, while the search
 * text decides whether the clear or the region menu item shows.
 */
package de.belnoza.ui.cards.add.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.ui.cards.add.AddCardActivity;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;
import de.belnoza.ui.preferences.SettingsRegionActivity;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ABSelectStoreFragment extends BaseFragment {



    /**
     * Filled by the generated inject adapter; state receives the chosen store, the store id on the
     * current card and the logo.
     */
    @Inject StoreLogoService storeLogoService;
    @Inject ModifyCardStateKeeper state;
    @Inject ABOracle oracle;

    @InjectView(R.id.custom_toolbar) Toolbar toolbar;
    @InjectView(R.id.actionbar_drop_shadow) View actionBarDropShadow;

    @InjectView(R.id.search_field)
    EditText searchField;

    /**
     * Looked up with findViewById rather than bound, so it is set in onCreateView and used later
     * in onActivityCreated and onResume.
     */
    private StickyListHeadersListView lv;
    /**
     * Null until the first onResume creates it, which is why the text watcher checks it before
     * filtering.
     */
    StoreAdapter storesAdapter;

    /**
     * Both stay null until onCreateOptionsMenu runs, and updateMenuItemVisibility does nothing
     * while either is null.
     */
    MenuItem clearButton;
    MenuItem regionButton;

    public static ABSelectStoreFragment newInstance() {
        ABSelectStoreFragment fragment = new ABSelectStoreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Lg.d("xxx: onCreateView ABSelectStoreFragment");
        super.onCreateView(inflater, container, savedInstanceState);

        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_select_store, container, false);
        lv = (StickyListHeadersListView) rootView.findViewById(R.id.list);

        // Must run before the toolbar and searchField uses below, which are null until bound.
        ButterKnife.inject(this, rootView);
        // Assumes the host is a BaseActivity; the bound toolbar becomes its support action bar and
        // shows the up arrow.
        BaseActivity actionbarActivity = (BaseActivity) getActivity();
        actionbarActivity.setSupportActionBar(toolbar);
        actionbarActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                Lg.d("on text changed called");
                // Text can change before onResume builds the adapter, so filtering is skipped
                // then; onResume applies the text later anyway.
                if (storesAdapter != null) {
                    storesAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Typing a first character hides the region item and shows clear, and deleting the
                // last character reverses this.
                updateMenuItemVisibility();
            }
        });

        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the soft keyboard when the field gains focus and hides it when focus
                // leaves.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(hasFocus && searchField!=null) {
                    imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


        // Only group 2 of this test starts with the field focused, and through the focus listener
        // that also asks for the keyboard.
        if (oracle.getGroupForTest("test_select_store_search_field_2") == 2) {
            searchField.requestFocus();
        }

        // Below Lollipop the separate drop-shadow view is made visible; on later versions it keeps
        // its layout visibility.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBarDropShadow.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // lv was set in onCreateView; super is called only after the click listener is attached.
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Store store = storesAdapter.getItem(position);
                if(searchField!=null && searchField.getText()!=null && searchField.getText().length()>0) {

                }

                // Assumes the host is an AddCardActivity.
                AddCardActivity activity = ((AddCardActivity) getActivity());
                // The store and its id are recorded before any navigation, so the next screen
                // finds them in state.
                state.setCurrentStore(store);
                state.getCurrentCard().setStoreId(store.getId());
                // Only non-custom stores get a logo, looked up in StoreLogoService by store id.
                if (!store.getIsCustom()) {
                    state.setCurrentPic(storeLogoService.getStoreLogo(store.getId()));
                }

                if (store.getIsCustom()) {
                    // A custom store takes the typed search text as its name: typing Bakery and
                    // picking the custom entry names it Bakery.
                    store.setName(searchField.getText().toString());
                    activity.showCustomStoreFragment();
                } else {
                    Lg.d("" + store.getHasBarcode());
                    // Store id 1450 first gets a notice dialog whose OK opens the scanner,
                    // whatever getHasBarcode says. Other stores open the scanner when they have a
                    // barcode and the edit screen otherwise.
                    if (store.getId() == 1450) {
                        displayPeekNotice(activity);
                    } else if (store.getHasBarcode()) {
                        activity.showScanCardActivity();
                    } else {
                        activity.showEditCardFragment();
                    }
                }
            }
        });

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The items are kept in fields so the text watcher can toggle them later.
        inflater.inflate(R.menu.menu_add_card_select_store, menu);
        clearButton =  menu.findItem(R.id.select_store_clear_button);
        regionButton = menu.findItem(R.id.select_store_region_button);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Matches item visibility to the current text each time the menu is prepared.
        updateMenuItemVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One adapter serves the fragment's whole life; setAdapter runs only when the list does
        // not hold it yet, such as on first resume or after the view was recreated.
        if (storesAdapter == null) {
            storesAdapter = new StoreAdapter(getActivity());
        }
        if (lv.getAdapter() != storesAdapter) {
            lv.setAdapter(storesAdapter);
        }

        // Reloads on every resume, for example on return from the region settings screen, and then
        // reapplies the current text as filter so the list matches the field.
        storesAdapter.reload();
        if(searchField!=null && searchField.getText()!=null) {
            storesAdapter.getFilter().filter(searchField.getText());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both own items count as handled; any other id falls through to the superclass, whose
        // result is returned.
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.select_store_clear_button:
                // Clearing fires the text watcher, which resets the filter and swaps the menu back
                // to the region item.
                searchField.setText(null);
                break;
            case R.id.select_store_region_button:
                Intent regionIntent = new Intent(getActivity(), SettingsRegionActivity.class);
                startActivity(regionIntent);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    /**
     * Exactly one item is visible once both exist: clear for non-empty text, region for empty or
     * null text.
     */
    final void updateMenuItemVisibility() {
        if (clearButton != null && regionButton != null) {
            Editable searchFieldContent = searchField.getText();
            if (searchFieldContent != null && searchFieldContent.length() != 0) {
                clearButton.setVisible(true);
                regionButton.setVisible(false);
            } else {
                clearButton.setVisible(false);
                regionButton.setVisible(true);
            }
        }
    }

    final void displayPeekNotice(final AddCardActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Hinweis");
        builder.setMessage("Es gibt zwei unabh\u00e4ngige Unternehmen Peek&Cloppenburg mit ihren Hauptsitzen in Hamburg und"
                + " D\u00fcsseldorf. Dies ist die Kundenkarte der Peek&Cloppenburg KG Hamburg, deren Standorte Sie unter peek-und-cloppenburg.de"
                + " finden");
        // Not cancelable, so only OK closes it, and OK then opens the scanner.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    activity.showScanCardActivity();
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
