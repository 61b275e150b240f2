/*
 * Receives an AccountRegistrationContract.ResultHolder. If its success flag is set, it marks the
 * PelreVexActivity result as RESULT_OK and finishes the activity; otherwise the activity stays
 * open.
 */
package talsano;

import android.app.Activity;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract;
import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity;

public final class PelreVexSuccessCallback implements k.a_2 {
    public final PelreVexActivity activity;

    public PelreVexSuccessCallback(PelreVexActivity pelreVexActivity) {
        this.activity = pelreVexActivity;
    }

    @Override
    public final void b(Object obj) {
        AccountRegistrationContract.ResultHolder result = (AccountRegistrationContract.ResultHolder) obj;
        Activity activity = this.activity;
        // Close the wall once the registration succeeded
        if (result.success) {
            // setResult must come before finish so that the launching screen receives RESULT_OK
            // when this activity closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
