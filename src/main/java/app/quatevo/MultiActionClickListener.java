/*
 * Click handler whose kind picks one of two actions on an untyped owner and holder: kind 0 reports
 * a checkbox's state to its model, and any other kind submits a one-time password for email
 * registration. The submit path reads the code, dispatches an analytics event, then starts an
 * account service request whose success and error handlers receive the activity.
 */
package app.quatevo;

import android.view.View;

import account.AccountService;

import analytics.events.AccountRegistrationSubmittedEvent;

import auth.AuthMethod;

import base.UnitValue;

import callbacks.ArgCallback;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.EmailRegistrationError;
import de.belnoza.belnoza.feature.account.ui.auth.register.EmailRegistrationSuccess;

import disposables.DisposableGroup;

import schedulers.SchedulerProvider;

public final class MultiActionClickListener implements View.OnClickListener {

    public final Object holder;

    public final Object owner;
    /**
     * Decides both the branch and how owner and holder are cast; pairing a kind with the wrong
     * objects throws ClassCastException.
     */
    public final int kind;
    public MultiActionClickListener(int k, Object obj, Object obj1) {
        kind = k;
        owner = obj;
        holder = obj1;
    }

    @Override
    public final void onClick(View view) {
        Object ggg = owner;
        Object hhh = holder;
        switch(this.kind){

            default:

                AccountRegisterEmailActivity accountRegisterEmailActivity = (AccountRegisterEmailActivity) ggg;
                AccountRegisterEmailActivity.UiState.EnterOneTimePassword enterOneTimePassword = (AccountRegisterEmailActivity.UiState.EnterOneTimePassword) hhh;
                String code = String.valueOf(accountRegisterEmailActivity.getBinding().codeInput.getText());
                accountRegisterEmailActivity.getAnalytics().dispatch(new AccountRegistrationSubmittedEvent(accountRegisterEmailActivity.authSource, AuthMethod.EMAIL, null));
                DisposableGroup compositeDisposable = accountRegisterEmailActivity.disposables;
                // Earlier entries in the activity's disposable group are cleared before this
                // request's subscription is added.
                compositeDisposable.clear();
                AccountService v = accountRegisterEmailActivity.accountService;

                String processId = enterOneTimePassword.processId;
                // The request is subscribed on the io scheduler; the process id from the password
                // state goes both to the request and to the success handler, together with the
                // state's email.
                compositeDisposable.add(v.resumeEmailRecovery(processId, code).subscribeOn(SchedulerProvider.io()).subscribe(new EmailRegistrationSuccess<>(accountRegisterEmailActivity, enterOneTimePassword.email, processId), new EmailRegistrationError<>(accountRegisterEmailActivity)));


                return;


            case 0:
        CheckBoxModel checkBoxModel = (CheckBoxModel) ggg;
        CheckBoxModel.CheckBoxHolder checkBoxHolder = (CheckBoxModel.CheckBoxHolder) hhh;
        ArgCallback<Boolean, UnitValue> function1 = checkBoxModel.onCheckedChange;
        if (function1 != null) {
            // Reports the checkbox's current state without changing it.
            function1.invoke(Boolean.valueOf(checkBoxHolder.getCheckBox().isChecked()));


        }
        return;

        }
    }
}
