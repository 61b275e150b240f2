/*
 * Copies a barcode number to the clipboard on a view click, like BarcodeClickListener, but allows
 * the stored number to be null.
 */
package app.cards.detail;

import android.view.View;

import app.core.kotlin.Intrinsics;
import barcodescan.FormattedNumber;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class NullableBarcodeClickListener implements View.OnClickListener {

    public final FormattedNumber barcodeId;
    public final CardDetailActivity activity;

    public NullableBarcodeClickListener(CardDetailActivity cardDetailActivity, FormattedNumber number) {

        this.barcodeId = number;
        this.activity = cardDetailActivity;
    }

    @Override
    public final void onClick(View v) {

        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
        CardDetailActivity lActivity = this.activity;

        Intrinsics.checkNotNullParameter(lActivity, "this$0");
        FormattedNumber barcodeId = this.barcodeId;
        // Only the activity reference is null-checked; a null number turns the click into a no-op
        // instead of failing a check.
        if(barcodeId != null) {
            lActivity.copyToClipboard(barcodeId);
        }
    }
}
