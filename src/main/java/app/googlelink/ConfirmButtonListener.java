/*
 * Dialog button listener that serves three handlers picked by kind. Kind 0 finishes the captured
 * activity. Kind 1 forwards the delete-account dialog's confirmation intent to its handler and
 * dismisses the dialog. Any other value runs a captured action. The constructor does not check
 * that target matches kind, so a mismatch only shows up as a ClassCastException on click.
 */
package app.googlelink;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountAction;
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity;

import ui.mvi.BoundedUiIntent;

import o60.l_2;

public final class ConfirmButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ConfirmButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        // kind selects which captured target handles the click
        switch (kind) {
            case 0:
                ConnectGoogleAccountActivity connectGoogleAccountActivity = (ConnectGoogleAccountActivity) target;
                if (connectGoogleAccountActivity != null) {
                    connectGoogleAccountActivity.finish();
                    return;
                } else {
                    l_2.q("this$0");
                    throw null;
                }
            case 1:
                // A null target passes the cast and reaches the exception path below, not a
                // ClassCastException.
                DeleteAccountAction.DisplayRequestConfirmationDialog displayRequestConfirmationDialog = (DeleteAccountAction.DisplayRequestConfirmationDialog) target;
                int requestCode = DeleteAccountActivity.requestCode;
                if (displayRequestConfirmationDialog != null) {
                    BoundedUiIntent onConfirmed = displayRequestConfirmationDialog.onConfirmed;
                    // The confirmation is handed to its handler before dismiss, so the handler
                    // runs while the dialog is still showing.
                    onConfirmed.handler.handle(onConfirmed.intent);
                    dialogInterface.dismiss();
                    return;
                } else {
                    l_2.q("$dialogData");
                    throw null;
                }
            default:
                // Every kind other than 0 and 1 falls here, so any unexpected kind must still
                // carry an action as its target.
                n60.a_2 positiveAction = (n60.a_2) target;
                if (positiveAction != null) {
                    positiveAction.invoke();
                    return;
                } else {
                    l_2.q("$positiveAction");
                    throw null;
                }
        }
    }
}
