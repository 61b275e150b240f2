package account.phonenumber.ui;

import analytics.events.WalletOpenedEvent;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction;
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberActivity;
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel;

/**
 * Receives the MFA token of the change-phone-number flow.
 */
public final class PhoneNumberListener implements ActivityResultCallback<String> {
    public final ChangePhoneNumberActivity activity;

    public PhoneNumberListener(ChangePhoneNumberActivity changePhoneNumberActivity) {
        this.activity = changePhoneNumberActivity;
    }

    @Override
    public final void onActivityResult(String mfaToken) {
        // The view model is fetched from the activity on every call, not held by this
        // listener.
        ChangePhoneNumberViewModel changePhoneNumberViewModel = this.activity.getViewModel();
        // A null result (MFA not passed) cancels the screen; a token requests the change and then
        // reports a WalletOpenedEvent.
        if (mfaToken != null) {
            changePhoneNumberViewModel.requestPhoneNumberChange(mfaToken, null);
            WalletOpenedEvent walletOpenedEvent = new WalletOpenedEvent();
            changePhoneNumberViewModel.getAnalytics().dispatch(walletOpenedEvent);
        } else {
            changePhoneNumberViewModel.sendAction(ChangePhoneNumberAction.Cancel.INSTANCE);
        }
    }
}
