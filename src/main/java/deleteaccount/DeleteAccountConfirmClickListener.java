/*
 * Dialog button handler for the delete-account confirmation that runs the confirm intent carried
 * by the DisplayRequestConfirmationDialog action and then dismisses the dialog.
 */
package deleteaccount;

import ui.mvi.BoundedUiIntent;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountAction;

public final class DeleteAccountConfirmClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountAction.DisplayRequestConfirmationDialog dialogData;

    public DeleteAccountConfirmClickListener(DeleteAccountAction.DisplayRequestConfirmationDialog displayRequestConfirmationDialog) {
        this.dialogData = displayRequestConfirmationDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Unlike the cancel handler there is no null check here, so the dialog data must carry a
        // confirm action.
        BoundedUiIntent positiveAction = this.dialogData.getOnConfirmed();
        positiveAction.invoke();
        // The which argument is ignored, so the result is the same for whichever button this
        // listener is attached to.
        dialogInterface.dismiss();
    }
}
