/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package app.cards.listeners;

import android.content.DialogInterface;

import de.belnoza.ui.cards.edit.EditCardActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unset = EditCardActivity.UNSET;
        dialogInterface.dismiss();
    }
}
