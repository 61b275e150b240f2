/*
 * Lets the user pick a store from a sticky-header list filtered by a search field, then records
 * the choice and moves the add-card flow on. Injected services arrive before onCreateView, which
 * binds the views and wires search, clear and keyboard behaviour; onActivityCreated installs the
 * list click handler; onResume creates or reuses the adapter, reloads it and reapplies the current
 * query. A click writes the store, its id and, for non-custom stores, its logo into the shared
 * ModifyCardStateKeeper, then asks the hosting AddCardActivity to show the custom-store, scan or
 * edit screen.
 */
package de.belnoza.ui.cards.add.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rengwuxian.materialedittext.MaterialEditText;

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

public class SelectStoreFragment extends BaseFragment {

    @Inject
    StoreLogoService storeLogoService;

    @Inject
    ModifyCardStateKeeper state;

    @Inject
    ABOracle oracle;

    /* UI */

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.action_bar_drop_shadow)
    View actionBarDropShadow;

    @InjectView(R.id.searchField)
    MaterialEditText searchField;

    @InjectView(R.id.hint_icon)
    ImageView deleteIcon;

    /**
     * Looked up with findViewById rather than bound by ButterKnife; assigned in onCreateView and
     * used from onActivityCreated and onResume onward.
     */
    private StickyListHeadersListView lv;
    /**
     * Null until the first onResume, so the text watcher checks it before filtering.
     */
    StoreAdapter storesAdapter;

    public static SelectStoreFragment newInstance() {
        SelectStoreFragment fragment = new SelectStoreFragment();
        return fragment;
    }

    public SelectStoreFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_select_store, container, false);
        lv = (StickyListHeadersListView) view.findViewById(R.id.prideRelContainer);
        // Must run before the toolbar, search field and icon are touched below, or they are still
        // null.
        ButterKnife.inject(this, view);

        // The host must be a BaseActivity; the toolbar becomes its action bar with an up arrow.
        final BaseActivity activity = ( BaseActivity ) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Lg.d("on text changed called");
                if (storesAdapter != null) {
                    // Each keystroke refilters the list with the full current text.
                    storesAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the delete icon via showHint, non-empty text shows it via
                // hideHint.
                if (editable.length() == 0) {
                    showHint();
                } else {
                    hideHint();
                }
            }
        });
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher, which refilters with an empty query and hides the
                // icon.
                searchField.setText("");
            }
        });

        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the keyboard implicitly; any other case hides it using the
                // field's window token.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (b && searchField != null) {
                    imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(
                            searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Below API 21 the separate shadow view is made visible; otherwise it keeps its layout
        // visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            actionBarDropShadow.setVisibility(View.VISIBLE);
        }
        // Focusing the field triggers the focus listener above, so the keyboard opens with the
        // screen.
        searchField.requestFocus();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's filtered items, so the store matches what is
                // on screen.
                Store selectedStore = storesAdapter.getItem(position);
                boolean addText = false;
                if (searchField != null) {
                    addText = searchField.getText() != null && searchField.getText().length() > 0;
                }
                if (addText) {
                }
                // The host must be an AddCardActivity for the navigation calls below.
                final AddCardActivity activity = ((AddCardActivity) getActivity());

                state.setCurrentStore(selectedStore);
                state.getCurrentCard().setStoreId(selectedStore.getId());
                // Custom stores get no logo, so the current picture is left as it was.
                if (!selectedStore.getIsCustom()) {
                    state.setCurrentPic(storeLogoService.getStoreLogo(selectedStore.getId()));
                }

                if (selectedStore.getIsCustom()) {
                    // A custom store takes its name from whatever the user typed, e.g. a query of
                    // "Bakery" names the store "Bakery".
                    selectedStore.setName(searchField.getText().toString());
                    activity.showCustomStoreFragment();
                } else {
                    Lg.d("" + selectedStore.getHasBarcode());
                    // Store id 1450 goes to scanning only after the notice dialog is confirmed;
                    // other stores with a barcode go straight to scanning, the rest to the edit
                    // screen.
                    if (selectedStore.getId() == 1450) {
                        //special case for peek to display a notice.
                        displayPeekNotice(activity);
                    } else if (selectedStore.getHasBarcode()) {
                        activity.showScanCardActivity();
                    } else {
                        activity.showEditCardFragment();
                    }
                }
            }
        });

        // The list and click handler are set up before the superclass call.
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The card_menu resource contains the region item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.card_menu, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // create the adapter
        if (storesAdapter == null) {
            // Created once per fragment instance and reused on later resumes.
            storesAdapter = new StoreAdapter(getActivity());
        }
        // Reassigning only when different avoids resetting a list that already shows this adapter.
        if (lv.getAdapter() != storesAdapter) {
            lv.setAdapter(storesAdapter);
        }

        // reload the adapter
        storesAdapter.reload();
        if (searchField != null && searchField.getText() != null) {
            storesAdapter.getFilter().filter(searchField.getText());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the region settings screen; returning true marks the item as handled.
            case (R.id.addCard_select_region):
                startActivity(new Intent(getActivity(), SettingsRegionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Despite the name, makes the delete icon visible; called when the field has text.
     */
    final void hideHint() {
        deleteIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the delete icon; called when the field is empty.
     */
    final void showHint() {
        deleteIcon.setVisibility(View.GONE);
    }

    /**
     * Shows a fixed German notice that can't be dismissed by back or an outside touch, so only the
     * OK button closes it and then starts the scan screen.
     */
    final void displayPeekNotice(final AddCardActivity activity) {
        AlertDialog.Builder noticeDialogBuilder = new AlertDialog.Builder(getActivity());

        noticeDialogBuilder.setTitle("Hinweis");
        noticeDialogBuilder.setMessage("Es gibt zwei unabh\u00e4ngige Unternehmen Peek&Cloppenburg mit ihren Hauptsitzen in " +
                "Hamburg und D\u00fcsseldorf. Dies ist die Kundenkarte der Peek&Cloppenburg KG Hamburg, deren Standorte Sie unter " +
                "peek-und-cloppenburg.de finden");
        noticeDialogBuilder.setCancelable(false);
        noticeDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.showScanCardActivity();
                    }
                });
        AlertDialog noticeDialog = noticeDialogBuilder.create();

        noticeDialog.show();
    }

}
