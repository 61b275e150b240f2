/*
 * Dialog button handler for the cancel side of the delete-account confirmation that runs the
 * optional cancel intent from the dialog data and then dismisses the dialog.
 */
package deleteaccount;

import ui.mvi.BoundedUiIntent;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountAction;

public final class DeleteAccountNullableConfirmClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountAction.DisplayRequestConfirmationDialog dialogData;

    public DeleteAccountNullableConfirmClickListener(DeleteAccountAction.DisplayRequestConfirmationDialog displayRequestConfirmationDialog) {
        this.dialogData = displayRequestConfirmationDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BoundedUiIntent negativeAction = this.dialogData.getOnCanceled();
        // The cancel action may be absent, in which case the button only closes the dialog.
        if (negativeAction != null) {
            negativeAction.invoke();
        }
        // Dismissal sits outside the null check so the dialog closes whether or not a cancel
        // action was set.
        dialogInterface.dismiss();
    }
}
