/*
 * Dialog button listener that runs the stored log-out confirmation action on any click, ignoring
 * which button was pressed. A null action ends in throw null instead of doing nothing.
 */
package account.ui.state;

import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity;

import n60.a_2;

import o60.l_2;

public final class LogOutConfirmListener implements DialogInterface.OnClickListener {

    public final a_2 onLogOutConfirmed;

    public LogOutConfirmListener(a_2 clickAction) {
        this.onLogOutConfirmed = clickAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultId = AccountSettingsActivity.DEFAULT_ID;

        a_2 onLogOutConfirmed = this.onLogOutConfirmed;
        if (onLogOutConfirmed != null) {
            onLogOutConfirmed.invoke();
        } else {
            l_2.q("$onLogOutConfirmed");
            throw null;
        }
    }
}
