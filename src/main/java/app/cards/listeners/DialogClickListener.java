/*
 * Dialog button listener serving two actions, chosen by the id given at construction. Id 0 ends
 * the scanner activity through finishWithCancelMode with code 732, and any other id invokes a
 * stored Function0. The clicked dialog and the button index are not read.
 */
package app.cards.listeners;

import android.content.DialogInterface;

import app.core.kotlin.Intrinsics;
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity;
import de.belnoza.ui.cards.edit.ScannerActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    /**
     * A ScannerActivity for id 0, a Function0 for any other id; the cast happens only when the
     * button is clicked.
     */
    public final Object obj;

    public DialogClickListener(int i, Object target) {
        this.id = i;
        this.obj = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.obj;
        switch (this.id) {
            case 0:
                int unset = ScannerActivity.UNSET;
                ScannerActivity scannerActivity = (ScannerActivity) target;
                Intrinsics.checkParameterNotNull(scannerActivity, "this$0");
                scannerActivity.finishWithCancelMode(732);
                return;
            // Every id but 0 ends up here.
            default:
                int defaultValue = AccountSettingsActivity.DEFAULT_VALUE;
                Intrinsics.checkParameterNotNull((lambda.Function0) target, "$onLogOutConfirmed");
                lambda.Function0 nudgeActionflag = (lambda.Function0) target;
                nudgeActionflag.invoke();
                return;
        }
    }
}
