/*
 * Dismisses whichever dialog it is attached to on any button press. It ignores which button was
 * pressed and holds no state.
 */
package app.cards.detail;

import android.content.DialogInterface;

import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class DismissDialogListener
        implements DialogInterface.OnClickListener {

    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int type) {
        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
       dialog.dismiss();
    }
}
