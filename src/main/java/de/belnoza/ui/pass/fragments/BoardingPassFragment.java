/*
 * Shows a boarding pass, taken from the PassDetailActivity that hosts this fragment, in a fixed
 * layout of bound views. onActivityCreated reads the pass from the activity. Only on first
 * creation does it add a barcode child fragment and record that the card was shown. onStart then
 * calls updateViews, which fills the primary, secondary, footer, auxiliary and header areas in
 * turn. Each area maps fields to slots by position: two primary, one passenger plus three
 * secondary, five auxiliary and two header slots. Fields beyond those slots are not shown.
 */
package de.belnoza.ui.pass.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseFragment;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassField;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.pass.PassDetailActivity;

import java.util.Iterator;

import unnamed.ui;

public class BoardingPassFragment extends BaseFragment {

    /**
     * Written, like profileService and logoService, by BoardingPassFragment_MembersInjector when
     * the component injects this fragment.
     */
    PassService passService;

    ProfileService profileService;

    /**
     * Holds the lazy wrapper the injector builds around the LogoService provider. updateViews
     * calls get() on it only when the pass has a footer image tag.
     */
    ui<LogoService> logoService;
    /**
     * This field and the view fields below are written by BoardingPassFragment_ViewBinding when
     * onCreateView binds the inflated layout. Code must not read them before that binding happens.
     */
    @BindView()
    TextView originLabel;
    @BindView()
    TextView destinationLabel;
    @BindView()
    TextView originAirportCode;
    @BindView()
    TextView destinationAirportCode;
    @BindView()
    ImageView footer;
    // header
    @BindView()
    LinearLayout header1Box;
    @BindView()
    TextView header1Label;
    @BindView()
    TextView header1Value;
    @BindView()
    LinearLayout header2Box;
    @BindView()
    TextView header2Label;
    @BindView()
    TextView header2Value;
    // auxType
    @BindView()
    LinearLayout aux1Box;
    @BindView()
    TextView aux1Label;
    @BindView()
    TextView aux1Value;
    @BindView()
    LinearLayout aux2Box;
    @BindView()
    TextView aux2Label;
    @BindView()
    TextView aux2Value;
    @BindView()
    LinearLayout aux3Box;
    @BindView()
    TextView aux3Label;
    @BindView()
    TextView aux3Value;
    @BindView()
    LinearLayout aux4Box;
    @BindView()
    TextView aux4Label;
    @BindView
    TextView aux4Value;
    @BindView()
    LinearLayout aux5Box;
    @BindView()
    TextView aux5Label;
    @BindView()
    TextView aux5Value;
    @BindView()
    TextView passengerLabel;
    @BindView()
    TextView passengerName;
    @BindView
    TextView title;
    @BindView
    LinearLayout secondary2Box;
    @BindView
    TextView secondary2Label;
    @BindView
    TextView secondary2Value;
    @BindView
    LinearLayout secondary3Box;
    @BindView
    TextView secondary3Label;
    @BindView
    TextView secondary3Value;
    @BindView
    LinearLayout secondary4Box;
    @BindView
    TextView secondary4Label;
    @BindView
    TextView secondary4Value;
    @BindView
    View secondaryDivider;
    /**
     * Set in onActivityCreated from the host activity and read in onStart. Android calls onStart
     * after onActivityCreated, so the pass is set before updateViews runs.
     */
    private Pass pass;

    /**
     * Hands this fragment to the component, which fills passService, profileService and
     * logoService.
     */
    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the container adds the returned view itself. The views
        // must be bound before any view field is used.
        View view = inflater.inflate(R.layout.boarding_pass_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a PassDetailActivity; any other host throws
        // ClassCastException here.
        pass = ((PassDetailActivity) getActivity()).getPass();
        // Runs only on first creation. After a restore, the child fragment manager brings back the
        // barcode fragment itself, so adding it again would stack a second copy. The card display
        // would also be tracked again on every rotation.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            PassBarcode passbookBarcode = pass.barcode();
            // With no barcode the transaction is never committed and no barcode fragment is shown.
            if (passbookBarcode != null) {
                Fragment passBarcodeFragment = new PassBarcodeFragment();
                // The barcode data travels as fragment arguments, so the child fragment can be
                // recreated from them after a restore.
                passBarcodeFragment.setArguments(passbookBarcode.toBundle());
                ft.add(R.id.fragment_container, passBarcodeFragment).commit();
            }

            profileService.trackCardDisplayed(pass.uuid());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment refreshes all views from the stored
        // pass.
        updateViews(pass);
    }

    private void updateViews(Pass pass) {
        updatePrimary(pass.primaryFields());
        // The title view is hidden for every boarding pass.
        title.setVisibility(View.GONE);

        Iterator<PassField> passFieldIterator = pass.secondaryFields().iterator();
        // The first secondary field fills the passenger slot. With no secondary fields, the name
        // is set to an empty string and the label is hidden.
        PassField passField = passFieldIterator.hasNext() ? passFieldIterator.next() : null;
        passengerName.setText(passField != null ? passField.getValue() : "");
        // The label is shown only when it is non-null and non-empty; the value is shown either
        // way.
        if (passField != null && passField.getLabel() != null && !passField.getLabel().isEmpty()) {
            passengerLabel.setVisibility(View.VISIBLE);
            passengerLabel.setText(passField.getLabel());
        } else {
            passengerLabel.setVisibility(View.GONE);
        }

        // Example: secondary fields name, gate, seat give passenger = name, secondary2 = gate and
        // secondary3 = seat, with the divider visible. A fifth and any later field is never read.
        if (passFieldIterator.hasNext()) {
            secondaryDivider.setVisibility(View.VISIBLE);

            passField = passFieldIterator.next();
            secondary2Box.setVisibility(View.VISIBLE);
            secondary2Label.setText(passField.getLabel());
            secondary2Value.setText(passField.getValue());

            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                secondary3Box.setVisibility(View.VISIBLE);
                secondary3Label.setText(passField.getLabel());
                secondary3Value.setText(passField.getValue());

                if (passFieldIterator.hasNext()) {
                    passField = passFieldIterator.next();
                    secondary4Box.setVisibility(View.VISIBLE);
                    secondary4Label.setText(passField.getLabel());
                    secondary4Value.setText(passField.getValue());
                } else {
                    secondary4Box.setVisibility(View.GONE);
                }

            } else {
                secondary3Box.setVisibility(View.GONE);
            }


        } else {
            // Only one or no secondary field: the divider and boxes 2 and 3 are hidden.
            secondaryDivider.setVisibility(View.GONE);
            secondary2Box.setVisibility(View.GONE);
            secondary3Box.setVisibility(View.GONE);
        }

        //show footer if available
        if (pass.footerImgTag() != null) {
            footer.setVisibility(View.VISIBLE);
            // Fetches the logo for the footer tag from LogoService and casts it to Bitmap while
            // updateViews runs.
            Bitmap logo = (Bitmap) logoService.get().getLogoByTagSingle(pass.footerImgTag()).b().a();
            footer.setImageBitmap(logo);
        } else {
            footer.setVisibility(View.GONE);
        }

        // The reset must come before the fill. fillAuxFields and fillHeaderFields only ever set
        // boxes VISIBLE, so hiding everything first keeps unused slots hidden when a pass has
        // fewer fields.
        setAllAuxFieldsGone();
        fillAuxFields(pass);

        setAllHeaderFieldsGone();
        fillHeaderFields(pass);
    }

    /**
     * Puts the first two header fields in order into header1 and header2. A third or later field
     * is not shown, and with no fields both boxes stay hidden.
     */
    private void fillHeaderFields(Pass pass) {
        final PassFields headerFields = pass.headerFields();
        Iterator<PassField> passFieldIterator = headerFields.iterator();

        if (passFieldIterator.hasNext()) {
            PassField passField = passFieldIterator.next();
            header1Label.setText(passField.getLabel());
            header1Value.setText(passField.getValue());
            header1Box.setVisibility(View.VISIBLE);
            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                header2Value.setText(passField.getValue());
                header2Label.setText(passField.getLabel());
                header2Box.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillAuxFields(Pass pass) {
        final PassFields auxFields = pass.auxiliaryFields();
        Iterator<PassField> passFieldIterator = auxFields.iterator();

        // Example: three auxiliary fields fill aux1 to aux3 and make them visible. aux4 and aux5
        // keep the GONE state set by setAllAuxFieldsGone, because the iterator has no more fields
        // for them.
        if (passFieldIterator.hasNext()) {
            PassField passField = passFieldIterator.next();
            aux1Label.setText(passField.getLabel());
            aux1Value.setText(passField.getValue());
            aux1Box.setVisibility(View.VISIBLE);
            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                aux2Value.setText(passField.getValue());
                aux2Label.setText(passField.getLabel());
                aux2Box.setVisibility(View.VISIBLE);
            }

            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                aux3Value.setText(passField.getValue());
                aux3Label.setText(passField.getLabel());
                aux3Box.setVisibility(View.VISIBLE);
            }

            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                aux4Value.setText(passField.getValue());
                aux4Label.setText(passField.getLabel());
                aux4Box.setVisibility(View.VISIBLE);
            }

            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                aux5Value.setText(passField.getValue());
                aux5Label.setText(passField.getLabel());
                aux5Box.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAllAuxFieldsGone() {
        aux1Box.setVisibility(View.GONE);
        aux2Box.setVisibility(View.GONE);
        aux3Box.setVisibility(View.GONE);
        aux4Box.setVisibility(View.GONE);
        aux5Box.setVisibility(View.GONE);
    }

    private void setAllHeaderFieldsGone() {
        header1Box.setVisibility(View.GONE);
        header2Box.setVisibility(View.GONE);
    }

    /**
     * The first primary field is the origin and the second is the destination. For example, fields
     * FRA, JFK, X show FRA and JFK and log X as a warning tagged with its key. With only one
     * field, only the origin views are set, and the destination views keep whatever state they
     * already had.
     */
    private void updatePrimary(PassFields passFields) {
        Iterator<PassField> passFieldIterator = passFields.iterator();

        if (passFieldIterator.hasNext()) {
            PassField passField = passFieldIterator.next();
            originAirportCode.setText(passField.getValue());
            originAirportCode.setVisibility(View.VISIBLE);
            originLabel.setText(passField.getLabel());
            originLabel.setVisibility(View.VISIBLE);

            if (passFieldIterator.hasNext()) {
                passField = passFieldIterator.next();
                destinationAirportCode.setText(passField.getValue());
                destinationLabel.setText(passField.getLabel());
                destinationAirportCode.setVisibility(View.VISIBLE);
                destinationLabel.setVisibility(View.VISIBLE);
                while (passFieldIterator.hasNext()) {
                    passField = passFieldIterator.next();
                    Log.w(passField.getKey(), String.format("Ignored passFieldIterator %s: %s", passField.getLabel(), passField.getValue()));
                }
            }
        }
    }
}
