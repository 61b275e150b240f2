/*
 * Dialog click listener that only dismisses the dialog. The type field picks between two branches
 * that do the same thing, so the button pressed and the type never change the outcome.
 */
package app.ui.pictures;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Whichever branch runs, dismiss() is the only call that affects the dialog. The static
        // field reads store into unused locals.
        switch (this.type) {
            case 0:
                int startPage = DisplayCardPicActivity.startPage;
                dialogInterface.dismiss();
                break;
            default:
                int noRequest = DeleteAccountActivity.NO_REQUEST;
                dialogInterface.dismiss();
                break;
        }
    }
}
