/*
 * Handles the submit click on the email registration screen while it is in the one-time-password
 * state. It reads the typed email and dispatches an AccountRegistrationSubmittedEvent with the
 * activity's auth source and the EMAIL method. It then calls AccountService.register with the
 * state's process id and the typed email. The resulting call is given to
 * AccountRegisterEmailValidationHandler and AccountRegisterEmailOtpErrorHandler, both bound to the
 * same activity, and is added to the activity's disposables container.
 */
package account.register;

import android.view.View;

import app.analytics.events.AccountRegistrationSubmittedEvent;
import app.factories.EventSink;

import accountrecovery.AuthMethod;
import accountrecovery.AuthSource;

import account.AccountService;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailOtpErrorHandler;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailValidationHandler;

public final class EmailRegisterClickListener implements View.OnClickListener {
    public final AccountRegisterEmailActivity activity;
    /**
     * One-time-password state captured when the listener is built; its processId and email are
     * read at click time, not at construction.
     */
    public final AccountRegisterEmailActivity.EmailState.EnterOneTimePassword state;

    public EmailRegisterClickListener(AccountRegisterEmailActivity activity, AccountRegisterEmailActivity.EmailState.EnterOneTimePassword enterOneTimePassword) {
        this.activity = activity;
        this.state = enterOneTimePassword;
    }

    @Override
    public final void onClick(View view) {
        int i = AccountRegisterEmailActivity.DEFAULT_FLAG;
        AccountRegisterEmailActivity accountRegisterEmailActivity = this.activity;
        if (accountRegisterEmailActivity == null) {
            o60.l_2.q("this$0");
            throw null;
        } else if (this.state != null) {
            // String.valueOf turns a null field text into the string "null" rather than throwing,
            // so register always receives a non-null string.
            String enteredEmail = String.valueOf(accountRegisterEmailActivity.getBinding().emailField.getText());
            EventSink analytics = accountRegisterEmailActivity.getAnalytics();
            AuthSource authSource = accountRegisterEmailActivity.authSource;
            if (authSource != null) {
                // The event is dispatched before register is called, so one event is sent per
                // click whatever the registration outcome.
                analytics.dispatch(new AccountRegistrationSubmittedEvent(authSource, AuthMethod.EMAIL));
                y40.a_2 compositeDisposable = accountRegisterEmailActivity.disposables;
                compositeDisposable.d();
                AccountService accountService = accountRegisterEmailActivity.accountService;
                if (accountService != null) {
                    // processId is read once and passed to both register and the validation
                    // handler, so both work with the same id.
                    String processId = this.state.processId;
                    x40.s_2 registration = accountService.register(processId, enteredEmail).h(w40.a_2.a());
                    compositeDisposable.c(registration.i(new AccountRegisterEmailValidationHandler<>(accountRegisterEmailActivity, this.state.email, processId), new AccountRegisterEmailOtpErrorHandler<>(accountRegisterEmailActivity)));
                } else {
                    o60.l_2.r("accountService");
                    throw null;
                }
            } else {
                o60.l_2.r("authSource");
                throw null;
            }
        } else {
            o60.l_2.q("$state");
            throw null;
        }
    }
}
