package account.phonenumber.ui;

import analytics.events.WalletOpenedEvent;

import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction;
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberActivity;
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel;

/**
 * Forwards a phone number result to the view model of the change-phone-number screen.
 */
public final class PhoneNumberListener implements k.a_2 {
    public final ChangePhoneNumberActivity activity;

    public PhoneNumberListener(ChangePhoneNumberActivity changePhoneNumberActivity) {
        this.activity = changePhoneNumberActivity;
    }

    @Override 
    public final void b(Object obj) {
        String phoneNumber = (String) obj;
        int i = ChangePhoneNumberActivity.classInit;
        ChangePhoneNumberActivity changePhoneNumberActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(changePhoneNumberActivity, "this$0");
        // The view model is fetched from the activity's delegate on every call, not held by this
        // listener.
        ChangePhoneNumberViewModel changePhoneNumberViewModel = (ChangePhoneNumberViewModel) changePhoneNumberActivity.viewModelDelegate.getValue();
        // A null result is sent as NoResult; a number requests the change and then reports a
        // WalletOpenedEvent.
        if (phoneNumber != null) {
            changePhoneNumberViewModel.requestPhoneNumberChange(phoneNumber, null);
            WalletOpenedEvent walletOpenedEvent = new WalletOpenedEvent();
            changePhoneNumberViewModel.analytics.report(walletOpenedEvent);
        } else {
            changePhoneNumberViewModel.onAction(ChangePhoneNumberAction.NoResult.INSTANCE);
        }
    }
}
