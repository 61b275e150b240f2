/*
 * Receives the result of the account registration contract for the developer screen. It shows a
 * long toast stating whether Google registration succeeded, reading the flag from the result
 * holder.
 */
package app.countries;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract;
import de.belnoza.belnoza.feature.dev.ui.DevOtherActivity;

public final class RegistrationResultListener implements ActivityResultCallback<AccountRegistrationContract.ResultHolder> {

    public final DevOtherActivity activity;

    public RegistrationResultListener(DevOtherActivity devOtherActivity) {
        activity = devOtherActivity;
    }

    @Override
    public final void onActivityResult(AccountRegistrationContract.ResultHolder result) {
        // A null result throws an NPE when success is read.
        DevOtherActivity devOtherActivity = this.activity;
        // A null activity throws here before any toast is created.
        if (devOtherActivity == null) {
            Intrinsics.checkNotNullParameter(null, "this$0");
            throw null;
        }
        // The boolean is concatenated into the text, so the toast ends in true or false.
        Toast.makeText(devOtherActivity, "Google registration was successful: " + result.isSuccess(), Toast.LENGTH_LONG).show();
    }
}
