/*
 * Receives the account registration result for RenviZaActivity and logs its success flag. Only on
 * success does it tell the activity's view model that sign-up finished, passing along the
 * activity's display source.
 */
package migration.wall;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract;
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity;
import app.logging.Logger2;

public final class MigrationSignupListener implements androidx.activity.result.ActivityResultCallback<AccountRegistrationContract.ResultHolder> {
    public final RenviZaActivity activity;

    public MigrationSignupListener(RenviZaActivity renviZaActivity) {
        this.activity = renviZaActivity;
    }

    @Override
    public final void onActivityResult(AccountRegistrationContract.ResultHolder result) {
        RenviZaActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Logger2.log("RenviZaActivity Signed up, success:" + result.isSuccess());
        // A result whose isSuccess is false is only logged.
        if (result.isSuccess()) {
            activity.getViewModel().onSignUpSuccess(activity.getDisplaySource());
        }
    }
}
