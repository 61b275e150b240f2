/*
 * Receives the string result of a launched activity and, when one is present, sends it to the
 * delete-account view model wrapped in an OnMfaSuccessful intent.
 */
package deleteaccount;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity;
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountIntent;
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountViewModel;

public final class DeleteAccountResultCallback implements ActivityResultCallback<String> {

    public final DeleteAccountActivity activity;

    public DeleteAccountResultCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(String result) {
        // A null result sends no intent, so the view model gets nothing to handle.
        if (result != null) {
            this.activity.getViewModel().handleIntent(new DeleteAccountIntent.OnMfaSuccessful(result));
        }
    }

}
