/*
 * Closes the captured sign-in method change activity when any button of the dialog is pressed;
 * which button was pressed and the dialog itself are ignored.
 */
package app.account.dialogs;

import android.content.DialogInterface;

import checks.NullChecks;

import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity;

public final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {

    public final ChangeLoginMethodGoogleActivity activity;

    public FinishActivityOnClickListener(ChangeLoginMethodGoogleActivity changeLoginMethodGoogleActivity) {
        this.activity = changeLoginMethodGoogleActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = ChangeLoginMethodGoogleActivity.DEFAULT_VALUE;
        ChangeLoginMethodGoogleActivity changeLoginMethodGoogleActivity = this.activity;
        // A null activity is reported through NullChecks and then throw null raises a
        // NullPointerException, so finish is never called on a null reference.
        if (changeLoginMethodGoogleActivity == null) {
            NullChecks.throwParameterIsNull("this$0");
            throw null;
        }
        changeLoginMethodGoogleActivity.finish();
    }
}
