/*
 * Shows one barcode page. newInstance stores the raw bytes in the fragment arguments, and
 * onCreateView reads them back, from the saved state when there is one. It turns them into a
 * BitMatrix and hands that to the layout's BarcodeView, and onSaveInstanceState writes the same
 * bytes out again. All three places use the key "barcode", so they must stay in step.
 */
package de.belnoza.belnoza.wear.card;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belnoza.common.bitmatrix.BitMatrix;
import de.belnoza.common.view.BarcodeView;
import de.belnoza.belnoza.R;

public class BarcodeFragment extends Fragment {

    /**
     * Bytes currently shown, kept so onSaveInstanceState can write them back.
     */
    private byte[] barcode;

    public static BarcodeFragment newInstance(byte[] barcode) {
        BarcodeFragment bf = new BarcodeFragment();
        Bundle b = new Bundle();
        b.putByteArray("barcode", barcode);
        bf.setArguments(b);
        return bf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*restore the barcode from the saved state, else from the arguments*/
        if (savedInstanceState != null) {
            this.barcode = savedInstanceState.getByteArray("barcode");
        } else {
            this.barcode = getArguments().getByteArray("barcode");
        }

        View root = inflater.inflate(R.layout.fragment_barcode, container, false);

        BarcodeView barcodeView = (BarcodeView) root.findViewById(R.id.barcode);
        barcodeView.setBarcode(BitMatrix.fromBytes(barcode));

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);

        b.putByteArray("barcode", this.barcode);
    }
}
