/*
 * Copies a barcode number to the clipboard when a view is clicked. It does this by handing the
 * FormattedNumber fixed at construction to the CardDetailActivity that owns the screen.
 */
package app.cards.detail;

import android.view.View;

import app.core.kotlin.Intrinsics;
import barcodescan.FormattedNumber;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class BarcodeClickListener implements View.OnClickListener {
    public final CardDetailActivity activity;
    public final FormattedNumber barcodeId;


    public BarcodeClickListener(CardDetailActivity cardDetailActivity, FormattedNumber
            number) {

        this.activity = cardDetailActivity;
        this.barcodeId = number;
    }

    @Override
    public final void onClick(View v) {

        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
        CardDetailActivity lActivity = this.activity;

        // Both captured references go through Intrinsics null checks before the copy. Unlike
        // NullableBarcodeClickListener, a missing number reaches the check rather than being
        // skipped.
        Intrinsics.checkNotNullParameter(lActivity, "this$0");
        FormattedNumber barcodeId = this.barcodeId;
        Intrinsics.checkNotNullParameter(barcodeId, "$barcodeId");
        lActivity.copyToClipboard(barcodeId);
    }
}
