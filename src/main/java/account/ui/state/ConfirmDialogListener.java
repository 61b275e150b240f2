/*
 * Dialog button listener that runs a stored no-argument action when clicked, with a variant that
 * only changes which name is reported if that action is null. Variant 0 is used for the log-out
 * cancel button and any other value for the e-mail registration close button. Both branches invoke
 * the same callback field and ignore the dialog and the clicked button index.
 */
package account.ui.state;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity;

import n60.a_2;

import o60.l_2;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    // 0: log-out cancel button, otherwise the close button of the e-mail registration dialog
    public final int variant;
    /**
     * Action run on every click, whatever the value of which.
     */
    public final a_2 callback;

    public ConfirmDialogListener(int variant, a_2 clickAction) {
        this.variant = variant;
        this.callback = clickAction;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        a_2 onClose;
        switch (this.variant) {
            case 0:
                int defaultId = AccountSettingsActivity.DEFAULT_ID;
                onClose = this.callback;
                // A null callback ends in throw null, so a click never passes silently.
                if (onClose != null) {
                    onClose.invoke();
                    return;
                } else {
                    l_2.q("$onLogOutCancelled");
                    throw null;
                }
            default:
                int defaultFlag = AccountRegisterEmailActivity.DEFAULT_FLAG;
                onClose = this.callback;
                if (onClose != null) {
                    onClose.invoke();
                    return;
                } else {
                    l_2.q("$onClose");
                    throw null;
                }
        }
    }
}
