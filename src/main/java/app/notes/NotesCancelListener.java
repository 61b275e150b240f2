/*
 * Any click cancels the dialog; the value of which does not change what happens.
 */
package app.notes;

import android.content.DialogInterface;

import de.belnoza.ui.cards.detail.notes.CardDetailNotesActivity;

public final class NotesCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flags = CardDetailNotesActivity.NO_FLAGS;
        dialog.cancel();
    }
}
