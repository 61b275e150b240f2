package deleteaccount;

import activityresult.ResultCallback;

import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity;
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountEvent;
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountViewModel;

/**
 * Forwards an auth result string to the delete-account view model.
 */
public final class DeleteAccountResultCallback implements ResultCallback {

    public final DeleteAccountActivity activity;

    public DeleteAccountResultCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override // activityresult.ResultCallback
    public final void onResult(Object obj) {
        // A null result is dropped and no event is sent. Any non-String object makes the cast
        // throw.
        String result = (String) obj;
        if (result != null) {
            ((DeleteAccountViewModel) this.activity.viewModelDelegate.getValue()).onEvent(new DeleteAccountEvent.AuthResultReceived(result));
        }
    }

}
