/*
 * Copies a barcode number to the clipboard on a tap by handing the stored number to the activity's
 * copyToClipboard. Both the activity and the number are fixed at construction and are checked for
 * null on every click before the copy.
 */
package app.card.detail;

import android.view.View;

import app.result.FormattedNumber;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class BarcodeClickListener implements View.OnClickListener {
  public final CardDetailActivity activity;
  public final FormattedNumber barcodeId;

  public BarcodeClickListener(CardDetailActivity activity, FormattedNumber barcodeId) {
    this.activity = activity;
    this.barcodeId = barcodeId;
  }

  @Override
  public final void onClick(View v) {
    int i = CardDetailActivity.defaultIndex;
    CardDetailActivity activity = this.activity;

    if (activity == null) {
      o60.l_2.q("this$0");
      throw null;
    }
    FormattedNumber barcodeId = this.barcodeId;
    if (barcodeId == null) {
      o60.l_2.q("$barcodeId");
      throw null;
    }
    activity.copyToClipboard(barcodeId);
  }
}
