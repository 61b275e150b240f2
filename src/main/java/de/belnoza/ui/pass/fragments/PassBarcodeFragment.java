/*
 * Shows one barcode of a pass. onCreateView inflates the layout and binds barcodeView and altText.
 * onStart rebuilds a PassBarcode from the fragment arguments and asks BarcodeManager to render it.
 * A returned Barcode is drawn and the alternative text hidden; a null result shows the pass's
 * alternative text instead, if it has any. The arguments must be set before the fragment starts,
 * as PassFragment does with PassBarcode.toBundle().
 */
package de.belnoza.ui.pass.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseFragment;
import de.belnoza.common.barcode.Barcode;
import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.belnoza.R;

import javax.inject.Inject;

import unnamed.Lazy;

public class PassBarcodeFragment extends BaseFragment {
    /**
     * the view that does the actual barcode rendering
     */
    @BindView
    BarcodeView barcodeView;

    @BindView
    TextView altText;

    /**
     * service that is used to generate barcodes
     */
    @Inject
    BarcodeManager barcodeManager;

    @Inject
    Lazy<LiveValidationService> liveValidationService;


    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pass_barcode_fragment, container, false);
        // Binding must happen here, because onStart writes to barcodeView and altText with no null
        // checks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the barcode is generated again each time from the bundle the
        // parent supplied as arguments.
        PassBarcode barcode = PassBarcode.from(getArguments());

        // try to generate the barcode, or fall back to the altText
        Barcode barcodeGenerated = barcodeManager.generateBarcode(barcode);
        if(barcodeGenerated != null) {
            barcodeView.setBarcode(barcodeGenerated);
            altText.setVisibility(View.GONE);
        } else {
            // With neither a generated barcode nor alt text, both views keep whatever state the
            // layout gave them.
            if (barcode.getAltText() != null) {
                altText.setVisibility(View.VISIBLE);
                altText.setText(barcode.getAltText());
            }
        }


    }
}
