/*
 * Shows one barcode. The barcode arrives as raw bytes under "barcode" in the fragment arguments
 * and is turned into a BitMatrix for the BarcodeView. The fragment has to be created through
 * newInstance so that the arguments exist. The bytes are also written to the saved state, and a
 * recreated fragment reads them from there first.
 */
package de.belnoza.belnoza.wear.card.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belnoza.common.barcode.BitMatrix;
import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.belnoza.R;

public class BarcodeFragment extends Fragment {
    private byte[] barcodeData;

    public static BarcodeFragment newInstance(byte[] barcode) {
        BarcodeFragment fragment = new BarcodeFragment();
        Bundle args = new Bundle();
        args.putByteArray("barcode", barcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restore the barcode from the saved state.
            barcodeData = savedInstanceState.getByteArray("barcode");
        } else {
            // If the fragment was constructed without newInstance, getArguments() is null here and
            // this line throws.
            barcodeData = getArguments().getByteArray("barcode");
        }

        View rootView = inflater.inflate(R.layout.fragment_barcode, container, false);
        BarcodeView view  = (BarcodeView) rootView.findViewById(R.id.barcode);
        view.setBarcode(BitMatrix.fromBytes(barcodeData));
        return rootView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving barcodeData keeps the bytes available to onCreateView after the fragment is
        // recreated.
        outState.putByteArray("barcode", barcodeData);
    }
}
