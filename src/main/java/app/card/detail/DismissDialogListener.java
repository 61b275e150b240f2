/*
 * Dismisses the dialog whose button was pressed, whichever button it was. The kind picks between
 * two branches, and both only call dismiss, so every kind behaves the same.
 */
package app.card.detail;

import android.content.DialogInterface;

import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public final int kind;

  public DismissDialogListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
          int i = CardDetailActivity.defaultIndex;
          dialog.dismiss();
          return;
      default:
          int i2 = EditCardActivity.DEFAULT_FLAG;
          dialog.dismiss();
          return;
    }
  }
}
