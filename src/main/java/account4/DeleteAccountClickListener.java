/*
 * Handles a click on any button of a dialog by dismissing that dialog; the button index passed in
 * is not consulted.
 */
package account4;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = DeleteAccountActivity.requestCode;
        dialogInterface.dismiss();
    }
}
