package app.countries;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import checks.Intrinsics;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract;
import de.belnoza.belnoza.feature.dev.ui.DevOtherActivity;

/**
 * Receives the result of the account registration contract on the dev screen and shows the success
 * flag in a toast.
 */
public final class RegistrationResultListener implements ActivityResultCallback {

    public final DevOtherActivity activity;

    public RegistrationResultListener(DevOtherActivity devOtherActivity) {
        activity = devOtherActivity;
    }

    @Override
    public final void onActivityResult(Object object) {
        // The result is cast without a check. Another type throws ClassCastException, and a null
        // result throws an NPE when success is read.
        AccountRegisterContract.ResultHolder result = (AccountRegisterContract.ResultHolder) object;
        int defaultValue = DevOtherActivity.DEFAULT_VALUE;
        DevOtherActivity devOtherActivity = this.activity;
        if (devOtherActivity == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        // Duration 1 is Toast.LENGTH_LONG. The value of result.success is appended to the message
        // as text.
        Toast.makeText(devOtherActivity, "Google registration was successful: " + result.success, 1).show();
    }
}
